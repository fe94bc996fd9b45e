import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;

// The socket client this simulator was written against is missing, so every member fails with an Error.
public class NoobSynthCommandSimulator extends JFrame {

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

	private JMenuItem saveMenuItem = null;

	private JButton [] jButton = null;

	private JLabel label_boutons = null;
	
	private JLabel jLabel = null;
	
	int num_slide ;
	int old_value ;
	
    /**
     * Static, so shared by every instance, unlike num_slide and old_value.
     */
    static int old_X ;
    static int old_Y ;
    
    /**
     * An object whose constructor throws after super() returns is still finalizable, so this can
     * run. The JVM ignores an exception thrown from finalize.
     */
    @Override
    protected void finalize() {
    	throw new Error("Unresolved compilation problems: \n\tsock cannot be resolved\n\tsock cannot be resolved\n");
    }
	
	/**
	 * These take a JButton or JSlider plus an int, so they overload rather than override
	 * Component's addKeyListener and addMouseListener. Calls with a plain listener still reach
	 * JFrame's own versions.
	 */
	void addKeyListener(JButton f,int num){
		throw new Error("Unresolved compilation problems: \n\tsock cannot be resolved\n\tsock cannot be resolved\n");
	}
	
	void addMouseListener(JButton f,int num){
		throw new Error("Unresolved compilation problems: \n\tsock cannot be resolved\n\tsock cannot be resolved\n\tsock cannot be resolved\n\tsock cannot be resolved\n");
	}
	
	
	void addMouseListenerSliders(JSlider f,int num){
		throw new Error("Unresolved compilation problems: \n\tsock cannot be resolved\n\tsock cannot be resolved\n");
	}	
	/**
	 * This is the default constructor
	 */
	public NoobSynthCommandSimulator() throws HeadlessException {
		// In a headless environment JFrame's constructor throws HeadlessException here, before the
		// Error below is reached.
		super();
		// Error is not an Exception, so a catch (Exception) around construction does not stop it.
		throw new Error("Unresolved compilation problems: \n\tThe import NorriRa.SOCKET.SockCLI cannot be resolved\n\tSockCLI cannot be resolved to a type\n\tsock cannot be resolved\n\tSockCLI cannot be resolved to a type\n");
	}

	public NoobSynthCommandSimulator(GraphicsConfiguration arg0) {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import NorriRa.SOCKET.SockCLI cannot be resolved\n\tSockCLI cannot be resolved to a type\n\tsock cannot be resolved\n\tSockCLI cannot be resolved to a type\n");
	}

	public NoobSynthCommandSimulator(String arg0) throws HeadlessException {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import NorriRa.SOCKET.SockCLI cannot be resolved\n\tSockCLI cannot be resolved to a type\n\tsock cannot be resolved\n\tSockCLI cannot be resolved to a type\n");
	}

	public NoobSynthCommandSimulator(String arg0, GraphicsConfiguration arg1) {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import NorriRa.SOCKET.SockCLI cannot be resolved\n\tSockCLI cannot be resolved to a type\n\tsock cannot be resolved\n\tSockCLI cannot be resolved to a type\n");
	}

	/**
	 * Starting this class as a program always ends in this Error.
	 */
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void initialize() {
		throw new Error("Unresolved compilation problems: \n\tsock cannot be resolved\n\tSockCLI cannot be resolved to a type\n");
	}

	private JPanel getJContentPane() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuBar getJJMenuBar() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenu getFileMenu() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenu getEditMenu() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenu getHelpMenu() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getExitMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getAboutMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getCutMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getCopyMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getPasteMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JMenuItem getSaveMenuItem() {
		throw new Error("Unresolved compilation problem: \n");
	}

}
