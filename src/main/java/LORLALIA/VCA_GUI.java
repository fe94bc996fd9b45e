/*
 * Edits the envelope of a VCA module. It uses four knobs for attack, decay, sustain and release,
 * and two check boxes for bypass and invert. Each knob listener writes its value straight into a
 * vca field and updates its own label. The check boxes call the module's setters. refresh_gui
 * copies the module's current values back into the knobs and labels. set_NEWOBJECT swaps in
 * another module and refreshes. The listeners read the vca field each time they run, so after a
 * swap they write to the new module.
 */
package LORLALIA;

import MODULES.VCA;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class VCA_GUI extends MODULE_GUI {
	private static final long serialVersionUID = -1487393240607951101L;
/**
 * The module every listener writes to. set_NEWOBJECT replaces it.
 */
VCA vca=null;

	private JLabel jLabel_ATTACK = null;

	private JLabel jLabel_DECAY = null;

	private JLabel jLabel_SUSTAIN = null;

	private JLabel jLabel_RELEASE = null;

	private SlidLux jSlider_ATTACK = null;

	private SlidLux jSlider_DECAY = null;

	private SlidLux jSlider_SUSTAIN = null;

	private SlidLux jSlider_RELEASE = null;

	private JCheckBox jCheckBox_BYPASS = null;

	private JCheckBox jCheckBox_INVERT = null;


	/**
	 * initialize must run before refresh_gui, because refresh writes to the knobs and labels it
	 * creates.
	 */
	public VCA_GUI(VCA vcaModule,Synthe_1 synthe) {
		super (vcaModule,synthe);
		this.setBackground(new Color(255,0,0,127));
		this.setBackImage("Images//FOND_VCA.png");
		vca=vcaModule;
		initialize();
		refresh_gui();
	}
	public void set_NEWOBJECT(VCA vcaModule) {
		vca=vcaModule;
		refresh_gui();
	}
	private void initialize() {
		this.jLabel_NAME.setBounds(new Rectangle(30, 0, 151, 16));
		// With no layout manager, the setBounds rectangles are the final positions inside the
		// panel.
		this.setLayout(null);
		jLabel_RELEASE = new JLabel();
		jLabel_RELEASE.setText("RELEASE");
		jLabel_RELEASE.setBounds(new Rectangle(60, 120, 136, 16));
		jLabel_SUSTAIN = new JLabel();
		jLabel_SUSTAIN.setText("SUSTAIN");
		jLabel_SUSTAIN.setBounds(new Rectangle(60, 90, 136, 16));
		jLabel_DECAY = new JLabel();
		jLabel_DECAY.setText("DECAY");
		jLabel_DECAY.setBounds(new Rectangle(60, 60, 136, 16));
		jLabel_ATTACK = new JLabel();
		jLabel_ATTACK.setText("ATTACK");
		jLabel_ATTACK.setBounds(new Rectangle(60, 30, 136, 16));
		this.setSize(211, 194);
		this.add(jLabel_ATTACK, null);
		this.add(getSlidLux_ATTACK(), null);
		this.add(jLabel_DECAY, null);
		this.add(getSlidLux_DECAY(), null);
		this.add(jLabel_SUSTAIN, null);
		this.add(getSlidLux_SUSTAIN(), null);
		this.add(jLabel_RELEASE, null);
		this.add(getSlidLux_RELEASE(), null);
		this.add(getJCheckBox_BYPASS(), null);
		this.add(getJCheckBox_INVERT(), null);
		this.add(jLabel_NAME, null);
	}

	/**
	 * Creates the knob on first call only. The range is 0 to 10000, with the minimum left at the
	 * default 0.
	 */
	private SlidLux getSlidLux_ATTACK() {
		if (jSlider_ATTACK == null) {
			jSlider_ATTACK = new SlidLux();
			jSlider_ATTACK.setBounds(new Rectangle(15, 30, 31, 31));

			
			 jSlider_ATTACK.setMaximum(10000);

			jSlider_ATTACK.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
				 // The knob's integer value is stored unscaled. A drag up by 5 from 0 gives
				 // Sa_time=5.
				 vca.Sa_time=jSlider_ATTACK.getValue();
				 jLabel_ATTACK.setText("ATTACK "+vca.Sa_time);
				}
			});
		}
		return jSlider_ATTACK;
	}
	/**
	 * Needs the four knobs and labels that initialize creates. setValue stores the number without
	 * turning the knob image or firing the listeners, so refreshing does not write back to the
	 * module.
	 */
	public void refresh_gui() {
		jLabel_ATTACK.setText("ATTACK "+vca.Sa_time);
		jLabel_DECAY.setText("DECAY "+vca.Sd_time);
		jLabel_SUSTAIN.setText("SUSTAIN "+vca.Ss_level);
		jLabel_RELEASE.setText("RELEASE "+vca.Sr_time);
		jSlider_ATTACK.setValue((int) vca.Sa_time);
		jSlider_DECAY.setValue((int) vca.Sd_time);
		// Sustain is a fraction scaled by 100, and the cast truncates. For example, a level of
		// 0.257 puts the knob at 25.
		jSlider_SUSTAIN.setValue((int) (vca.Ss_level*100));
		jSlider_RELEASE.setValue((int) vca.Sr_time);
	}
	private SlidLux getSlidLux_DECAY() {
		if (jSlider_DECAY == null) {
			jSlider_DECAY = new SlidLux();
			jSlider_DECAY.setBounds(new Rectangle(15, 60, 31, 31));
    
			 jSlider_DECAY.setMaximum(10000);

			jSlider_DECAY.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
				 vca.Sd_time=jSlider_DECAY.getValue();
				 jLabel_DECAY.setText("DECAY "+vca.Sd_time);
				}
			});
		}
		return jSlider_DECAY;
	}
	private SlidLux getSlidLux_SUSTAIN() {
		if (jSlider_SUSTAIN == null) {
			// The (0,10) constructor sets value and minimum to 0. The next line widens the maximum
			// to 100, so the knob spans 0 to 100.
			jSlider_SUSTAIN = new SlidLux(0,10);
			jSlider_SUSTAIN.setBounds(new Rectangle(15, 90, 31, 31));

			 jSlider_SUSTAIN.setMaximum(100);

			jSlider_SUSTAIN.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
				 // Dividing by 100f gives a float level from 0.00 to 1.00. For example, 45 gives
				 // 0.45.
				 vca.Ss_level=jSlider_SUSTAIN.getValue()/100f;
				 // Prints the level to standard error on every drag step.
				 System.err.println("Leve = "+vca.Ss_level);
				 jLabel_SUSTAIN.setText("SUSTAIN "+vca.Ss_level);
				}
			});
		}
		return jSlider_SUSTAIN;
	}
	private SlidLux getSlidLux_RELEASE() {
		if (jSlider_RELEASE == null) {
			jSlider_RELEASE = new SlidLux();
			jSlider_RELEASE.setBounds(new Rectangle(15, 120, 31, 31));

			 jSlider_RELEASE.setMaximum(10000);

			jSlider_RELEASE.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(
						javax.swing.event.ChangeEvent e) {
				 vca.Sr_time=jSlider_RELEASE.getValue();
				 jLabel_RELEASE.setText("RELEASE "+vca.Sr_time);
				}
			});
		}
		return jSlider_RELEASE;
	}
	private JCheckBox getJCheckBox_BYPASS() {
		if (jCheckBox_BYPASS == null) {
			jCheckBox_BYPASS = new JCheckBox();
			jCheckBox_BYPASS.setText("BYPASS");
			jCheckBox_BYPASS.setBounds(new Rectangle(0, 165, 91, 31));
			// The starting state is read from the module when the box is created.
			jCheckBox_BYPASS.setSelected(vca.getBYPASS());
			jCheckBox_BYPASS.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					vca.setBYPASS(jCheckBox_BYPASS.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS;
	}

	private JCheckBox getJCheckBox_INVERT() {
		if (jCheckBox_INVERT == null) {
			jCheckBox_INVERT = new JCheckBox();
			jCheckBox_INVERT.setBounds(new Rectangle(105, 165, 91, 31));
			jCheckBox_INVERT.setText("INVERT");
			// The module stores invert as an int. Only 1 shows as checked, and any other value
			// shows unchecked.
			if (vca.getINVERT()==1) jCheckBox_INVERT.setSelected(true);
			else  jCheckBox_INVERT.setSelected(false);
			jCheckBox_INVERT.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jCheckBox_INVERT.isSelected()) 
						vca.setINVERT(1);
						else
							vca.setINVERT(0);
					}
				
			});
		}
		return jCheckBox_INVERT;
	}
	
}
