/*
 * Checks the VCO's noise types: the level of white noise, and that the chaotic types also sound on
 * voices added after the VCO was created.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import MODULES.VCO;
import SYNTHESIZER.Synthe_1;

class VCOTest {

	@Test
	void whiteNoiseVariesWithinHalfTheAmplitude() {
		Synthe_1 s = new Synthe_1();
		VCO vco = (VCO) s.get_module("VCO_1");
		vco.setType(6);
		float min = 1, max = -1;
		for (int i = 0; i < 1000; i++) {
			vco.evolue();
			min = Math.min(min, vco.OUTL.OUTL[0]);
			max = Math.max(max, vco.OUTL.OUTL[0]);
		}
		// Over 1000 samples, white noise stays within ±0.2 and reaches past ±0.1 on both sides.
		assertTrue(min >= -0.2f && min < -0.1f, "min " + min);
		assertTrue(max <= 0.2f && max > 0.1f, "max " + max);
	}

	@Test
	void chaoticNoisesPlayOnVoicesAddedLater() {
		Synthe_1 s = new Synthe_1();
		VCO vco = (VCO) s.get_module("VCO_1");
		s.setPOLYPHONY_VOICE(Synthe_1.MAX_POLYPHONY_VOICE);
		for (int type = 8; type <= 9; type++) {
			vco.setType(type);
			float peak = 0;
			for (int i = 0; i < 1000; i++) {
				vco.evolue();
				// The last voice is checked because it exists only once polyphony has been raised
				// to the maximum.
				peak = Math.max(peak, Math.abs(vco.OUTL.OUTL[Synthe_1.MAX_POLYPHONY_VOICE - 1]));
			}
			assertTrue(peak > 0, "type " + type);
		}
	}
}
