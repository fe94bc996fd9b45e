/*
 * Drives a Synthe_1 one sample at a time through evolue and checks its SEQUENCER_1 module. The
 * checks cover what the sequencer panel shows, how gates are spread across voices, the frequency
 * and slide it outputs, how FreqNote maps a frequency back to a note, and when a divider change
 * takes effect. At the default divider a step lasts 22050 samples, as the step timings asserted
 * below show.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import LORLALIA.SEQUENCER_GUI;
import LorreNia.UserCreatedSound;
import MODULES.CONSTANTE;
import MODULES.SEQUENCER;
import SYNTHESIZER.Synthe_1;
import SolbeTia.OUTPUT;

class SEQUENCERTest {

	static void run(Synthe_1 s, int samples) {
		for (int i = 0; i < samples; i++) s.evolue();
	}

	@Test
	void panelFollowsThePatternPickedByTheInputAndThePlayingStep() throws Exception {
		Synthe_1 s = new Synthe_1();
		// The default patch already holds SEQUENCER_1, so it is fetched rather than added.
		SEQUENCER seq = (SEQUENCER) s.get_module("SEQUENCER_1");
		SEQUENCER_GUI gui = new SEQUENCER_GUI(seq, s);
		s.ajoute_module("CONSTANTE_1");
		CONSTANTE cst = (CONSTANTE) s.get_module("CONSTANTE_1");
		// The input frequency picks the pattern: note index 39 minus 35 gives pattern 4, as the
		// assertions on selected_pattern and the panel text show.
		cst.setValue((float) OUTPUT.NOTE2FREQ[35 + 4]);
		cst.evolue();
		s.ajoute_link("CONSTANTE_1", "OUTL", "SEQUENCER_1", "input_partition");

		// The sixteen step lamps are picked out as the disabled checkboxes, and the pattern
		// display as the first text field that is not editable.
		List<JCheckBox> steps = Components.all(gui, JCheckBox.class).stream().filter(b -> !b.isEnabled())
				.collect(Collectors.toList());
		JTextField pattern = Components.all(gui, JTextField.class).stream().filter(t -> !t.isEditable())
				.findFirst().get();
		assertEquals(16, steps.size());

		run(s, 1);
		assertEquals(4, seq.selected_pattern);
		assertEquals("4", pattern.getText());
		run(s, 22050);
		assertTrue(steps.get(0).isSelected());
		run(s, 22050);
		assertFalse(steps.get(0).isSelected());
		assertTrue(steps.get(1).isSelected());

		cst.setValue((float) OUTPUT.NOTE2FREQ[35 + 20]); // past the 16 patterns: the last one, played
		cst.evolue();
		// This runs 7 × 22050 + 11025 = 165375 samples, long enough for the new pattern to be
		// shown and for playback to come back round to step 0.
		run(s, 7 * 22050 + 11025);
		assertEquals("15", pattern.getText());
		assertTrue(steps.get(0).isSelected());
	}

	@Test
	void eachNoteOffReleasesTheVoiceItsNoteWasPlayedOn() {
		Synthe_1 s = new Synthe_1();
		s.setPOLYPHONY_VOICE(3);
		SEQUENCER seq = (SEQUENCER) s.get_module("SEQUENCER_1");
		for (int i = 0; i < 6 * 22050; i++) {
			s.evolue();
			// With three voices, the three gate values are summed and checked at every sample over
			// six steps' worth of time (6 × 22050), and the sum must never exceed 1.
			assertTrue(seq.GATE.OUTL[0] + seq.GATE.OUTL[1] + seq.GATE.OUTL[2] <= 1, "sample " + i);
		}
	}

	@Test
	void theNoteHeardAndItsSlideAreThoseOfTheStepShown() {
		Synthe_1 s = new Synthe_1();
		SEQUENCER seq = (SEQUENCER) s.get_module("SEQUENCER_1");
		seq.setSeq303_Freq(0, 0, 10); // pattern 0, steps 0 to 2, octave 3
		seq.setSeq303_Freq(0, 1, 20);
		seq.setSeq303_Freq(0, 2, 30);
		seq.partition.seq_slide[0][1] = true;
		run(s, 22100); // step 0 shown from sample 22049
		// Note 10 comes out as NOTE2FREQ[46], so the note index is offset by 36 at octave 3; notes
		// 20 and 30 likewise map to indexes 56 and 66.
		assertEquals((float) OUTPUT.NOTE2FREQ[46], seq.OUTL.OUTL[0]);
		run(s, 22050 + 11025); // halfway through step 1
		// Step 1 slides, so halfway through it the output is expected at the mean of step 1's and
		// step 2's frequencies, within 5 Hz.
		assertEquals((OUTPUT.NOTE2FREQ[56] + OUTPUT.NOTE2FREQ[66]) / 2, seq.OUTL.OUTL[0], 5);
	}

	@Test
	void freqNoteInvertsNote2Freq() {
		// Each note index from 0 to 199 must survive the round trip into a frequency and back.
		for (int i = 0; i < 200; i++)
			assertEquals(i, UserCreatedSound.FreqNote((float) OUTPUT.NOTE2FREQ[i]));
	}

	@Test
	void aNewDividerTakesEffectAtThePatternBoundary() {
		Synthe_1 s = new Synthe_1();
		SEQUENCER seq = (SEQUENCER) s.get_module("SEQUENCER_1");
		List<Integer> steps = new java.util.ArrayList<Integer>();
		// A one-element array lets the listener lambda read the loop counter, which it could not
		// do with a local int.
		int[] sample = { 0 };
		seq.addActionListener(e -> {
			// Only events with ID 0 are recorded; they mark step changes.
			if (e.getID() == 0) steps.add(sample[0]);
		});
		// A two-step pattern brings the pattern boundary after just two steps.
		seq.partition.step_max[0] = 2;
		run(s, 100);
		seq.setDesiredDivider(2);
		for (sample[0] = 0; sample[0] < 22050 * 2 + 11025 * 2; sample[0]++) s.evolue();
		// two steps of the pattern under way at divider 1, then the next pattern at divider 2
		assertEquals(List.of(21949, 43999, 55024, 66049), steps);
	}
}
