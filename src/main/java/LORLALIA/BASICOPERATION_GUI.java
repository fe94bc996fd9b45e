/*
 * Lets the user pick the operation of a BASICOPERATION module from a combo box listing every
 * operation_type, and writes the choice straight into the module's Type field.
 */
package LORLALIA;

import MODULES.BASICOPERATION;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Panel for a BASICOPERATION module: a combo box selects the operation type.
 */

public class BASICOPERATION_GUI extends MODULE_GUI {

	private static final long serialVersionUID = -6457042762720609176L;
	
	
	private JComboBox jComboBox_LIST_OPERATIONS = null;
	
	
	BASICOPERATION op=null;
	
	public BASICOPERATION_GUI(BASICOPERATION op1,Synthe_1 synthe) {
		super(op1,synthe);
		// op must be set before initialize, because building the combo box reads op.Type.
		op=op1;
		initialize();
		setBackImage("Images//FOND_KEYBOARD.png");
	}
	

	private void initialize() {
		
		this.setSize(new Dimension(128,128));
		this.add(jLabel_NAME, null);
		this.add(getJComboBox_LIST_OPERATIONS(), null);
		    
	}




	private JComboBox getJComboBox_LIST_OPERATIONS() {
		if (jComboBox_LIST_OPERATIONS == null) {
			jComboBox_LIST_OPERATIONS = new  JComboBox();
			BASICOPERATION.operation_type[] t=BASICOPERATION.operation_type.values();
			for(int i=0;i<t.length;i++)
				jComboBox_LIST_OPERATIONS.insertItemAt(t[i].name(), i);
			int v=0;
			// A null Type selects the first constant.
			if (op.Type!=null)
				v=op.Type.ordinal();
			jComboBox_LIST_OPERATIONS.setSelectedIndex(v);
			// The listener is added after the first selection, so filling the box does not write
			// back to op.Type.
			jComboBox_LIST_OPERATIONS.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {    

					String m=(String)jComboBox_LIST_OPERATIONS.getSelectedItem();
					op.Type=BASICOPERATION.operation_type.valueOf(m);
				}
			});
		}
		return jComboBox_LIST_OPERATIONS;
	}




}
