/*
 * Drives the running program through its window: one tab set per synth, the patches loaded at
 * start, adding a module from a desktop menu, the LINK and GENERAL tabs, the File, Edit and Help
 * menus, and the sound written to a WAV file. Every test gets the program from Running.apps303().
 * The start-up test carries an order so it runs before the others, which change synths, patches
 * and menus.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.jouvieje.FmodEx.Sound;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.junit.jupiter.api.Test;

import LorreNia.UserCreatedSound;
import MODULES.SAMPLER;
import NorriRa.jDesktop.JWaxDesktop;
import SYNTHESIZER.Synthe_1;
import SolbeTia.MODULE;

@org.junit.jupiter.api.TestMethodOrder(org.junit.jupiter.api.MethodOrderer.OrderAnnotation.class)
class Apps303Test {

	/**
	 * Tab titles in tab order, so a whole tab strip is compared with one List.of.
	 */
	static List<String> titles(JTabbedPane tabs) {
		List<String> t = new java.util.ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) t.add(tabs.getTitleAt(i));
		return t;
	}

	@Test
	@org.junit.jupiter.api.Order(1)
	void startsWithSixSynthsTheirTabsTheThreePatchesAndSound() throws Exception {
		Apps303 apps = Running.apps303();
		JTabbedPane main = Components.all(apps.getContentPane(), JTabbedPane.class).get(0);
		assertEquals(List.of("SYNTH_0", "SYNTH_1", "SYNTH_2", "SYNTH_3", "SYNTH_4", "SYNTH_5"), titles(main));
		for (int i = 0; i < 6; i++)
			assertEquals(List.of("SYNTHESE", "CONFIG", "GENERAL", "LINK"), titles((JTabbedPane) main.getComponentAt(i)));
		// The sound engine's synth array has the length that the constant declares.
		assertEquals(UserCreatedSound.NBR_SYNTH, apps.sound.synthetiser.length);

		String[] patches = { "neosyn2.wsy", "Megadeth4.wsy", "beatbox1.wsy" };
		// In each case the selected index is one less than the preset count (11 and 10, 1 and 0, 6
		// and 5), so the last preset is the one selected at start.
		int[] presets = { 11, 1, 6 }, selected = { 10, 0, 5 };
		for (int i = 0; i < 3; i++) {
			Synthe_1 s = apps.sound.synthetiser[i];
			assertEquals(patches[i], s.getFileName());
			assertEquals(presets[i], s.get_nbrPresets());
			assertEquals(selected[i], s.get_Preset_Selected_index());
		}

		// Gives a second of audio time to reach the file before it is measured.
		Thread.sleep(1000);
		byte[] wav = Files.readAllBytes(Running.wav.toPath());
		// More than the 44-byte header plus 44100 × 4 / 2 = 88200 bytes.
		assertTrue(wav.length > 44 + 44100 * 4 / 2);
		// The peak measured from offset 44, past the header, must exceed 100, so the output is not
		// silence.
		assertTrue(UserCreatedSoundTest.peak(wav, 44) > 100);
	}

	@Test
	void ajouteAddsASamplerThatReadsItsSampleThrough() throws Exception {
		Apps303 apps = Running.apps303();
		Synthe_1 s = apps.sound.synthetiser[3];
		JWaxDesktop desk = Components.all(apps.getContentPane(), JWaxDesktop.class).get(3);
		JMenuItem item = Components.all(desk.menu, JMenuItem.class).stream()
				.filter(i -> i.getText().equals("SAMPLER")).findFirst().get();
		// The item is triggered by a dispatched button-1 release on the event thread, not by
		// doClick.
		Components.onEdt(() -> item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, -1, -1, 1, false, MouseEvent.BUTTON1)));

		// Looks up each of synth 3's modules by name and keeps the SAMPLERs; there must be exactly
		// one.
		List<MODULE> samplers = s.get_liste_noms_modules().stream().map(s::get_module)
				.filter(m -> m instanceof SAMPLER).collect(Collectors.toList());
		assertEquals(1, samplers.size());
		MODULE sampler = samplers.get(0);
		// The new module also gets a frame on that synth's desktop, titled with its name.
		assertTrue(Components.all(desk, javax.swing.JInternalFrame.class).stream()
				.anyMatch(f -> f.getTitle().equals(sampler.NAME)));

		// The FMOD Sound is a private field of SAMPLER, so it is read by reflection.
		Field field = SAMPLER.class.getDeclaredField("sound");
		field.setAccessible(true);
		Sound sound = (Sound) field.get(sampler);
		// FMOD writes the length into a direct buffer in native byte order.
		IntBuffer n = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		assertEquals(FMOD_RESULT.FMOD_OK, sound.getLength(n, 4));
		int length = n.get(0);
		assertTrue(length > 0);
		// Steps the sampler once per unit of length while holding the synth's monitor, so code
		// synchronised on the synth waits meanwhile.
		synchronized (s) {
			for (int i = 0; i < length; i++) sampler.evolue();
		}
		// A read after the loop hits end of file, which shows the steps consumed the whole sample.
		assertEquals(FMOD_RESULT.FMOD_ERR_FILE_EOF, sound.readData(ByteBuffer.allocateDirect(4), 1, n));
	}

	/**
	 * First component of the type under root that passes which; throws NoSuchElementException when
	 * none does.
	 */
	static <T> T find(java.awt.Component root, Class<T> type, java.util.function.Predicate<T> which) {
		return Components.all(root, type).stream().filter(which).findFirst().get();
	}

	@Test
	void linkTabListsTheModulesAddedSinceItWasBuilt() throws Exception {
		Apps303 apps = Running.apps303();
		// Synth 4's inner tabs; index 3 is LINK, as the start-up test's titles show.
		JTabbedPane tabs = (JTabbedPane) Components.all(apps.getContentPane(), JTabbedPane.class).get(0).getComponentAt(4);
		Components.onEdt(() -> tabs.setSelectedIndex(3));
		// The module is added while LINK is showing, so leaving LINK and selecting it again is
		// what must bring LFO_7 into its list.
		apps.sound.synthetiser[4].ajoute_module("LFO_7");
		Components.onEdt(() -> tabs.setSelectedIndex(0));
		Components.onEdt(() -> tabs.setSelectedIndex(3));
		// An empty task on the event thread returns only after everything queued before it, such
		// as work posted by the tab switch, has run.
		Components.onEdt(() -> { });
		javax.swing.JList<?> modules = Components.all(apps.linker[4], javax.swing.JList.class).get(0);
		boolean listed = false;
		// Scans the model item by item, because JList offers no contains.
		for (int i = 0; i < modules.getModel().getSize(); i++) listed |= "LFO_7".equals(modules.getModel().getElementAt(i));
		assertTrue(listed);
	}

	@Test
	void generalTabLoadsAPatchByTheNameItsFileHas() throws Exception {
		Apps303 apps = Running.apps303();
		// Synth 5's GENERAL tab, at index 2, is a scroll pane whose view holds the patch controls.
		javax.swing.JPanel general = (javax.swing.JPanel) ((javax.swing.JScrollPane) ((JTabbedPane) Components
				.all(apps.getContentPane(), JTabbedPane.class).get(0).getComponentAt(5)).getComponentAt(2)).getViewport().getView();
		javax.swing.JComboBox<?> list = Components.all(general, javax.swing.JComboBox.class).get(0);
		Components.onEdt(() -> list.setSelectedItem("Megadeth4.wsy"));
		// Checks that the selection took before Load is clicked.
		assertEquals("Megadeth4.wsy", list.getSelectedItem());
		Components.onEdt(find(general, javax.swing.JButton.class, b -> b.getText().equals("Load"))::doClick);
		assertEquals("Megadeth4.wsy", apps.sound.synthetiser[5].getFileName());
		// Megadeth4.wsy holds one preset, as the start-up test also found for synth 1.
		assertEquals(1, apps.sound.synthetiser[5].get_nbrPresets());
	}

	@Test
	void fileLoadPutsTheChosenPatchIntoSynth0(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		Apps303 apps = Running.apps303();
		// A new synth plus one preset taken from its current state must load back as two presets,
		// which tells this file apart.
		Synthe_1 patch = new Synthe_1();
		patch.add_Preset(patch.get_PresetFromSynth());
		java.io.File file = dir.resolve("chosen.wsy").toFile();
		patch.savetofile(file.getPath());
		Running.chooseFile(Running.menuItem("Load"), file, true);
		assertEquals(file.getPath(), apps.sound.synthetiser[0].getFileName());
		assertEquals(2, apps.sound.synthetiser[0].get_nbrPresets());
	}

	/**
	 * Requests focus on the event thread, then polls up to 50 times at 100 ms intervals (5 s),
	 * because focus arrives asynchronously.
	 */
	static void focus(javax.swing.JComponent c) throws Exception {
		Components.onEdt(c::requestFocus);
		for (int i = 0; i < 50 && !c.isFocusOwner(); i++) Thread.sleep(100);
		assertTrue(c.isFocusOwner());
	}

	@Test
	void editCopiesAndPastesBetweenTextFields() throws Exception {
		Apps303 apps = Running.apps303();
		// Copy and Paste work on the focused field, so the window is brought to the front first.
		Components.onEdt(() -> apps.toFront());
		java.util.List<javax.swing.JTextField> fields = Components.all(apps.getContentPane(), javax.swing.JTextField.class)
				.stream().filter(f -> f.isShowing() && f.isEditable()).collect(Collectors.toList());
		javax.swing.JTextField from = fields.get(0), to = fields.get(1);
		Components.onEdt(() -> from.setText("copied text"));
		focus(from);
		Components.onEdt(() -> from.selectAll());
		// Copy is clicked while the source has focus and all its text selected.
		Components.onEdt(Running.menuItem("Copy")::doClick);
		Components.onEdt(() -> to.setText(""));
		focus(to);
		Components.onEdt(Running.menuItem("Paste")::doClick);
		assertEquals("copied text", to.getText());
	}

	@Test
	void generalTabNamesSavesAndLoadsAPatch(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		Apps303 apps = Running.apps303();
		Synthe_1 s = apps.sound.synthetiser[4];
		javax.swing.JPanel general = (javax.swing.JPanel) ((javax.swing.JScrollPane) ((JTabbedPane) Components
				.all(apps.getContentPane(), JTabbedPane.class).get(0).getComponentAt(4)).getComponentAt(2)).getViewport().getView();
		javax.swing.JComboBox<?> list = Components.all(general, javax.swing.JComboBox.class).get(0);
		// The name is a full path in the temporary folder, so Save writes name + ".wsy" there, as
		// checked below.
		String name = dir.resolve("NewSynth").toString();
		// New, the selection and Save run as one event-thread task, so nothing else runs between
		// them.
		Components.onEdt(() -> {
			Components.all(general, javax.swing.JTextField.class).get(0).setText(name);
			find(general, javax.swing.JButton.class, b -> b.getText().equals("New")).doClick();
			list.setSelectedItem(name + ".wsy");
			find(general, javax.swing.JButton.class, b -> b.getText().equals("Save")).doClick();
		});
		assertEquals(name + ".wsy", list.getSelectedItem());
		assertTrue(new java.io.File(name + ".wsy").isFile());
		// The module list is recorded after saving and LFO_9 is then added; Load must bring back
		// the saved list, without LFO_9.
		List<String> saved = s.get_liste_noms_modules();
		s.ajoute_module("LFO_9");
		Components.onEdt(find(general, javax.swing.JButton.class, b -> b.getText().equals("Load"))::doClick);
		assertEquals(saved, apps.sound.synthetiser[4].get_liste_noms_modules());
	}

	@Test
	void loadingAPatchThatCannotBeReadKeepsTheSynthAndTheSound(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		Apps303 apps = Running.apps303();
		Synthe_1 s = apps.sound.synthetiser[3];
		javax.swing.JPanel general = (javax.swing.JPanel) ((javax.swing.JScrollPane) ((JTabbedPane) Components
				.all(apps.getContentPane(), JTabbedPane.class).get(0).getComponentAt(3)).getComponentAt(2)).getViewport().getView();
		Files.writeString(dir.resolve("Cut.wsy"), "MODULES_BEGIN\nVCO_1\n"); // ends before its links
		// Two loads that must fail: Ghost, a bare name given to New, and Cut, the truncated file.
		for (String patch : new String[] { "Ghost", dir.resolve("Cut").toString() }) {
			Components.onEdt(() -> {
				Components.all(general, javax.swing.JTextField.class).get(0).setText(patch);
				find(general, javax.swing.JButton.class, b -> b.getText().equals("New")).doClick();
				Components.all(general, javax.swing.JComboBox.class).get(0).setSelectedItem(patch + ".wsy");
				find(general, javax.swing.JButton.class, b -> b.getText().equals("Load")).doClick();
			});
			// After the failed load, synth 3 is still the very same object.
			assertSame(s, apps.sound.synthetiser[3]);
			// The WAV length before the pause marks where new audio starts; the peak from there
			// must exceed 100, so sound keeps flowing, and the patch name labels any failure.
			int from = (int) Running.wav.length();
			Thread.sleep(1000);
			assertTrue(UserCreatedSoundTest.peak(Files.readAllBytes(Running.wav.toPath()), from) > 100, patch);
		}
	}

	@Test
	void fileSyncRestartsTheSequencersAndSauvegardeSavesSynth0(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		Apps303 apps = Running.apps303();
		// Sequencer events can arrive on another thread, so the list is synchronised.
		List<String> steps = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
		// A one-cell array lets the listener see a flag set after the listener was made, so steps
		// from before Sync are ignored.
		boolean[] synced = { false };
		((MODULES.SEQUENCER) apps.sound.synthetiser[2].get_module("SEQUENCER_1")).addActionListener(e -> {
			if (synced[0] && e.getID() == 0) steps.add(e.getActionCommand());
		});
		Components.onEdt(Running.menuItem("Sync")::doClick);
		synced[0] = true;
		// Waits up to 3 s for the first recorded step; it must be "0", meaning the sequencers
		// restarted.
		for (int i = 0; i < 30 && steps.isEmpty(); i++) Thread.sleep(100);
		assertEquals("0", steps.get(0));

		java.io.File file = dir.resolve("sauvegarde.wsy").toFile();
		// With false nothing is written; with true the saved file loads back with synth 0's module
		// list.
		Running.chooseFile(Running.menuItem("Sauvegarde"), file, false);
		assertFalse(file.exists());
		Running.chooseFile(Running.menuItem("Sauvegarde"), file, true);
		assertEquals(apps.sound.synthetiser[0].get_liste_noms_modules(), new Synthe_1().loadfile(file.getPath()).get_liste_noms_modules());
	}

	@Test
	void helpAboutNamesTheProgramAndOkClosesIt() throws Exception {
		Apps303 apps = Running.apps303();
		// invokeLater rather than invokeAndWait, so the test goes on while the modal dialog's show
		// call blocks.
		javax.swing.SwingUtilities.invokeLater(Running.menuItem("About")::doClick);
		About about = null;
		// Polls the open windows up to 50 times, 100 ms apart, for a showing About.
		for (int i = 0; i < 50 && about == null; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof About && w.isShowing()) about = (About) w;
		}
		// A label's text equals the main window's title, which About reads from its owner.
		assertTrue(Components.all(about, javax.swing.JLabel.class).stream().anyMatch(l -> apps.getTitle().equals(l.getText())));
		About shown = about;
		Components.onEdt(PanelsTest.button(about, javax.swing.JButton.class, "OK")::doClick);
		// After OK the dialog no longer shows.
		assertFalse(shown.isShowing());
	}
}
