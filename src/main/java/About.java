/*
 * Modal dialog showing only its owner frame's title, centred above an OK button that disposes it.
 * The constructor builds the content through lazy getters, so the title is read once, when the
 * dialog is built.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: names the program by its owner window's title; OK closes it.
 */
public class About extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jButton_OK = null;

	public About(Frame owner) {
		super(owner, "About", true);
		initialize();
	}

	private void initialize() {
		this.setSize(300, 120);
		this.setContentPane(getJContentPane());
		// Centring runs after setSize so that the 300 x 120 box is the size placed over the owner.
		this.setLocationRelativeTo(getOwner());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(new JLabel(((Frame) getOwner()).getTitle(), JLabel.CENTER), BorderLayout.CENTER);
			jContentPane.add(getJButton_OK(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JButton getJButton_OK() {
		if (jButton_OK == null) {
			jButton_OK = new JButton();
			jButton_OK.setText("OK");
			jButton_OK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return jButton_OK;
	}
}
