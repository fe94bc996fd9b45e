import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** The one Apps303 of a test run, started as its main does: its constructor binds port 9999. */
class Running {

	/**
	 * One instance per JVM, shared across test classes. synchronized keeps concurrent callers from
	 * building two.
	 */
	static Apps303 apps;
	static File wav;

	static synchronized Apps303 apps303() throws Exception {
		if (apps == null) {
			wav = File.createTempFile("apps303", ".wav");
			wav.deleteOnExit();
			// fmodex.wav points at a temp file only while the constructor runs.
			System.setProperty("fmodex.wav", wav.getPath());
			apps = new Apps303();
			System.clearProperty("fmodex.wav");
		}
		return apps;
	}

	/** The item of Apps303's menu bar that reads text. */
	static JMenuItem menuItem(String text) throws Exception {
		return Components.all(apps303().getJMenuBar(), JMenuItem.class).stream()
				.filter(i -> i.getText().equals(text)).findFirst().get();
	}

	/** Clicks item, as a user would, then selects file in the file chooser it opens and approves or cancels. */
	static void chooseFile(JMenuItem item, File file, boolean approve) throws Exception {
		// invokeLater, not a blocking call: the chooser is modal, so the click does not return
		// until it closes.
		SwingUtilities.invokeLater(item::doClick);
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (JFileChooser c : Components.all(w, JFileChooser.class)) chooser = c;
		}
		JFileChooser found = chooser;
		Components.onEdt(() -> {
			found.setSelectedFile(file);
			if (approve) found.approveSelection();
			else found.cancelSelection();
		});
		// Waits for the event thread to finish what closing the chooser queued.
		Components.onEdt(() -> { });
	}
}
