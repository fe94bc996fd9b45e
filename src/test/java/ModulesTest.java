/*
 * Tests each signal module by building it inside one Synthe_1, feeding it from constants, VCOs or
 * variables through ajoute_link, and stepping the whole synth one sample at a time with evolue.
 * The helpers add modules by name, fix constants, record voice 0 of a module's OUTL output over n
 * steps, and reduce that record to a peak or a count of sign changes. Each test compares those
 * figures with values worked out from 44100 samples a second and the module's settings. Every
 * helper works on the field s, so a test that replaces s moves all later helper calls to the new
 * synth.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JCheckBox;

import org.jouvieje.FmodEx.Sound;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import LORLALIA.VCFUNIVERSAL_GUI;
import LorreNia.UserCreatedSound;

import MODULES.AFFICHAGE;
import MODULES.CONSTANTE;
import MODULES.DISTORTION;
import MODULES.KEYBOARD;
import MODULES.KICKGEN;
import MODULES.LFO;
import MODULES.MIXER;
import MODULES.PHASER;
import MODULES.SAMPLER;
import MODULES.SFXDELAY;
import MODULES.VARIABLE;
import MODULES.VCA;
import MODULES.VCFTB303;
import MODULES.VCFUNIVERSAL;
import MODULES.VCO;
import SYNTHESIZER.Synthe_1;
import SolbeTia.MODULE;

/** Each module's signal, in a Synthe_1, fed through ajoute_link as the program links them. */
class ModulesTest {

	/**
	 * JUnit makes a new instance for each test by default, so each test starts from its own synth.
	 */
	Synthe_1 s = new Synthe_1();

	/**
	 * The cast is unchecked: T comes from the caller's variable, so a module of another class
	 * fails with ClassCastException at the caller's assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	<T extends MODULE> T add(String name) {
		s.ajoute_module(name);
		return (T) s.get_module(name);
	}

	/**
	 * Sets the value and steps the constant once on its own, before any step of the whole synth.
	 */
	CONSTANTE constant(String name, float value) {
		CONSTANTE c = add(name);
		c.setValue(value);
		c.evolue();
		return c;
	}

	/**
	 * Every link starts from the source's OUTL output; port names the input on the target, such as
	 * INL, GATE or SYNC.
	 */
	void link(String from, String to, String port) throws Exception {
		s.ajoute_link(from, "OUTL", to, port);
	}

	/** Runs n samples and gives the output of voice 0 of module m at each. */
	float[] run(MODULE m, int n) {
		// The output is read after each whole-synth step, so out[i] is the value after i + 1
		// steps.
		float[] out = new float[n];
		for (int i = 0; i < n; i++) {
			s.evolue();
			out[i] = m.getOUTPUT("OUTL").OUTL[0];
		}
		return out;
	}

	/**
	 * Skipping the first samples lets filters and envelopes settle first; an empty range gives 0.
	 */
	static float peak(float[] x, int from) {
		float p = 0;
		for (int i = from; i < x.length; i++) p = Math.max(p, Math.abs(x[i]));
		return p;
	}

	/**
	 * A zero counts as non-negative. One sine period has two crossings, so 440 Hz over 4410
	 * samples (0.1 s, 44 periods) gives 88.
	 */
	static int crossings(float[] x, int from, int to) {
		int n = 0;
		for (int i = from + 1; i < to; i++) if ((x[i - 1] < 0) != (x[i] < 0)) n++;
		return n;
	}

	VCO sine(String name, float freq) {
		VCO vco = add(name);
		vco.setFrequence(freq);
		return vco;
	}

	@Test
	void vcoShapes() {
		VCO vco = sine("VCO_2", 441); // 100 samples a period
		vco.setAmplitude(0.8f);
		float[] o;
		vco.setType(1);
		o = run(vco, 1000);
		assertEquals(0.8f, peak(o, 0), 0.01f);
		// 525 is 25 samples, a quarter of the 100-sample period, past a whole number of periods,
		// where a sine is at its top or bottom; abs accepts either sign.
		assertEquals(0.8f * Math.sin(2 * Math.PI * 0.25), Math.abs(o[525]), 0.02f, "sine");
		vco.setType(2);
		o = run(vco, 1000);
		// The triangle and saw peak at half the amplitude, 0.4 for 0.8.
		assertEquals(0.4f, peak(o, 0), 0.02f);
		// A triangle from -0.4 to 0.4 in 50 samples moves 0.8 / 50 = 0.016 a sample; a jump above
		// 0.5 is also accepted.
		assertTrue(Math.abs(Math.abs(o[501] - o[500]) - 0.016f) < 0.002f || Math.abs(o[501] - o[500]) > 0.5f, "triangle");
		vco.setType(3);
		o = run(vco, 1000);
		assertEquals(0.4f, peak(o, 0), 0.02f);
		int rising = 0;
		// 1000 samples hold 10 periods, so a saw falls only about 10 times and more than 950 of
		// the 999 steps rise.
		for (int i = 1; i < o.length; i++) if (o[i] > o[i - 1]) rising++;
		assertTrue(rising > 950, "saw rises");
		vco.setType(4);
		o = run(vco, 1000);
		for (float v : o) assertEquals(0.4f, Math.abs(v), 1e-6, "square");
		vco.setType(5);
		o = run(vco, 1000);
		int high = 0;
		for (float v : o) {
			// The pulse swings ±0.5 here, not ±0.4 like the square.
			assertEquals(0.5f, Math.abs(v), 1e-6, "pulse");
			if (v > 0) high++;
		}
		// 750 of 1000 samples high is a 75% duty cycle, give or take 30.
		assertEquals(750, high, 30, "pulse width");
		for (int type = 7; type <= 9; type++) {
			vco.setType(type);
			o = run(vco, 1000);
			// Noise types are only checked as non-silent and no louder than the amplitude.
			assertTrue(peak(o, 0) > 0.01f && peak(o, 0) <= 0.8f, "noise " + type);
		}
	}

	@Test
	void vcoPhaseShiftsTheWaveAndWaxNoiseTakesANegativeAmplitude() {
		VCO a = sine("VCO_2", 441), b = sine("VCO_3", 441);
		// Half a period is 180 degrees, so b must be the negative of a at every sample, within
		// 0.02.
		b.setPhase(180);
		for (int type = 1; type <= 2; type++) { // sine and triangle: half a period turns them over
			a.setType(type);
			b.setType(type);
			for (int i = 0; i < 300; i++) {
				s.evolue();
				assertEquals(-a.OUTL.OUTL[0], b.OUTL.OUTL[0], 0.02f, "type " + type);
			}
		}
		a.setType(7);
		// With amplitude -0.5 the noise is still non-silent, and peaks no higher than 0.25.
		a.setAmplitude(-0.5f);
		float p = peak(run(a, 1000), 0);
		assertTrue(p > 0 && p <= 0.25f);
	}

	@Test
	void lfoIsASilentOneHertzSineUntilGivenAnAmplitude() {
		LFO lfo = add("LFO_1");
		// With no amplitude set, the LFO gives only zeros.
		assertEquals(0, peak(run(lfo, 1000), 0));
		lfo.setAmplitude(1);
		lfo.SYNC();
		float[] o = run(lfo, 44100);
		// At 1 Hz a period is 44100 samples: sample 11025 is a quarter period in (top, 1) and
		// 33075 is three quarters in (bottom, -1), counted from the SYNC.
		assertEquals(1, o[11025], 0.01f);
		assertEquals(-1, o[33075], 0.01f);
	}

	@Test
	void vcaEnvelope() throws Exception {
		VCA vca = add("VCA_2");
		CONSTANTE in = constant("CONSTANTE_1", 1);
		CONSTANTE gate = constant("CONSTANTE_2", 1);
		link("CONSTANTE_1", "VCA_2", "INL");
		link("CONSTANTE_2", "VCA_2", "GATE");
		// Times are in ms: a 10 ms attack is 441 samples, so sample 220 is halfway (0.5) and 440
		// the top.
		vca.Sa_time = 10;
		vca.Sd_time = 100;
		vca.Sr_time = 100;
		float[] o = run(vca, 2646); // 60 ms
		assertEquals(0.5f, o[220], 0.01f, "attack, 5 ms");
		assertEquals(1, o[440], 0.01f, "top of the attack");
		// The decay runs 2205 samples (50 ms) after the attack, half of its 100 ms, so the level
		// is halfway from 1 to 0.
		assertEquals(0.5f, o[2645], 0.01f, "linear decay to 0 over 100 ms");
		gate.setValue(0);
		o = run(vca, 2205);
		// The release scales with the level it starts from: 50 ms of a 100 ms release takes 0.5 to
		// 0.25.
		assertEquals(0.25f, o[2204], 0.01f, "release from 0.5 over 100 ms");
		o = run(vca, 3000);
		assertEquals(0, o[2999], 0.01f);

		// With a sustain level of 0.5, a second of held gate ends at 0.5 instead of falling to 0.
		vca.Ss_level = 0.5f;
		gate.setValue(1);
		o = run(vca, 44100);
		assertEquals(0.5f, o[44099], 0.01f, "sustain");
		vca.setBYPASS(true);
		in.setValue(0.3f);
		assertEquals(0.3f, run(vca, 2)[1], 1e-6, "bypass");
	}

	@Test
	void vcaEnvelopeIsKeptApartFromItsInputAndFromTheOtherVoices() throws Exception {
		// VARIABLE holds one value for each voice, so voice 0 can be released while voice 1 stays
		// held.
		s.setPOLYPHONY_VOICE(2);
		VCA vca = add("VCA_2");
		CONSTANTE in = constant("CONSTANTE_1", 0.5f);
		VARIABLE gate = add("VARIABLE_1"); // 1 on every voice
		link("CONSTANTE_1", "VCA_2", "INL");
		link("VARIABLE_1", "VCA_2", "GATE");
		vca.Sa_time = 10;
		vca.Sr_time = 100;
		vca.Ss_level = 0.5f;
		// 441 attack samples and 100 more easing from 1 toward the 0.5 sustain bring the envelope
		// to about 0.905, multiplied by the 0.5 input.
		float[] o = run(vca, 542); // the attack, then 100 samples easing toward the sustain
		assertEquals(0.905f * 0.5f, o[541], 0.01f, "eased from the envelope, not from the output");
		gate.value[0] = 0; // voice 0 released while voice 1 eases on
		// One step of zero input: an envelope that took its level from the output would start its
		// release from 0.
		in.setValue(0);
		run(vca, 1);
		in.setValue(0.5f);
		o = run(vca, 2205);
		// 2205 samples are half the 100 ms release, so voice 0 falls to half of 0.905, then times
		// the 0.5 input.
		assertEquals(0.905f / 2 * 0.5f, o[2204], 0.01f, "half the release, from voice 0's own level, through a zero input");
	}

	@Test
	void vcfTb303LowPassFiltersOnceNotBypassed() throws Exception {
		VCFTB303 vcf = add("VCFTB303_2");
		sine("VCO_2", 5000);
		link("VCO_2", "VCFTB303_2", "INL");
		// The filter starts bypassed, so the 5000 Hz tone passes at its full 0.4.
		assertEquals(0.4f, peak(run(vcf, 2000), 1000), 0.01f, "bypassed");
		vcf.Bypass = false;
		vcf.setFilter_Level(1);
		vcf.set_filter_HiCutOff(300);
		vcf.setQ(0.5f);
		// 5000 Hz through a 300 Hz cutoff falls below 0.05 once the first 2000 samples have
		// settled.
		assertTrue(peak(run(vcf, 4000), 2000) < 0.05f);

		CONSTANTE sync = constant("CONSTANTE_1", 0);
		// With a SYNC input linked, the cutoff sweeps down over time, as the assertion messages
		// say.
		link("CONSTANTE_1", "VCFTB303_2", "SYNC");
		((VCO) s.get_module("VCO_2")).setFrequence(3000);
		vcf.set_filter_HiCutOff(5000);
		float open = peak(run(vcf, 2000), 1000);
		assertTrue(peak(run(vcf, 40000), 38000) < open / 10, "the cutoff falls from 5000 Hz to 200 Hz");
		// One step with sync at 1 restarts the sweep, and the open level returns.
		sync.setValue(1);
		run(vcf, 1);
		sync.setValue(0);
		assertEquals(open, peak(run(vcf, 2000), 1000), 0.05f, "a sync opens it again");
	}

	@Test
	void vcfUniversalTypes() throws Exception {
		VCFUNIVERSAL vcf = add("VCFUNIVERSAL_1");
		VCO vco = sine("VCO_2", 100);
		// 12 dB is about 3.98 times, so 0.2 becomes about 0.8, still below 1.
		vco.setAmplitude(0.2f); // room for +12 dB below the clipping at 1
		link("VCO_2", "VCFUNIVERSAL_1", "INL");
		// Types 0 to 7 in order: none, low pass, high pass, band pass, notch, low shelf, high
		// shelf, peak; only the last three get the 12 dB gain.
		vcf.set_Level(0);
		vcf.set_HiCutOff(1000);
		float[][] peaks = new float[8][3];
		float[] freqs = { 100, 1000, 10000 };
		for (int type = 0; type < 8; type++) {
			vcf.set_Type(type);
			vcf.set_Gain(type >= 5 ? 12 : 0);
			for (int f = 0; f < 3; f++) {
				vco.setFrequence(freqs[f]);
				// Dividing the peak by the 0.2 input gives the filter's gain at that frequency;
				// the first 4410 samples (0.1 s) are left for the filter to settle.
				peaks[type][f] = peak(run(vcf, 8820), 4410) / 0.2f;
			}
		}
		assertArrayEquals(new float[] { 1, 1, 1 }, peaks[0], 0.02f, "none");
		assertTrue(peaks[1][0] > 0.9f && peaks[1][2] < 0.05f, "low pass");
		assertTrue(peaks[2][0] < 0.05f && peaks[2][2] > 0.9f, "high pass");
		assertTrue(peaks[3][1] > 0.9f && peaks[3][0] < 0.2f && peaks[3][2] < 0.2f, "band pass");
		assertTrue(peaks[4][1] < 0.2f && peaks[4][0] > 0.9f && peaks[4][2] > 0.9f, "notch");
		assertTrue(peaks[5][0] > 3.5f && peaks[5][2] < 1.1f, "low shelf +12 dB");
		assertTrue(peaks[6][0] < 1.1f && peaks[6][2] > 3.5f, "high shelf +12 dB");
		assertTrue(peaks[7][1] > 3.5f && peaks[7][0] < 1.5f && peaks[7][2] < 1.5f, "peak +12 dB");
	}

	@Test
	void vcfUniversalFiltersEachVoiceOnItsOwn() throws Exception {
		float[][] o = new float[2][];
		for (int voices = 1; voices <= 2; voices++) {
			// s is replaced, so add, sine and run all use the new synth of 1 or 2 voices.
			s = new Synthe_1();
			s.setPOLYPHONY_VOICE(voices);
			VCFUNIVERSAL vcf = add("VCFUNIVERSAL_1");
			sine("VCO_2", 1000);
			link("VCO_2", "VCFUNIVERSAL_1", "INL");
			o[voices - 1] = run(vcf, 1000);
		}
		// Voice 0 must come out the same whether or not a second voice is filtered beside it.
		assertArrayEquals(o[0], o[1]);
	}

	@Test
	void vcfUniversalBypassBoxStartsUncheckedAndPassesTheInputOnceChecked() throws Exception {
		VCO vco = sine("VCO_2", 10000);
		VCFUNIVERSAL vcf = add("VCFUNIVERSAL_1");
		link("VCO_2", "VCFUNIVERSAL_1", "INL");
		// The first check box of the panel is its bypass.
		JCheckBox bypass = Components.all(new VCFUNIVERSAL_GUI(vcf, s), JCheckBox.class).get(0);
		assertFalse(bypass.isSelected());
		// With the box unchecked, a 10000 Hz tone is cut by a band pass at 600 Hz.
		assertTrue(peak(run(vcf, 4410), 2205) < 0.1f, "band pass at 600 Hz");
		Components.onEdt(bypass::doClick);
		s.evolue();
		// Once checked, one step is enough for the output to equal the input exactly.
		assertEquals(vco.OUTL.OUTL[0], vcf.OUTL.OUTL[0]);
	}

	@Test
	void samplerPlaysTheFirstChannelOfItsFileScaledToOne(@TempDir Path dir) throws Exception {
		// Creates the shared FMOD system only if none exists, so the sampler can load a sound.
		if (UserCreatedSound.system == null) UserCreatedSound.system = new org.jouvieje.FmodEx.System();
		SAMPLER sampler = add("SAMPLER_1");
		assertTrue(peak(run(sampler, 4410), 0) < 0.001f, "the silent 11.mp3");
		ByteBuffer pcm = ByteBuffer.allocate(4410 * 4).order(ByteOrder.LITTLE_ENDIAN);
		// Stereo 16-bit frames: the left channel is a 440 Hz sine at 16384, half of 16-bit full
		// scale, and the right channel is silent.
		for (int i = 0; i < 4410; i++) pcm.putShort((short) (16384 * Math.sin(2 * Math.PI * 440 * i / 44100))).putShort((short) 0);
		File tone = dir.resolve("tone.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()), new AudioFormat(44100, 16, 2, true, false), 4410),
				AudioFileFormat.Type.WAVE, tone);
		// The private sound field is read by reflection, and the stream is created into that Sound
		// object.
		Field sound = SAMPLER.class.getDeclaredField("sound");
		sound.setAccessible(true);
		UserCreatedSound.system.createStream(tone.getPath(), 0, null, (Sound) sound.get(sampler));
		float[] o = run(sampler, 4410);
		// Half of full scale plays as 0.5, and only the left channel is heard.
		assertEquals(0.5f, peak(o, 0), 0.01f);
		assertEquals(88, crossings(o, 0, 4410), 1, "440 Hz");
	}

	@Test
	void phaserShiftsTheSignalUnlessBypassed() throws Exception {
		sine("VCO_2", 700);
		PHASER phaser = add("PHASER_1");
		link("VCO_2", "PHASER_1", "INL");
		VCO vco = (VCO) s.get_module("VCO_2");
		float diff = 0;
		for (int i = 0; i < 4410; i++) {
			s.evolue();
			// The largest gap between phaser and VCO over 0.1 s must be above 0.1, so the phaser
			// changes the signal.
			diff = Math.max(diff, Math.abs(phaser.OUTL.OUTL[0] - vco.OUTL.OUTL[0]));
		}
		assertTrue(diff > 0.1f);
		phaser.setBypass(1);
		s.evolue();
		// Once bypassed, one step makes the output equal the input exactly.
		assertEquals(vco.OUTL.OUTL[0], phaser.OUTL.OUTL[0]);
	}

	@Test
	void distortionBendsLoudSamplesAndMixesThemWithTheDry() throws Exception {
		DISTORTION d = add("DISTORTION_1");
		CONSTANTE in = constant("CONSTANTE_1", 0.8f);
		link("CONSTANTE_1", "DISTORTION_1", "INL");
		assertEquals(0.542857f, run(d, 1)[0], 1e-6); // 0.8 * 0.5 + 0.4 / 1.4 * 0.5: bent within ±1 too
		in.setValue(6);
		assertEquals(3.375f, run(d, 2)[1], 1e-6); // 6 * 0.5 + 3 / 4 * 0.5
	}

	@Test
	void delayEchoesHalfASecondLaterOnEachVoice() throws Exception {
		s.setPOLYPHONY_VOICE(2);
		SFXDELAY delay = add("SFXDELAY_2");
		VARIABLE in = add("VARIABLE_1");
		// Both voices start at zero, so the buffer holds silence before the impulse.
		in.value[0] = in.value[1] = 0;
		link("VARIABLE_1", "SFXDELAY_2", "INL");
		run(delay, 207270); // 4.7 s: the echo lands after the buffer wraps at 5 s
		in.value[0] = 1; // voice 1 stays silent
		// The echo comes 0.5 s (22050 samples) after the input step, so it lies between samples
		// 21900 and 22200.
		float[] o = run(delay, 23000);
		assertEquals(0, o[21900]); // the wet mix is 1 at first: the echo alone
		assertEquals(1, o[22200]);
		// Voice 1's input stayed 0, so its delay output is still silent.
		assertEquals(0, delay.OUTL.OUTL[1]);
	}

	@Test
	void kickFallsInPitchAndSyncRestartsIt() {
		KICKGEN kick = add("KICKGEN_1");
		float[] o = run(kick, 44100);
		assertTrue(peak(o, 0) > 0.9f);
		// Falling pitch: the first 2000 samples cross zero more than three times as often as
		// samples 40000 to 42000.
		assertTrue(crossings(o, 0, 2000) > 3 * crossings(o, 40000, 42000));
		kick.SYNC();
		o = run(kick, 2000);
		// After SYNC the pitch starts high again, so 2000 samples hold more than 8 crossings.
		assertTrue(crossings(o, 0, 2000) > 8);
	}

	@Test
	void mixerSumsItsLevelsAndMutesABypassedChannel() throws Exception {
		MIXER mixer = add("MIXER_2");
		constant("CONSTANTE_1", 0.2f);
		constant("CONSTANTE_2", 0.3f);
		link("CONSTANTE_1", "MIXER_2", "INL0");
		link("CONSTANTE_2", "MIXER_2", "INL5");
		assertEquals(0.5f, run(mixer, 1)[0], 1e-6);
		// setLevel takes the level, then the channel: channel 5 at 0.5 gives 0.2 + 0.3 × 0.5 =
		// 0.35.
		mixer.setLevel(0.5f, 5);
		assertEquals(0.35f, run(mixer, 1)[0], 1e-6);
		// setBypass takes the flag, then the channel: muting channel 0 leaves 0.15.
		mixer.setBypass(1, 0);
		assertEquals(0.15f, run(mixer, 1)[0], 1e-6);
	}

	@Test
	void keyboardTouchNoteSetsNoteGateAndSync() {
		// KEYBOARD_1 is already in a new Synthe_1; no ajoute_module is needed.
		KEYBOARD key = (KEYBOARD) s.get_module("KEYBOARD_1");
		key.Touch_note(60, 1, 0);
		s.evolue();
		assertEquals(60, key.OUTL.OUTL[0]);
		assertEquals(1, key.GATE.OUTL[0]);
		assertEquals(1, key.SYNC.OUTL[0]);
	}

	@Test
	void constantVariableAndDisplay() throws Exception {
		CONSTANTE in = constant("CONSTANTE_1", 0.7f);
		CONSTANTE assign = constant("CONSTANTE_2", 1);
		VARIABLE var = add("VARIABLE_1");
		AFFICHAGE shown = add("AFFICHAGE_1");
		link("CONSTANTE_1", "VARIABLE_1", "INL");
		link("CONSTANTE_2", "VARIABLE_1", "in_assign");
		link("VARIABLE_1", "AFFICHAGE_1", "INL");
		// Polyphony rises to 2 after the modules exist; the constant must still fill voice 1.
		s.setPOLYPHONY_VOICE(2);
		s.evolue();
		assertEquals(0.7f, in.OUTL.OUTL[1]);
		assertEquals(0.7f, var.OUTL.OUTL[0]);
		assertEquals(0.7f, shown.getValue());
		// With in_assign at 0, the variable keeps 0.7 even after its input changes to 0.2 and two
		// steps pass.
		assign.setValue(0);
		in.setValue(0.2f);
		s.evolue();
		s.evolue();
		assertEquals(0.7f, shown.getValue(), "the variable holds its value");
	}
}
