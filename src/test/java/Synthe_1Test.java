import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import SYNTHESIZER.Synthe_1;
import SolbeTia.MODULE;

class Synthe_1Test {

	@Test
	void defaultPatchIsLinkedAndSounds() {
		Synthe_1 s = new Synthe_1();
		MODULE seq = s.get_module("SEQUENCER_1"), vco = s.get_module("VCO_1"), vca = s.get_module("VCA_1");
		assertSame(seq, s.get_module_contains_input(vco.getINPUT("ALT_FREQ")));
		assertSame(seq, s.get_module_contains_input(vca.getINPUT("GATE")));
		assertSame(vco, s.get_module_contains_input(vca.getINPUT("INL")));
		assertSame(vca, s.get_module_contains_input(s.get_module("MIXER_GENERAL").getINPUT("INL0")));
		float peak = 0;
		for (int i = 0; i < 2 * 44100; i++) {
			s.evolue();
			peak = Math.max(peak, Math.abs(s.OUTL[0]));
		}
		assertTrue(peak > 0.05, "peak " + peak);
	}
}
