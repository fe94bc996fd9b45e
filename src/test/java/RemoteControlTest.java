/*
 * Drives Apps303's remote control through a SockCLI session on port 9999: a command with an
 * unknown number answers OK and makes the program learn the next control the user releases, and
 * later commands with that number drive that control. The ordered tests share one connection
 * opened in @BeforeAll and run by @Order, with FINISH last because it ends the session. The
 * unordered simulator test checks that NoobSynthCommandSimulator sends button and slider messages
 * to a local ServerSocket and shows the reply.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import LORLALIA.SEQUENCER_GUI;
import LORLALIA.SlidLux;
import LORLALIA.VCA_GUI;
import MODULES.SEQUENCER;
import MODULES.VCA;
import NorriRa.SOCKET.SockCLI;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemoteControlTest {

	static void dispatch(Component c, int id) throws Exception {
		// Key ids get a space KeyEvent; every other id gets a left-button MouseEvent at (1, 1), on
		// the event thread.
		Components.onEdt(() -> c.dispatchEvent(id >= KeyEvent.KEY_FIRST && id <= KeyEvent.KEY_LAST
				? new KeyEvent(c, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ')
				: new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** Sends a command and gives the answers that came before its echo. */
	static List<String> send(SockCLI cli, String command) throws Exception {
		assertTrue(cli.write(command + "\n"));
		List<String> answers = new ArrayList<String>();
		// Every line read before the command's echo is an answer; the echo itself is not returned.
		for (String line = cli.dis.readLine(); !command.equals(line); line = cli.dis.readLine()) answers.add(line);
		return answers;
	}

	/** Apps303 takes one remote session: the tests share it, FINISH last. */
	static SockCLI cli;

	@BeforeAll
	static void connect() throws Exception {
		// Starts the one shared Apps303, then retries the connection while it binds its port.
		Running.apps303();
		for (int i = 0; i < 50 && cli == null; i++) {
			try {
				cli = new SockCLI("localhost", 9999);
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
	}

	@Test
	@Order(1)
	void unknownNumbersLearnTheNextControlReleasedThenDriveIt() throws Exception {
		Apps303 apps = Running.apps303();
		VCA vca = (VCA) apps.sound.synthetiser[4].get_module("VCA_1");
		VCA_GUI panel = Components.all(apps.getContentPane(), VCA_GUI.class).stream().filter(p -> p.module == vca)
				.findFirst().get();
		JCheckBox bypass = PanelsTest.button(panel, JCheckBox.class, "BYPASS");
		SlidLux attack = Components.all(panel, SlidLux.class).get(0);

		// The unknown number 41 answers OK and untoggle answers nothing; releasing the bypass box
		// teaches it number 41.
		assertEquals(List.of("OK"), send(cli, "BTTOGGLE_41"));
		assertEquals(List.of(), send(cli, "BTUNTOGGLE_41"));
		dispatch(bypass, MouseEvent.MOUSE_RELEASED);
		boolean before = bypass.isSelected();
		assertEquals(List.of("OK"), send(cli, "BTTOGGLE_41"));
		send(cli, "BTUNTOGGLE_41");
		assertNotEquals(before, bypass.isSelected());
		// The next toggle flips the box once, and the module's bypass matches it.
		assertEquals(bypass.isSelected(), vca.getBYPASS(), "box and module toggled once, together");

		assertEquals(List.of("OK"), send(cli, "SLDCHANGE_42_50"));
		dispatch(attack, MouseEvent.MOUSE_RELEASED);
		send(cli, "SLDCHANGE_42_25");
		// The learned slider command value 25 gives 2500 on both the knob and Sa_time.
		assertEquals(2500, attack.getValue());
		assertEquals(2500, vca.Sa_time);
	}

	@Test
	@Order(2)
	void aLearnedButtonIsPressedAndASliderSpansFromItsMinimum() throws Exception {
		Apps303 apps = Running.apps303();
		SEQUENCER seq = (SEQUENCER) apps.sound.synthetiser[4].get_module("SEQUENCER_1");
		SEQUENCER_GUI panel = Components.all(apps.getContentPane(), SEQUENCER_GUI.class).stream()
				.filter(p -> p.module == seq).findFirst().get();
		JButton random = PanelsTest.button(panel, JButton.class, "Random");
		// An array holds the count, since the lambda can only use an effectively final variable.
		int[] pressed = { 0 };
		random.addActionListener(e -> pressed[0]++);
		send(cli, "BTTOGGLE_43");
		dispatch(random, MouseEvent.MOUSE_RELEASED);
		send(cli, "BTTOGGLE_43");
		// The first toggle arms learning and the release teaches number 43, so only the second
		// toggle presses the button, once.
		assertEquals(1, pressed[0]);

		send(cli, "SLDCHANGE_44_50");
		dispatch(Components.all(panel, JSlider.class).stream().filter(sl -> sl.getMinimum() == -32).findFirst().get(),
				MouseEvent.MOUSE_RELEASED);
		send(cli, "SLDCHANGE_44_0");
		// Value 0 lands on the slider's minimum of -32, which gives a divider of 1/32.
		assertEquals(1 / 32f, seq.getDivider());
	}

	@Test
	@Order(3)
	void finishEndsTheSession() throws Exception {
		assertEquals(List.of("OK"), send(cli, "FINISH"));
		cli.write("HELLO\n");
		Thread.sleep(500);
		// After FINISH, HELLO gets no echo and no answer within 500 ms.
		assertEquals(0, cli.dis.available());
	}

	@Test
	void simulatorSendsItsButtonsAndSlidersAndShowsTheAnswer() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			// The simulator reads the static port when it is built, so it connects to this free
			// local port; the port goes back to 9999 right after.
			NoobSynthCommandSimulator.port = server.getLocalPort();
			NoobSynthCommandSimulator simulator = new NoobSynthCommandSimulator();
			NoobSynthCommandSimulator.port = 9999;
			try (Socket client = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				JButton two = PanelsTest.button(simulator, JButton.class, "2");
				// Once by mouse and once by the space key after the window is shown and focused,
				// each giving a toggle and untoggle pair.
				dispatch(two, MouseEvent.MOUSE_PRESSED);
				dispatch(two, MouseEvent.MOUSE_RELEASED);
				Components.onEdt(() -> simulator.setVisible(true));
				Apps303Test.focus(two);
				dispatch(two, KeyEvent.KEY_PRESSED);
				dispatch(two, KeyEvent.KEY_RELEASED);
				JSlider three = Components.all(simulator, JSlider.class).get(2);
				Components.onEdt(() -> three.setValue(75));
				dispatch(three, MouseEvent.MOUSE_RELEASED);
				for (String line : List.of("BTTOGGLE_2", "BTUNTOGGLE_2", "BTTOGGLE_2", "BTUNTOGGLE_2", "SLDCHANGE_3_75"))
					assertEquals(line, in.readLine());

				// The reply must show up in a label within 50 polls of 100 ms.
				new PrintStream(client.getOutputStream(), true).println("2_answer");
				boolean shown = false;
				for (int i = 0; i < 50 && !shown; i++) {
					Thread.sleep(100);
					shown = Components.all(simulator, JLabel.class).stream().anyMatch(l -> "2_answer".equals(l.getText()));
				}
				assertTrue(shown);
			} finally {
				Components.onEdt(simulator::dispose);
			}
		}
	}
}
