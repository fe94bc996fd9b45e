/*
 * Builds a control window and, in the same initialize call, opens one SockCLI connection that the
 * button and slider listeners write text lines to. The NETWORK flag links the two sides: it
 * becomes 1 once the connection opens and 0 when the reader thread ends, and each write is skipped
 * while it is 0. A background thread reads lines from the connection and hands each one to the
 * event thread for display in the bottom label. Because initialize reads the static host and port,
 * main must set them before constructing the frame.
 */
import NorriRa.SOCKET.SockCLI;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;

/**
 * Remote control of Apps303: numbered buttons send BTTOGGLE_n when pressed and BTUNTOGGLE_n
 * when released, numbered sliders send SLDCHANGE_n_v (v in percent) when released, to the
 * host and port given on the command line (localhost 9999 by default).
 */
public class NoobSynthCommandSimulator extends JFrame {

	 /**
	  * 1 while connected, 0 otherwise; checked before each sock.write, so the controls stay usable
	  * without a connection.
	  */
	 int NETWORK = 0; 
	
	private JPanel jContentPane = null;

	private JMenuBar jJMenuBar = null;

	private JMenu fileMenu = null;

	private JMenu editMenu = null;

	private JMenu helpMenu = null;

	private JMenuItem exitMenuItem = null;

	private JMenuItem aboutMenuItem = null;

	private JMenuItem cutMenuItem = null;

	private JMenuItem copyMenuItem = null;

	private JMenuItem pasteMenuItem = null;

	/**
	 * Filled in getJContentPane; jButton[i] sends number i+1.
	 */
	private JButton [] jButton = null;

	private JLabel label_boutons = null;
	
	/**
	 * Bottom status line; created in getJContentPane, which must run before initialize sets its
	 * text.
	 */
	private JLabel jLabel = null;
	
	/** The number and value of the slider last released. */
	int num_slide ;
	int old_value ;

	/**
	 * Null until the SockCLI constructor succeeds, so code using it checks NETWORK or null first.
	 */
	SockCLI sock = null;

	/** Where main connects the window. */
	static String host = "localhost";
	static int port = 9999;
	
    static int old_X ;
    static int old_Y ;
    
    @Override
    protected void finalize() {
    	// The null check covers a failed connection attempt.
    	if (sock != null)
    		sock.close();
    }
	
	/**
	 * Any key pressed or released while the button has keyboard focus counts, not only space or
	 * enter, and sends the same pair as a mouse press.
	 */
	void addKeyListener(JButton f,final int num){
		f.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Each command ends with a newline, one command per line.
				if (NETWORK == 1) sock.write("BTTOGGLE_" + num + "\n");
			}
			public void keyReleased(KeyEvent e) {
				if (NETWORK == 1) sock.write("BTUNTOGGLE_" + num + "\n");
			}
		});
	}
	
	void addMouseListener(JButton f,final int num){
		f.addMouseListener(new MouseAdapter() {
			// mouseReleased is delivered to the component that got the press even if the pointer
			// has left it, so each BTTOGGLE sent is followed by a BTUNTOGGLE.
			public void mousePressed(MouseEvent e) {
				if (NETWORK == 1) sock.write("BTTOGGLE_" + num + "\n");
			}
			public void mouseReleased(MouseEvent e) {
				if (NETWORK == 1) sock.write("BTUNTOGGLE_" + num + "\n");
			}
		});
	}
	
	
	void addMouseListenerSliders(final JSlider f,final int num){
		f.addMouseListener(new MouseAdapter() {
			// Sends only on mouse release, so moving a slider with the keyboard sends nothing.
			public void mouseReleased(MouseEvent e) {
				num_slide = num;
				old_value = f.getValue();
				// Integer percent of the slider range: on the default 0 to 100 range, value 37
				// gives 37; on a 20 to 80 range, value 50 gives 30*100/60 = 50.
				int percent = (old_value - f.getMinimum()) * 100 / (f.getMaximum() - f.getMinimum());
				if (NETWORK == 1) sock.write("SLDCHANGE_" + num + "_" + percent + "\n");
			}
		});
	}	
	/**
	 * This is the default constructor
	 */
	public NoobSynthCommandSimulator() throws HeadlessException {
		super();
		initialize();
	}

	public NoobSynthCommandSimulator(GraphicsConfiguration arg0) {
		super(arg0);
		initialize();
	}

	public NoobSynthCommandSimulator(String arg0) throws HeadlessException {
		super(arg0);
		initialize();
	}

	public NoobSynthCommandSimulator(String arg0, GraphicsConfiguration arg1) {
		super(arg0, arg1);
		initialize();
	}

	/**
	 * Arguments: host and port of the Apps303 to drive, localhost and 9999 by default.
	 */
	public static void main(String[] args) {
		if (args.length > 0) host = args[0];
		// A port that is not a whole number throws NumberFormatException here, before any window
		// opens.
		if (args.length > 1) port = Integer.parseInt(args[1]);
		NoobSynthCommandSimulator simulator = new NoobSynthCommandSimulator();
		simulator.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		simulator.setVisible(true);
	}

	/**
	 * Connects to host:port, then shows each answer of the server in jLabel until it closes.
	 */
	private void initialize() {
		this.setSize(520, 320);
		this.setJMenuBar(getJJMenuBar());
		// Must come before the connection block, because jLabel is created inside getJContentPane.
		this.setContentPane(getJContentPane());
		this.setTitle("NoobSynthCommandSimulator " + host + ":" + port);
		try {
			// On IOException the method returns early: NETWORK stays 0 and no reader thread
			// starts.
			sock = new SockCLI(host, port);
			NETWORK = 1;
			jLabel.setText("Connected to " + host + ":" + port);
		} catch (IOException e) {
			jLabel.setText("No connection to " + host + ":" + port + " : " + e.getMessage());
			return;
		}
		// readLine blocks until a line arrives and returns null at end of stream, which ends the
		// loop.
		new Thread() {
			public void run() {
				try {
					String answer;
					while ((answer = sock.dis.readLine()) != null) {
						// answer is reassigned on each pass, so the anonymous Runnable needs this
						// final copy to capture.
						final String text = answer;
						// Swing components are to be updated on the event dispatch thread, so each
						// line is posted there rather than set from this thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								jLabel.setText(text);
							}
						});
					}
				} catch (IOException e) {
					System.err.println("Connection closed : " + e);
				}
				// Reached both at end of stream and after an IOException, so later clicks stop
				// writing.
				NETWORK = 0;
			}
		}.start();
	}

	/**
	 * Buttons 1 to 8 above sliders 1 to 4; the server's last answer below.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			JPanel buttons = new JPanel();
			label_boutons = new JLabel("Boutons");
			buttons.add(label_boutons);
			jButton = new JButton[8];
			for (int i = 0; i < jButton.length; i++) {
				jButton[i] = new JButton("" + (i + 1));
				addMouseListener(jButton[i], i + 1);
				addKeyListener(jButton[i], i + 1);
				buttons.add(jButton[i]);
			}
			JPanel sliders = new JPanel();
			// Four sliders on the default 0 to 100 range, each with a titled border numbered 1 to
			// 4.
			for (int i = 0; i < 4; i++) {
				JSlider slider = new JSlider(JSlider.VERTICAL);
				slider.setBorder(BorderFactory.createTitledBorder("" + (i + 1)));
				addMouseListenerSliders(slider, i + 1);
				sliders.add(slider);
			}
			jLabel = new JLabel();
			jContentPane.add(buttons, BorderLayout.NORTH);
			jContentPane.add(sliders, BorderLayout.CENTER);
			jContentPane.add(jLabel, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getEditMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getExitMenuItem());
		}
		return fileMenu;
	}

	private JMenu getEditMenu() {
		if (editMenu == null) {
			editMenu = new JMenu();
			editMenu.setText("Edit");
			editMenu.add(getCutMenuItem());
			editMenu.add(getCopyMenuItem());
			editMenu.add(getPasteMenuItem());
		}
		return editMenu;
	}

	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	private JMenuItem getExitMenuItem() {
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sends a farewell line and closes only when connected; the program exits
					// either way.
					if (NETWORK == 1) {
						sock.write("Bye.\n");
						sock.close();
					}
					System.exit(0);
				}
			});
		}
		return exitMenuItem;
	}

	private JMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new About(NoobSynthCommandSimulator.this).show();
				}
			});
		}
		return aboutMenuItem;
	}

	private JMenuItem getCutMenuItem() {
		if (cutMenuItem == null) {
			cutMenuItem = new JMenuItem();
			cutMenuItem.setText("Cut");
			// The final true makes each shortcut fire on key release; the DefaultEditorKit actions
			// act on whichever text component has focus.
			cutMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_X, java.awt.Event.CTRL_MASK, true));
			cutMenuItem.addActionListener(new DefaultEditorKit.CutAction());
		}
		return cutMenuItem;
	}

	private JMenuItem getCopyMenuItem() {
		if (copyMenuItem == null) {
			copyMenuItem = new JMenuItem();
			copyMenuItem.setText("Copy");
			copyMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK, true));
			copyMenuItem.addActionListener(new DefaultEditorKit.CopyAction());
		}
		return copyMenuItem;
	}

	private JMenuItem getPasteMenuItem() {
		if (pasteMenuItem == null) {
			pasteMenuItem = new JMenuItem();
			pasteMenuItem.setText("Paste");
			pasteMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_V, java.awt.Event.CTRL_MASK, true));
			pasteMenuItem.addActionListener(new DefaultEditorKit.PasteAction());
		}
		return pasteMenuItem;
	}

}
