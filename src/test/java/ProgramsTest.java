/*
 * Runs the small programs beside Apps303 (TestSlider, KICKGEN_GUI's main in this JVM and in a
 * child JVM, Caree and TestServeur) and the slider panel of a constant. Each is driven by
 * synthetic mouse events, slider or field values, or a socket, and checked by its printed output,
 * module fields, painted pixels or server answers. Windows that open are found through
 * Window.getWindows and disposed of at the end.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import LORLALIA.KICKGEN_GUI;
import LORLALIA.SlidLux;
import MODULES.KICKGEN;
import NorriRa.SOCKET.TestServeur;
import SYNTHESIZER.Synthe_1;

/** The small programs beside Apps303, and the slider panel of a constant. */
class ProgramsTest {

	/**
	 * Dispatches a left-button event with a click count of 1 at (x, y) on the event thread,
	 * straight to the component's listeners.
	 */
	static void mouse(java.awt.Component c, int id, int x, int y) throws Exception {
		Components.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	@Test
	void testSliderKnobsTurnAndPrintTheirValues() throws Exception {
		TestSlider.main(new String[0]);
		TestSlider window = (TestSlider) java.util.Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof TestSlider && w.isShowing()).findFirst().get();
		SlidLux knob = Components.all(window.getContentPane(), SlidLux.class).get(0);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is captured to read what the knob prints, and it is restored in finally even
		// if a dispatch throws.
		System.setErr(new PrintStream(printed, true));
		try {
			mouse(knob, MouseEvent.MOUSE_PRESSED, 15, 20);
			// Dragging from y = 20 to y = 8, 12 pixels up, takes the knob to 12.
			mouse(knob, MouseEvent.MOUSE_DRAGGED, 15, 8);
		} finally {
			System.setErr(err);
		}
		assertEquals(12, knob.getValue());
		assertTrue(printed.toString().contains("Value = 12"));
		Components.onEdt(window::dispose);
	}

	@Test
	void kickPanelShowsInItsWindowAndItsSlidersSetTheFactors() throws Exception {
		KICKGEN_GUI.main(new String[0]);
		JFrame frame = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof KICKGEN_GUI) frame = (JFrame) w;
		KICKGEN kick = (KICKGEN) ((KICKGEN_GUI) frame.getContentPane()).module;
		List<JSlider> sliders = Components.all(frame, JSlider.class);
		// Before any change, DRUM_FACTOR_2 equals 0.999 + slider / 100000, the mapping the
		// listener uses.
		assertEquals(kick.DRUM_FACTOR_2, 0.999f + sliders.get(1).getValue() / 100000f, 1e-5); // where the listener puts it
		Components.onEdt(() -> {
			sliders.get(0).setValue(2000);
			sliders.get(1).setValue(50);
			sliders.get(2).setValue(40);
			sliders.get(3).setValue(250);
		});
		assertEquals(2000, kick.DRUM_FACTOR_1);
		// 0.999 + 50 / 100000 = 0.9995; the third and fourth sliders are divided by 100, so 40
		// gives 0.4 and 250 gives 2.5.
		assertEquals(0.9995f, kick.DRUM_FACTOR_2, 1e-6);
		assertEquals(0.4f, kick.DRUM_FACTOR_3);
		assertEquals(2.5f, kick.DRUM_FACTOR_4);
		Components.onEdt(frame::dispose);
	}

	@Test
	void kickPanelsSynthIsBuiltOutsideTheSourceFolder(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		// A child JVM runs headless in an empty temporary folder, so reaching a HeadlessException
		// shows the panel was built up to its window.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
				System.getProperty("java.class.path"), "LORLALIA.KICKGEN_GUI").directory(dir.toFile()).redirectErrorStream(true).start();
		String printed = new String(p.getInputStream().readAllBytes());
		assertTrue(printed.contains("HeadlessException"), printed); // no MODULES folder: built up to its window
	}

	@Test
	void careeTurnsItsSquareTowardTheDraggedMouse() throws Exception {
		Caree caree = new Caree();
		caree.setSize(600, 600);
		caree.setBackground(Color.white);
		int[] edge = new int[2];
		for (int turn = 0; turn < 2; turn++) {
			// Drags to (400, 300), then to (400, 400), painting into an image after each drag.
			mouse(caree, MouseEvent.MOUSE_DRAGGED, 400, 300 + turn * 100);
			BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
			caree.paint(img.getGraphics());
			// The low byte mask drops the alpha, leaving a plain RGB value.
			edge[turn] = img.getRGB(340, 300) & 0xffffff;
		}
		assertEquals(0x000000, edge[0]); // square facing the mouse: its side crosses there
		assertEquals(0xffffff, edge[1]); // turned by 45 degrees: inside the square
	}

	@Test
	void testServeurAnswersBackupWithTheFilesAndEndsOnQuit() throws Exception {
		// main blocks while serving, so it runs on its own thread; connecting is retried 50 times,
		// 100 ms apart, while it starts on port 5995.
		Thread server = new Thread(() -> {
			try {
				TestServeur.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.start();
		Socket socket = null;
		for (int i = 0; i < 50 && socket == null; i++) {
			try {
				socket = new Socket("localhost", 5995);
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		// A 10 s timeout makes a silent server fail the read instead of hanging the test.
		socket.setSoTimeout(10000);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintStream out = new PrintStream(socket.getOutputStream(), true);
		out.println("BACKUP");
		String line;
		while (!(line = in.readLine()).equals("./MODULES/VCO.java")) assertNotNull(line);
		out.println("QUIT");
		while (in.readLine() != null) { } // the rest of the list, then the server ends the session
		socket.close();
		// The server gets up to 10 s to end after the session closes.
		server.join(10000);
		assertFalse(server.isAlive());
	}

	@Test
	void sliderPanelScalesItsConstant() throws Exception {
		CONSTANTE_CONTROLEUR constant = new CONSTANTE_CONTROLEUR(new Synthe_1(), "CONSTANTE_CONTROLEUR_1");
		SLIDER_CONTROLER panel = new SLIDER_CONTROLER(constant);
		// With Max at 10 the slider value 30 gives 300; Diviseur 4 gives 300 / 4 = 75; slider 98
		// gives 98 × 10 / 4 = 245. postActionEvent fires the field's action as Enter would.
		List<JTextField> fields = Components.all(panel, JTextField.class); // Min, Max, Diviseur
		Components.onEdt(() -> {
			Components.all(panel, JSlider.class).get(0).setValue(30);
			fields.get(1).setText("10");
			fields.get(1).postActionEvent();
		});
		assertEquals(300, constant.getValue());
		Components.onEdt(() -> {
			fields.get(2).setText("4");
			fields.get(2).postActionEvent();
		});
		assertEquals(75, constant.getValue());
		Components.onEdt(() -> Components.all(panel, JSlider.class).get(0).setValue(98));
		assertEquals(245, constant.getValue());
	}
}
