/*
 * Shows a VARIABLE module as a fixed 128 by 64 panel holding only the inherited name label over
 * the keyboard background image.
 */
package LORLALIA;

import MODULES.VARIABLE;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;

public class VARIABLE_GUI extends MODULE_GUI {
	private static final long serialVersionUID = -6457042762720609176L;

public VARIABLE_GUI(VARIABLE variable,Synthe_1 synthe) {
	super (variable,synthe);
	this.setSize(new Dimension(128,64));
	this.add(jLabel_NAME, null);
	this.setBackImage("Images//FOND_KEYBOARD.png");
  }
}
