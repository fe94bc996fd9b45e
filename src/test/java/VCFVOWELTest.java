/*
 * Feeds a VCO into a VCFVOWEL and measures the power of the filtered output at chosen frequencies.
 * This checks that each vowel brings out its own formant, and that bypass passes the input through
 * unchanged.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import MODULES.VCFVOWEL;
import MODULES.VCO;
import SYNTHESIZER.Synthe_1;

class VCFVOWELTest {

	/** Power of the signal at one frequency (Goertzel). */
	static double power(float[] x, double freq) {
		// This is the Goertzel recurrence at the 44100 Hz sample rate, where c is 2cos(2πf/44100).
		double c = 2 * Math.cos(2 * Math.PI * freq / 44100), s1 = 0, s2 = 0;
		for (float v : x) {
			double s0 = v + c * s1 - s2;
			s2 = s1;
			s1 = s0;
		}
		// Returns the squared magnitude of the bin, taken from the last two states.
		return s1 * s1 + s2 * s2 - c * s1 * s2;
	}

	static float[] run(Synthe_1 s, VCFVOWEL f, int n) {
		float[] out = new float[n];
		for (int i = 0; i < n; i++) {
			s.evolue();
			out[i] = f.OUTL.OUTL[0];
		}
		return out;
	}

	@Test
	void vowelsShapeTheSawtoothAndBypassGivesItBack() throws Exception {
		Synthe_1 s = new Synthe_1();
		s.ajoute_module("VCO_2");
		s.ajoute_module("VCFVOWEL_1");
		VCO vco = (VCO) s.get_module("VCO_2");
		VCFVOWEL f = (VCFVOWEL) s.get_module("VCFVOWEL_1");
		vco.setType(3);
		vco.setFrequence(90);
		// Before the link is made the filter has no input, so its output is exactly 0.
		assertEquals(0, run(s, f, 10)[9], "no input, silence");
		s.ajoute_link("VCO_2", "OUTL", "VCFVOWEL_1", "INL");

		// 720 Hz (8th harmonic) lies on A's first formant, 270 Hz (3rd) on I's.
		f.setVowelnum(0);
		assertEquals("A", f.getVowelnumString());
		float[] a = run(s, f, 44100);
		f.setVowelnum(2);
		assertEquals("I", f.getVowelnumString());
		float[] i = run(s, f, 44100);
		assertTrue(power(a, 720) > power(a, 270));
		assertTrue(power(i, 270) > power(i, 720));

		f.setBypass(true);
		for (int n = 0; n < 100; n++) {
			s.evolue();
			// Under bypass, each sample equals the VCO's output exactly.
			assertEquals(vco.OUTL.OUTL[0], f.OUTL.OUTL[0]);
		}
	}
}
