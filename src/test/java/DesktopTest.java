/*
 * Before each test, builds one synth's GUI in a 1200 x 900 frame, and disposes the frame
 * afterwards. The tests then exercise the desktop: frame titles, the desktop menu's window
 * commands, the right-click menus that remove and link modules, and panning by dragging the
 * background. Items come from the desktop's menu field or, for popups, from a search of every open
 * window for the showing menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import NorriRa.jDesktop.JWaxDesktop;
import SYNTHESIZER.Synthe_1;
import ValroFen.MODULE_GUI;

/** A synth's SYNTHESE screen, as Apps303 builds it, in a window of its own. */
class DesktopTest {

	Synthe_1 synth;
	JFrame frame;
	/**
	 * The first JWaxDesktop inside the GUI; every test acts on it.
	 */
	JWaxDesktop desk;

	@BeforeEach
	void show() throws Exception {
		synth = new Synthe_1();
		SYNTHETISEUR_REBIRTH_GUI gui = new SYNTHETISEUR_REBIRTH_GUI(null, synth, 0);
		frame = new JFrame();
		// The frame is filled and shown on the event thread before the desktop is looked up.
		Components.onEdt(() -> {
			frame.add(gui);
			frame.setSize(1200, 900);
			frame.setVisible(true);
		});
		desk = Components.all(gui, JWaxDesktop.class).get(0);
	}

	@AfterEach
	void close() throws Exception {
		Components.onEdt(frame::dispose);
	}

	void click(String item) throws Exception {
		JMenuItem i = Components.all(desk.menu, JMenuItem.class).stream().filter(m -> m.getText().equals(item))
				.findFirst().get();
		// doClick on the event thread fires the item's action as a user's click would.
		Components.onEdt(i::doClick);
	}

	/**
	 * Dispatches a synthetic event at (-1, -1). With popup set it is button 3 with its down mask
	 * and the popup-trigger flag; otherwise it is button 1.
	 */
	static void mouse(JComponent c, int id, boolean popup) throws Exception {
		Components.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				popup ? InputEvent.BUTTON3_DOWN_MASK : 0, -1, -1, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** Opens the panel's right-click menu and gives its entry named text. */
	<T extends JMenuItem> T panelMenu(String module, Class<T> type, String... path) throws Exception {
		MODULE_GUI panel = Components.all(desk, MODULE_GUI.class).stream().filter(p -> p.module.NAME.equals(module))
				.findFirst().get();
		// A button-3 press at (5, 5), marked as a popup trigger, opens the panel's menu.
		Components.onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JMenuItem item = null;
		// A popup menu is not a child of the panel, so every window is searched for the showing
		// menu named path[0].
		for (Window w : Window.getWindows())
			for (JMenu m : Components.all(w, JMenu.class))
				if (m.isShowing() && m.getText().equals(path[0])) item = m;
		// Each later step enters the current menu with a mouse event so its submenu opens, then
		// takes the child with that text; the menu itself is skipped because all includes the
		// root.
		for (int i = 1; i < path.length; i++) {
			mouse(item, MouseEvent.MOUSE_ENTERED, false);
			String text = path[i];
			JMenuItem parent = item;
			item = Components.all(item, JMenuItem.class).stream().filter(m -> m != parent && m.getText().equals(text))
					.findFirst().get();
		}
		return type.cast(item);
	}

	@Test
	void framesAndTheirIconsAreTitledWithTheirModules() {
		Set<String> titles = new HashSet<String>();
		for (JInternalFrame f : desk.getAllFrames()) {
			titles.add(f.getTitle());
			// Each icon carries a label with its frame's title.
			assertTrue(Components.all(f.getDesktopIcon(), JLabel.class).stream()
					.anyMatch(l -> f.getTitle().equals(l.getText())));
		}
		// The set of titles matches the synth's module names.
		assertEquals(new HashSet<String>(synth.get_liste_noms_modules()), titles);
	}

	@Test
	void tileDeiconifiesAndTilesEveryFrameRightOfTheIcons() throws Exception {
		// Iconifying first lets Tile show that it deiconifies.
		click("Iconifie Fenetres");
		click("Tile Fenetres");
		JInternalFrame[] frames = desk.getAllFrames();
		Set<Point> cells = new HashSet<Point>();
		Set<Integer> rows = new HashSet<Integer>();
		for (JInternalFrame f : frames) {
			assertFalse(f.isIcon());
			// Frames start at x 192 or more, right of the icons, and stay within the desktop's
			// width.
			assertTrue(f.getX() >= 192 && f.getX() + f.getWidth() <= desk.getWidth());
			cells.add(f.getLocation());
			rows.add(f.getY());
		}
		// Distinct locations, so no two frames share a cell.
		assertEquals(frames.length, cells.size());
		assertEquals(3, rows.size()); // 7 frames: 3 rows of 3 columns
	}

	@Test
	void removeTakesTheModuleOutOfTheSynthItsFrameOffTheDesktopAndItOutOfTheInportMenus() throws Exception {
		JMenu remove = panelMenu("VCO_1", JMenu.class, "Remove");
		// Remove is itself a menu; a press on it performs the removal.
		mouse(remove, MouseEvent.MOUSE_PRESSED, false);
		assertNull(synth.get_module("VCO_1"));
		assertFalse(Arrays.stream(desk.getAllFrames()).anyMatch(f -> f.getTitle().equals("VCO_1")));
		// The window bar's view is empty: the removed frame leaves no entry there.
		assertEquals(0, ((java.awt.Container) desk.MGR.getWindowBar().getViewport().getView()).getComponentCount());
		JMenu inl2 = panelMenu("MIXER_GENERAL", JMenu.class, "INPORT", "INL2");
		// VCO_1 is no longer offered under MIXER_GENERAL's INPORT > INL2.
		assertFalse(Components.all(inl2, JMenu.class).stream().anyMatch(m -> m.getText().equals("VCO_1")));
	}

	@Test
	void draggingTheBackgroundPansTheDesktopsViewportAndTheWindowBarStaysInView() throws Exception {
		// The desktop's viewport field is the viewport of its enclosing scroll pane.
		assertSame(desk.viewport, ((javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, desk)).getViewport());
		Point bar = desk.MGR.getWindowBar().getLocation();
		Point[] seen = new Point[2];
		Components.onEdt(() -> { // read before the next layout: the scroll pane is no smaller than the desktop
			// Press at (600, 600), then drag to (590, 595): a pointer move of (-10, -5) pans the
			// view by (10, 5).
			desk.dispatchEvent(new MouseEvent(desk, MouseEvent.MOUSE_PRESSED, 0, 0, 600, 600, 1, false, MouseEvent.BUTTON1));
			desk.dispatchEvent(new MouseEvent(desk, MouseEvent.MOUSE_DRAGGED, 0, 0, 590, 595, 1, false, MouseEvent.BUTTON1));
			seen[0] = desk.viewport.getViewPosition();
			seen[1] = desk.MGR.getWindowBar().getLocation();
		});
		assertEquals(new Point(10, 5), seen[0]);
		// The window bar moves with the view by the same (10, 5), so it stays in sight.
		assertEquals(new Point(bar.x + 10, bar.y + 5), seen[1]);
	}

	@Test
	void windowMenuIconifiesRangesShowsCascadesAndClosesTheFrames() throws Exception {
		JInternalFrame[] frames = desk.getAllFrames();
		click("Iconifie Fenetres");
		click("Ranges icones");
		for (JInternalFrame f : frames) assertTrue(f.isIcon());
		Set<Point> icons = Arrays.stream(frames).map(f -> f.getDesktopIcon().getLocation()).collect(Collectors.toSet());
		// Icons are ranged on a grid from (10, 10), 92 px across and 64 px down, as the three
		// checked spots show.
		assertTrue(icons.containsAll(List.of(new Point(10, 10), new Point(102, 10), new Point(10, 74))));
		click("Affiche Fenetres");
		click("Cascade Fenetres");
		List<Point> cascade = Arrays.stream(desk.getAllFrames()).map(JInternalFrame::getLocation).collect(Collectors.toList());
		int back = frames.length - 1; // frames come front to back: the back-most is placed first
		// Each step towards the front is 25 px right and down from (192, 0); with 7 frames the
		// front one, z 0, is at (342, 150).
		for (int z = 0; z < frames.length; z++) assertEquals(new Point(192 + (back - z) * 25, (back - z) * 25), cascade.get(z));
		click("Close Fenetres");
		// Closed frames are hidden, yet the window bar keeps one entry per frame.
		for (JInternalFrame f : frames) assertTrue(f.isClosed() && !f.isVisible());
		assertEquals(frames.length, ((java.awt.Container) desk.MGR.getWindowBar().getViewport().getView()).getComponentCount());
	}

	@Test
	void inportMenuLinksAnInputOfARenamedModuleToAModulesOutput() throws Exception {
		MODULE_GUI panel = Components.all(desk, MODULE_GUI.class).stream().filter(p -> p.module.NAME.equals("VCA_1")).findFirst().get();
		javax.swing.JTextField name = Components.all(panel, javax.swing.JTextField.class).get(0);
		Components.onEdt(() -> {
			name.setText("VCA_X");
			// postActionEvent fires the field's action as Enter would, renaming VCA_1 to VCA_X.
			name.postActionEvent();
		});
		// The INPORT path reads: input ALT_AMP, source module KEYBOARD_1, its output OUTL.
		JCheckBoxMenuItem out = panelMenu("VCA_X", JCheckBoxMenuItem.class, "INPORT", "ALT_AMP", "KEYBOARD_1", "OUTL");
		Components.onEdt(() -> out.setSelected(true));
		// The check box is set, then a button-1 release performs the link.
		mouse(out, MouseEvent.MOUSE_RELEASED, false);
		// Looking up ALT_AMP's input gives KEYBOARD_1, the module it is now linked to.
		assertSame(synth.get_module("KEYBOARD_1"), synth.get_module_contains_input(synth.get_module("VCA_X").getINPUT("ALT_AMP")));
		synth.assign_preset(0); // the presets know the new name too
		// Remove must still find the module under its new name after assign_preset.
		mouse(panelMenu("VCA_X", JMenu.class, "Remove"), MouseEvent.MOUSE_PRESSED, false);
		assertFalse(synth.get_liste_noms_modules().contains("VCA_X"));
	}
}
