import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import LORLALIA.VCA_GUI;
import LORLALIA.VCFTB303_GUI;
import MODULES.VCA;
import MODULES.VCFTB303;
import SYNTHESIZER.Synthe_1;

/** Module panels and the CONFIG tab, built as Apps303 builds them. */
class PanelsTest {

	static <T extends javax.swing.AbstractButton> T button(java.awt.Component root, Class<T> type, String text) {
		return Components.all(root, type).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	void envelopeAndFilterBoxesMatchTheirModules() throws Exception {
		Synthe_1 s = new Synthe_1();
		VCA vca = (VCA) s.get_module("VCA_1");
		JCheckBox invert = button(new VCA_GUI(vca, s), JCheckBox.class, "INVERT");
		assertFalse(invert.isSelected());
		Components.onEdt(invert::doClick);
		assertEquals(1, vca.getINVERT());
		Components.onEdt(invert::doClick);
		assertEquals(0, vca.getINVERT());

		VCFTB303 vcf = (VCFTB303) s.get_module("VCFTB303_1");
		JCheckBox bypass = button(new VCFTB303_GUI(vcf, s), JCheckBox.class, "Bypass");
		assertTrue(vcf.Bypass);
		assertTrue(bypass.isSelected());
		Components.onEdt(bypass::doClick);
		assertFalse(vcf.Bypass);
	}

	@Test
	void addPresetSelectsAndAssignsTheCopyItAdded() throws Exception {
		Synthe_1 s = new Synthe_1();
		s.add_Preset(s.get_PresetFromSynth());
		s.add_Preset(s.get_PresetFromSynth());
		GUI_SYNTHETISEUR_CONFIG config = new GUI_SYNTHETISEUR_CONFIG(s);
		JComboBox presets = Components.all(config, JComboBox.class).get(0);
		Components.onEdt(() -> presets.setSelectedIndex(0));
		Components.onEdt(button(config, JButton.class, "Add Preset")::doClick);
		assertEquals(4, s.get_nbrPresets());
		assertEquals(3, presets.getSelectedIndex());
		assertEquals(3, s.get_Preset_Selected_index());
		assertEquals(s.get_Preset(0), s.get_Preset(3));
	}
}
