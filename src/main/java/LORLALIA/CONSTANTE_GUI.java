/*
 * Edits the value of a CONSTANTE module through a text field that starts with the current value
 * and writes back when Enter is pressed.
 */
package LORLALIA;

import MODULES.CONSTANTE;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class CONSTANTE_GUI extends MODULE_GUI {
	private static final long serialVersionUID = -6457042762720609176L;

	CONSTANTE constante=null;
	private JTextField jTextField_CST = null;
	
	
	public CONSTANTE_GUI(CONSTANTE cst,Synthe_1 synthe) {
		super(cst,synthe);
		// Assigned before initialize, because building the text field reads constante.
		constante=cst;
		initialize();
		setBackImage("Images//FOND_KEYBOARD.png");
	}
	
	
	
	private void initialize() {
		
		this.setSize(new Dimension(128,64));
		this.add(jLabel_NAME, null);
		this.add(getJTextField_CST(), null);
		    
	}


	

	private JTextField getJTextField_CST() {
		if (jTextField_CST == null) {
			jTextField_CST = new JTextField();
			// Read once at creation; later changes to the module do not update this text.
			jTextField_CST.setText(constante.getValue()+"");
			jTextField_CST.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Text that is not a float makes parseFloat throw NumberFormatException, and
					// the constant keeps its old value.
					constante.setValue(Float.parseFloat(jTextField_CST.getText()));
				}
				}); 

		}
		return jTextField_CST;
	}	
}
