/*
 * Shows a live view of an AFFICHAGE module: a progress bar, a disabled check box and a read-only
 * text field, stacked under the inherited name label. Two Swing timers poll the module on the
 * event thread, a fast one for the bar and box and a slower one for the text.
 */
package LORLALIA;

import MODULES.AFFICHAGE;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Display panel showing the current value of an AFFICHAGE module.*/
public class AFFICHAGE_GUI extends MODULE_GUI  {

	private static final long serialVersionUID = -6457042762720609176L;
	private JTextField jTextField_VAR = null;
	AFFICHAGE aff=null;
	private JProgressBar jProgressBar = null;
	private JCheckBox jCheckBox = null;

	
	

	public AFFICHAGE_GUI(final AFFICHAGE aff1,Synthe_1 synthe) {
		super(aff1,synthe);
		initialize();

		setBackImage("Images//FOND_KEYBOARD.png");
		aff=aff1;
		Timer timer=new Timer(50,new ActionListener() {
		
			public void actionPerformed(ActionEvent evt) {
				// The bar runs from 0 to 100, so the value is scaled by ten; for example 0.37
				// becomes 3.7 and is truncated to 3.
				float v=aff1.getValue();
				jProgressBar.setValue((int)(v*10));
				// The box is ticked only while the value is 1.0 or more.
				if (v>=1.0f)
					jCheckBox.setSelected(true);
				else
					jCheckBox.setSelected(false);
			}
			
		});
		
		timer.start();

		Timer timer2=new Timer(500,new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				// Refreshed every 500 ms from getValue(0), not from getValue() like the bar.
				jTextField_VAR.setText(aff1.getValue(0)+"");
			}
			
		});
		
		timer2.start();
	}


	

	private void initialize() {

			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.setSize(new Dimension(128,64));
			this.add(jLabel_NAME, null);
			this.add(getJProgressBar(), null);
			this.add(getJCheckBox(), null);
			this.add(getJTextField_VAR(), null);
		    
	}




	private JTextField getJTextField_VAR() {
		if (jTextField_VAR == null) {
			jTextField_VAR = new JTextField();
	
			jTextField_VAR.setEditable(false);
		}
		return jTextField_VAR;
	}




	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar(0,100);
		}
		return jProgressBar;
	}




	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setEnabled(false);
		}
		return jCheckBox;
	}
}
