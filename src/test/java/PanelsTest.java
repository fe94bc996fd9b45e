/*
 * Checks Swing panels against their modules: each panel is built around a module of a fresh
 * Synthe_1, its controls are found by type and text through Components.all, clicked or set on the
 * event thread through Components.onEdt, and module or synth state is then read back. The tests
 * cover check boxes, starting slider values, frame sizes, presets in GUI_SYNTHETISEUR_CONFIG, the
 * LINKER tab and the MixerConsole.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import LORLALIA.KEYBOARD_GUI;
import LORLALIA.VARIABLE_GUI;
import LORLALIA.VCA_GUI;
import LORLALIA.VCFTB303_GUI;
import MODULES.KEYBOARD;
import MODULES.VARIABLE;
import MODULES.VCA;
import MODULES.VCFTB303;
import SYNTHESIZER.Synthe_1;

/** Module panels and the CONFIG tab, built as Apps303 builds them. */
class PanelsTest {

	/**
	 * Finds the first button of the given type whose text matches exactly; get throws
	 * NoSuchElementException if none does. RemoteControlTest reuses it.
	 */
	static <T extends javax.swing.AbstractButton> T button(java.awt.Component root, Class<T> type, String text) {
		return Components.all(root, type).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	void envelopeAndFilterBoxesMatchTheirModules() throws Exception {
		Synthe_1 s = new Synthe_1();
		VCA vca = (VCA) s.get_module("VCA_1");
		// INVERT starts unchecked, and each click flips the module between 0 and 1.
		JCheckBox invert = button(new VCA_GUI(vca, s), JCheckBox.class, "INVERT");
		assertFalse(invert.isSelected());
		Components.onEdt(invert::doClick);
		assertEquals(1, vca.getINVERT());
		Components.onEdt(invert::doClick);
		assertEquals(0, vca.getINVERT());

		VCFTB303 vcf = (VCFTB303) s.get_module("VCFTB303_1");
		JCheckBox bypass = button(new VCFTB303_GUI(vcf, s), JCheckBox.class, "Bypass");
		// The VCFTB303 starts bypassed, and its box shows that.
		assertTrue(vcf.Bypass);
		assertTrue(bypass.isSelected());
		Components.onEdt(bypass::doClick);
		assertFalse(vcf.Bypass);
	}

	@Test
	void panelsStartFromTheirModulesValues() throws Exception {
		Synthe_1 s = new Synthe_1();
		s.ajoute_module("PHASER_1");
		MODULES.PHASER phaser = (MODULES.PHASER) s.get_module("PHASER_1");
		phaser.Rate(0.7f);
		javax.swing.JSlider rate = Components.all(new LORLALIA.PHASER_GUI(phaser, s), javax.swing.JSlider.class).stream()
				.filter(r -> r.getMaximum() == 50000).findFirst().get();
		// 0.7 × 500 = 350.
		assertEquals(350, rate.getValue()); // the listener's rate is the value / 500

		MODULES.VCO on = (MODULES.VCO) s.get_module("VCO_1");
		LORLALIA.VCO_GUI gui = new LORLALIA.VCO_GUI(on, s);
		JCheckBox power = button(gui, JCheckBox.class, "POWER");
		assertTrue(power.isSelected());
		s.ajoute_module("VCO_2");
		MODULES.VCO off = (MODULES.VCO) s.get_module("VCO_2");
		off.setPower(0);
		// set_NEWOBJECT points the same panel at another module, and its POWER box follows that
		// module's power of 0.
		gui.set_NEWOBJECT(off);
		assertFalse(power.isSelected());
	}

	@Test
	void keyboardAndVariableFramesShowTheirNameField() {
		Synthe_1 s = new Synthe_1();
		s.ajoute_module("VARIABLE_1");
		for (ValroFen.MODULE_GUI panel : java.util.List.of(new KEYBOARD_GUI((KEYBOARD) s.get_module("KEYBOARD_1"), s),
				new VARIABLE_GUI((VARIABLE) s.get_module("VARIABLE_1"), s))) {
			LORLALIA.InternalFrame frame = new LORLALIA.InternalFrame(panel);
			// Both frames come out 140 by 96, and each panel shows its module's NAME in a text
			// field.
			assertEquals(new java.awt.Dimension(140, 96), frame.getSize());
			assertTrue(Components.all(panel, javax.swing.JTextField.class).stream().anyMatch(t -> panel.module.NAME.equals(t.getText())));
		}
	}

	@Test
	void addPresetSelectsAndAssignsTheCopyItAdded() throws Exception {
		Synthe_1 s = new Synthe_1();
		s.add_Preset(s.get_PresetFromSynth());
		s.add_Preset(s.get_PresetFromSynth());
		GUI_SYNTHETISEUR_CONFIG config = new GUI_SYNTHETISEUR_CONFIG(s);
		JComboBox presets = Components.all(config, JComboBox.class).get(0);
		Components.onEdt(() -> presets.setSelectedIndex(0));
		// The copy of preset 0 goes to the last index, 3, becomes the selection of both the combo
		// box and the synth, and equals preset 0.
		Components.onEdt(button(config, JButton.class, "Add Preset")::doClick);
		assertEquals(4, s.get_nbrPresets());
		assertEquals(3, presets.getSelectedIndex());
		assertEquals(3, s.get_Preset_Selected_index());
		assertEquals(s.get_Preset(0), s.get_Preset(3));
	}

	@Test
	void configTabSetsThePolyphonyAndAssignsAndSavesPresets() throws Exception {
		Synthe_1 s = new Synthe_1();
		MODULES.VCO vco = (MODULES.VCO) s.get_module("VCO_1");
		vco.setAmplitude(0.9f);
		s.add_Preset(s.get_PresetFromSynth());
		GUI_SYNTHETISEUR_CONFIG config = new GUI_SYNTHETISEUR_CONFIG(s);
		// The first slider sets the polyphony, and the first text field shows it.
		Components.onEdt(() -> Components.all(config, javax.swing.JSlider.class).get(0).setValue(4));
		assertEquals(4, s.getPOLYPHONY_VOICE());
		assertEquals("4", Components.all(config, javax.swing.JTextField.class).get(0).getText());
		JComboBox presets = Components.all(config, JComboBox.class).get(0);
		// Selecting preset 0 loads its values, so the amplitude returns to 0.4; preset 1 was
		// copied while it was 0.9.
		Components.onEdt(() -> presets.setSelectedIndex(0));
		assertEquals(0.4f, vco.getAmplitude());
		vco.setType(5);
		// Save writes type 5 into the selected preset 0; preset 1 brings back 0.9 and type 1, and
		// preset 0 brings back type 5.
		Components.onEdt(button(config, JButton.class, "Save Preset")::doClick);
		Components.onEdt(() -> presets.setSelectedIndex(1));
		assertEquals(0.9f, vco.getAmplitude());
		assertEquals(1, vco.getType());
		Components.onEdt(() -> presets.setSelectedIndex(0));
		assertEquals(5, vco.getType());
	}

	@Test
	void linkTabAddsAndRemovesALink() throws Exception {
		Synthe_1 s = new Synthe_1();
		LINKER linker = new LINKER(s);
		java.util.List<javax.swing.JList> lists = Components.all(linker, javax.swing.JList.class);
		// the lists in order: target module, its inputs, source module, its outputs
		Components.onEdt(() -> {
			lists.get(0).setSelectedValue("VCA_1", false);
			lists.get(1).setSelectedValue("ALT_AMP", false);
			lists.get(2).setSelectedValue("KEYBOARD_1", false);
			lists.get(3).setSelectedValue("OUTL", false);
		});
		Components.onEdt(button(linker, JButton.class, "Add")::doClick);
		// get_module_contains_input gives the module that owns the input object, KEYBOARD_1 after
		// the link is added.
		assertSame(s.get_module("KEYBOARD_1"), s.get_module_contains_input(s.get_module("VCA_1").getINPUT("ALT_AMP")));
		Components.onEdt(button(linker, JButton.class, "Remove")::doClick);
		// Remove leaves the VCA with no ALT_AMP input.
		assertNull(s.get_module("VCA_1").getINPUT("ALT_AMP"));
	}

	@Test
	void mixerConsoleMutesAndSetsTheVolumeOfEachSynth() throws Exception {
		LorreNia.UserCreatedSound sound = new LorreNia.UserCreatedSound();
		MixerConsole console = new MixerConsole(sound);
		// The third check box mutes synth 2, and the second slider set to 80 gives synth 1 a
		// volume of 0.8.
		Components.onEdt(Components.all(console.getContentPane(), JCheckBox.class).get(2)::doClick);
		assertTrue(sound.getBypass()[2]);
		Components.onEdt(() -> Components.all(console.getContentPane(), javax.swing.JSlider.class).get(1).setValue(80));
		assertEquals(0.8f, sound.getVolumes()[1]);
	}
}
