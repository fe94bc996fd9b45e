import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

	@Test
	void mixerGeneralIsAddedOnce() {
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
		assertNull(s.get_module("VCA_1").getINPUT("INL"));
		assertNotNull(s.get_module("VCA_1").getINPUT("GATE"));
		String file = dir.resolve("removed.wsy").toString();
		s.savetofile(file);
		assertEquals(s.get_liste_noms_modules(), new Synthe_1().loadfile(file).get_liste_noms_modules());
	}
}
