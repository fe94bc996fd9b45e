/*
 * Opens a window whose whole content is one Miam panel bound to the given UserCreatedSound, so the
 * window only hosts controls that read and write that model.
 */
import LorreNia.UserCreatedSound;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MixerConsole extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private Miam jPanel = null;
	/**
	 * Passed unchanged to Miam, so it must be non-null before getJPanel runs.
	 */
	UserCreatedSound parent = null;
	/**
	 * This is the default constructor
	 */
	public MixerConsole() {
		super();
		initialize();
	}
	
	public MixerConsole(UserCreatedSound p) {
		super();
		parent = p;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        this.setTitle("JFrame");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return Miam
	 */
	private Miam getJPanel() {
		if (jPanel == null) {
			jPanel = new Miam(parent);
			// Replacing Miam's BorderLayout means its inner grid is laid out with default
			// GridBagConstraints: kept at its preferred size and centred rather than stretched to
			// fill.
			jPanel.setLayout(new GridBagLayout());
		}
		return jPanel;
	}

}
