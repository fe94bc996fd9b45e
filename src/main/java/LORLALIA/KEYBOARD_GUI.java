/*
 * A panel for a KEYBOARD module with no controls: a fixed 128 by 64 size and only the inherited
 * name label.
 */
package LORLALIA;

import MODULES.KEYBOARD;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;

public class KEYBOARD_GUI extends MODULE_GUI
{
   
	private static final long serialVersionUID = -6457042762720609176L;

	public KEYBOARD_GUI(KEYBOARD key, Synthe_1 synthe)
	{
		super(key,synthe);
		this.setSize(new Dimension(128,64));
		this.add(jLabel_NAME, null);
	}	
	
}
