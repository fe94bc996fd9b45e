/*
 * Builds a fresh Synthe_1 in each test and checks the patch it holds. The checks cover the default
 * modules and their links, removing modules and linking by port name, saving to and loading from a
 * temporary file, presets, polyphony and SYNC. Sound is checked by calling evolue sample by sample
 * and reading the per-voice values in OUTL.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MODULES.SEQUENCER;
import MODULES.VCO;
import SYNTHESIZER.Synthe_1;
import SolbeTia.MODULE;

class Synthe_1Test {

	@Test
	void defaultPatchIsLinkedAndSounds() {
		Synthe_1 s = new Synthe_1();
		MODULE seq = s.get_module("SEQUENCER_1"), vco = s.get_module("VCO_1"), vca = s.get_module("VCA_1");
		// get_module_contains_input returns the module whose output feeds a given input. The
		// default chain is sequencer to VCO frequency and VCA gate, VCO to VCA, and VCA to the
		// general mixer.
		assertSame(seq, s.get_module_contains_input(vco.getINPUT("ALT_FREQ")));
		assertSame(seq, s.get_module_contains_input(vca.getINPUT("GATE")));
		assertSame(vco, s.get_module_contains_input(vca.getINPUT("INL")));
		assertSame(vca, s.get_module_contains_input(s.get_module("MIXER_GENERAL").getINPUT("INL0")));
		float peak = 0;
		// Two seconds at 44100 samples per second must bring voice 0 above 0.05 at some point.
		for (int i = 0; i < 2 * 44100; i++) {
			s.evolue();
			peak = Math.max(peak, Math.abs(s.OUTL[0]));
		}
		assertTrue(peak > 0.05, "peak " + peak);
	}

	@Test
	void mixerGeneralIsAddedOnce() {
		// The order is that of creation, and MIXER_GENERAL appears exactly once, at the front.
		assertEquals(Arrays.asList("MIXER_GENERAL", "KEYBOARD_1", "SEQUENCER_1", "VCO_1", "VCA_1", "VCFTB303_1", "SFXDELAY_1"),
				new Synthe_1().get_liste_noms_modules());
	}

	@Test
	void removedModuleIsUnlinkedAndThePatchStillSaves(@TempDir Path dir) throws Exception {
		Synthe_1 s = new Synthe_1();
		s.supprime_module("VCO_1");
		assertNull(s.get_module("VCO_1"));
		assertEquals(Arrays.asList("MIXER_GENERAL", "KEYBOARD_1", "SEQUENCER_1", "VCA_1", "VCFTB303_1", "SFXDELAY_1"),
				s.get_liste_noms_modules());
		// Removing VCO_1 empties the VCA input it fed but leaves the gate input from the sequencer
		// in place.
		assertNull(s.get_module("VCA_1").getINPUT("INL"));
		assertNotNull(s.get_module("VCA_1").getINPUT("GATE"));
		String file = dir.resolve("removed.wsy").toString();
		s.savetofile(file);
		// Loading the saved file into a new synth gives the same module list, with VCO_1 absent.
		assertEquals(s.get_liste_noms_modules(), new Synthe_1().loadfile(file).get_liste_noms_modules());
	}

	@Test
	void aVcaWhoseInputIsRemovedIsSilentAndTheSynthGoesOn() {
		Synthe_1 s = new Synthe_1();
		s.supprime_module("VCO_1");
		// With no input, voice 0 stays exactly 0 for a second, and evolue keeps running without
		// throwing.
		assertEquals(0, peakOfVoice(s, 0, 44100));
	}

	@Test
	void linksAreMadeAndUndoneByPortName() throws Exception {
		Synthe_1 s = new Synthe_1();
		MODULE vco = s.get_module("VCO_1");
		s.ajoute_link("KEYBOARD_1", "OUTL", "VCO_1", "MOD_FREQ");
		assertSame(s.get_module("KEYBOARD_1"), s.get_module_contains_input(vco.getINPUT("MOD_FREQ")));
		s.remove_link("VCO_1", "MOD_FREQ");
		assertNull(vco.getINPUT("MOD_FREQ"));
		// An unknown port name throws, whereas an unknown module name, on the next line, does not.
		assertThrows(NoSuchFieldException.class, () -> s.ajoute_link("KEYBOARD_1", "OUTL", "VCO_1", "NO_SUCH_PORT"));
		s.ajoute_link("NO_SUCH_MODULE", "OUTL", "VCO_1", "MOD_FREQ"); // logged, nothing linked
		assertNull(vco.getINPUT("MOD_FREQ"));
	}

	@Test
	void aSavedPatchLoadsBackAsItWasSaved(@TempDir Path dir) throws Exception {
		Synthe_1 s = new Synthe_1();
		s.ajoute_module("LFO_2");
		s.ajoute_link("LFO_2", "OUTL", "VCO_1", "MOD_AMP");
		((VCO) s.get_module("VCO_1")).setAmplitude(0.9f);
		s.add_Preset(s.get_PresetFromSynth());
		String saved = dir.resolve("saved.wsy").toString(), again = dir.resolve("again.wsy").toString();
		s.savetofile(saved);
		Synthe_1 loaded = new Synthe_1().loadfile(saved);
		assertEquals(saved, loaded.getFileName());
		// Loading applies preset 0 and its amplitude of 0.4, so the 0.9 set before saving is not
		// what the loaded VCO holds.
		assertEquals(0.4f, ((VCO) loaded.get_module("VCO_1")).getAmplitude(), "preset 0 assigned");
		assertSame(loaded.get_module("LFO_2"), loaded.get_module_contains_input(loaded.get_module("VCO_1").getINPUT("MOD_AMP")));
		loaded.savetofile(again);
		// Saving the loaded patch again writes the same lines, so a save and load round trip
		// leaves the file unchanged.
		assertEquals(Files.readAllLines(Path.of(saved)), Files.readAllLines(Path.of(again)));
		// A missing file gives null rather than an exception.
		assertNull(new Synthe_1().loadfile(dir.resolve("missing.wsy").toString()));
	}

	@Test
	void presetsAreAddedSavedAndAssigned() throws Exception {
		Synthe_1 s = new Synthe_1();
		VCO vco = (VCO) s.get_module("VCO_1");
		MODULES.MIXER mixer = (MODULES.MIXER) s.get_module("MIXER_GENERAL");
		MODULES.VCFTB303 vcf = (MODULES.VCFTB303) s.get_module("VCFTB303_1");
		s.ajoute_module("BASICOPERATION_1");
		MODULES.BASICOPERATION op = (MODULES.BASICOPERATION) s.get_module("BASICOPERATION_1");
		// The preset added here captures the settings before the edits below; saveActualPreset(1)
		// then writes the edited settings into preset 1.
		s.add_Preset(s.get_PresetFromSynth());
		// float, float[], boolean and enum fields all go into a preset
		vco.setAmplitude(0.9f);
		mixer.setLevel(0.5f, 2);
		vcf.Bypass = false;
		op.Type = MODULES.BASICOPERATION.operation_type.OP_xor;
		s.saveActualPreset(1);
		// Assigning preset 0 brings back all three edited fields: the float amplitude, one element
		// of the mixer's level array, and the boolean bypass.
		s.assign_preset(0);
		assertEquals(0.4f, vco.getAmplitude());
		assertEquals(1, mixer.getLevel(2));
		assertTrue(vcf.Bypass);
		op.Type = MODULES.BASICOPERATION.operation_type.addition; // preset 0 predates it
		s.assign_preset(1);
		assertEquals(0.9f, vco.getAmplitude());
		assertEquals(0.5f, mixer.getLevel(2));
		assertFalse(vcf.Bypass);
		assertEquals(MODULES.BASICOPERATION.operation_type.OP_xor, op.Type);

		vco.setType(3);
		s.saveActualPreset(-1); // no selection: preset 0
		s.assign_preset(1);
		// At this point preset 1 still holds type 1, and preset 0 now holds type 3.
		assertEquals(1, vco.getType());
		s.assign_preset(0);
		assertEquals(3, vco.getType());
		// Assigning a preset also makes it the selected one.
		assertEquals(0, s.get_Preset_Selected_index());
	}

	/**
	 * Advances the synth by the given number of samples and returns the largest absolute value
	 * seen on one voice.
	 */
	static float peakOfVoice(Synthe_1 s, int voice, int samples) {
		float peak = 0;
		for (int i = 0; i < samples; i++) {
			s.evolue();
			peak = Math.max(peak, Math.abs(s.OUTL[voice]));
		}
		return peak;
	}

	@Test
	void polyphonyPlaysTheSequencerNotesOnMoreVoices() {
		Synthe_1 s = new Synthe_1();
		// With one voice, voice 1 stays silent; raising the polyphony to 2 lets sequencer notes
		// reach it.
		assertEquals(0, peakOfVoice(s, 1, 2 * 44100));
		s.setPOLYPHONY_VOICE(2);
		assertTrue(peakOfVoice(s, 1, 2 * 44100) > 0.05f);
	}

	@Test
	void syncRestartsTheSequencerAtItsFirstStep() {
		Synthe_1 s = new Synthe_1();
		// Running three steps plus 100 samples leaves the sequencer part of the way into step 3
		// before SYNC.
		peakOfVoice(s, 0, 3 * 22050 + 100);
		java.util.List<String> steps = new java.util.ArrayList<String>();
		((SEQUENCER) s.get_module("SEQUENCER_1")).addActionListener(e -> {
			if (e.getID() == 0) steps.add(e.getActionCommand());
		});
		s.SYNC();
		peakOfVoice(s, 0, 22050);
		// Within one step's worth of samples after SYNC, exactly one step event fires, and it
		// names step "0".
		assertEquals(Arrays.asList("0"), steps);
	}
}
