/*
 * Edits a filter module with three knobs for mix level, cutoff frequency and Q, plus a bypass
 * check box. Each knob listener scales its value and passes it to the module. It then calls
 * refresh_gui, which reads every value back from the module into all knobs and labels, so the
 * labels show what the module stored. initialize builds the widgets and ends with that same
 * refresh. The bypass box writes the module's Bypass field directly.
 */
package LORLALIA;

import MODULES.VCFTB303;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class VCFTB303_GUI extends MODULE_GUI {
	private static final long serialVersionUID = -5407713836709422870L;

private SlidLux jSlider_FILTER_RATIO = null;

private JLabel jLabel_FILTER_LEVEL = null;

private SlidLux jSlider_FILTER_CUT = null;

private JLabel jLabel_FILTER_CUT = null;

private SlidLux jSlider_Q = null;

private JLabel jLabel_Q = null;

VCFTB303 vcf;
/**
 * Applied to each knob through setOpaque when it is created.
 */
boolean OPAQUE_SLIDERS=false;
Color COLOR_BACKGROUND=Color.yellow;
private JCheckBox jCheckBox_BYpass = null;

public VCFTB303_GUI(VCFTB303 vcf_tb303,Synthe_1 synthe) {
  super (vcf_tb303,synthe);
  setBackImage("Images//FOND_VCFTB303.png");
  vcf=vcf_tb303;
  initialize();
}
  public void set_NEWOBJECT(VCFTB303 vcf_tb303) {
	  vcf=vcf_tb303;
	  refresh_gui();
  }
/**
 * refresh_gui runs last because it writes to every knob, label and the check box, and those must
 * already exist.
 */
private void initialize() {
	this.jLabel_NAME.setBounds(new Rectangle(59, 106, 111, 16));
	this.setSize(181, 121);
	this.setPreferredSize(new Dimension(300, 150));
	this.setLayout(null);
	jLabel_Q = new JLabel();
	jLabel_Q.setBounds(new Rectangle(60, 75, 106, 16));
	jLabel_Q.setText("Q");
	jLabel_FILTER_CUT = new JLabel();
	jLabel_FILTER_CUT.setBounds(new Rectangle(60, 45, 106, 16));
	jLabel_FILTER_CUT.setText("FILTER_CUT");
	jLabel_FILTER_LEVEL = new JLabel();
	jLabel_FILTER_LEVEL.setBounds(new Rectangle(60, 15, 106, 16));
	jLabel_FILTER_LEVEL.setText("FILTER MIX LEVEL");
	this.add(getSlidLux_FILTER_RATIO(), null);
	this.add(jLabel_FILTER_LEVEL, null);
	this.add(getSlidLux_FILTER_CUT(), null);
	this.add(jLabel_FILTER_CUT, null);
	this.add(getSlidLux_Q(), null);
	this.add(jLabel_Q, null);
	this.add(jLabel_NAME, null);
	this.add(getJCheckBox_BYpass(), null);
	refresh_gui();
}

	private SlidLux getSlidLux_FILTER_RATIO() {
		if (jSlider_FILTER_RATIO == null) {
			jSlider_FILTER_RATIO = new SlidLux();
			jSlider_FILTER_RATIO.setOpaque(OPAQUE_SLIDERS);
			// Only the position is set here. The 31 by 31 size comes from the SlidLux constructor.
			jSlider_FILTER_RATIO.setLocation(15, 15);
			jSlider_FILTER_RATIO.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
					// The default range is 0 to 100, so the level runs from 0 to 1. For example,
					// 50 gives 0.5.
					vcf.setFilter_Level(jSlider_FILTER_RATIO.getValue()/100f);
					refresh_gui();
				}
			});
		}
		return jSlider_FILTER_RATIO;
	}

	private SlidLux getSlidLux_FILTER_CUT() {
		if (jSlider_FILTER_CUT == null) {
			jSlider_FILTER_CUT = new SlidLux();
			jSlider_FILTER_CUT.setOpaque(OPAQUE_SLIDERS);
			jSlider_FILTER_CUT.setMinimum(0);
			// The cutoff is passed in hertz as an integer from 0 to 11025.
			jSlider_FILTER_CUT.setMaximum(11025);
			jSlider_FILTER_CUT.setLocation(15, 45);
			jSlider_FILTER_CUT.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
					vcf.set_filter_HiCutOff(jSlider_FILTER_CUT.getValue());
					refresh_gui();
				}
			});
		}
		return jSlider_FILTER_CUT;
	}

	private SlidLux getSlidLux_Q() {
		if (jSlider_Q == null) {
			jSlider_Q = new SlidLux();
			jSlider_Q.setOpaque(OPAQUE_SLIDERS);
			 jSlider_Q.setMaximum(10000);
			jSlider_Q.setLocation(15, 75);
			jSlider_Q.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
				 // Maps 0 to 10000 onto 0 to 1. For example, 2500 gives Q=0.25. refresh_gui on the
				 // next lines then replaces this label with its own "Q=" text.
				 float c=jSlider_Q.getValue()/10000f;
				 vcf.setQ(c);
				 jLabel_Q.setText("Q = "+c);
				refresh_gui();
				}
			});
		}
		return jSlider_Q;
	}
	public void refresh_gui() {
		// The inverse scaling truncates. For example, Q=0.33333 puts the knob at 3333.
		jSlider_Q.setValue((int) (vcf.getQ()*10000));
		 jLabel_Q.setText("Q="+vcf.getQ());
		 jSlider_FILTER_CUT.setValue((int) vcf.getFrequence());
		 jLabel_FILTER_CUT.setText("Cut hz="+vcf.getFrequence());
		jSlider_FILTER_RATIO.setValue((int) (vcf.getFilter_Level()*100));
		 jLabel_FILTER_LEVEL.setText("Cut Ratio="+vcf.getFilter_Level());
		jCheckBox_BYpass.setSelected(vcf.Bypass);
	}
	/**
	 * This method initializes jCheckBox_BYpass	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYpass() {
		if (jCheckBox_BYpass == null) {
			jCheckBox_BYpass = new JCheckBox();
			jCheckBox_BYpass.setBounds(new Rectangle(0, 0, 106, 16));
			jCheckBox_BYpass.setText("Bypass");
			jCheckBox_BYpass.setSelected(vcf.Bypass);
			// VK_UNDEFINED leaves the box with no mnemonic key.
			jCheckBox_BYpass.setMnemonic(KeyEvent.VK_UNDEFINED);
			jCheckBox_BYpass.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					vcf.Bypass=jCheckBox_BYpass.isSelected();
				}
			});
		}
		return jCheckBox_BYpass;
	}
}
