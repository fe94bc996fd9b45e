/*
 * Builds a fixed-layout Swing panel for one VCFVOWEL module, with a gain slider, a vowel selector
 * and a bypass checkbox. The constructor stores the module, then initialize creates each control
 * through its lazy getter at absolute positions. Listeners read the module field when they fire,
 * scale the control value, call the module's setter and label the result from its getter.
 */
package LORLALIA;

import MODULES.VCFVOWEL;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class VCFVOWEL_GUI extends MODULE_GUI {

	
	private static final long serialVersionUID = -1487393240607951101L;
	
	/**
	 * Shared by all listeners and dereferenced at event time, so replacing it through
	 * set_NEWOBJECT retargets them.
	 */
	VCFVOWEL 	vcf=null;
	
	
	
	private JLabel      	jLabel_GAIN = null;
	private SlidLux  	jSlider_GAIN = null;
	private JCheckBox 	jCheckBox_BYPASS = null;
	private JSlider			jSlider_TYPE = null;
	private JLabel      	jLabel_TYPE = null;
	
	
	public VCFVOWEL_GUI(VCFVOWEL module,Synthe_1 synthe) {
		super(module,synthe);
		this.setBackground(new Color(255,0,0,127));
		
		/* mettre le nom de votre fond */
		this.setBackImage("Images//FOND_VCA.png");
		
		// Must precede initialize, since the bypass checkbox takes its initial state from
		// vcf.isBypass().
		vcf=module;
		initialize();	    	  
		refresh_gui();
		
		
	}
	
	/**
	 * Swaps the module the listeners write to; the controls are not resynchronised, since
	 * refresh_gui does nothing.
	 */
	public void set_NEWOBJECT(VCFVOWEL module){
		
		vcf=module;
		refresh_gui();
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		jLabel_NAME.setBounds(new Rectangle(30,0,151,16));
		jLabel_TYPE = new JLabel();
		jLabel_TYPE.setBounds(new Rectangle(120, 0, 91, 31));
		jLabel_TYPE.setText("VOWEL");
		
		this.setLayout(null);
		jLabel_GAIN= new JLabel();
		jLabel_GAIN.setText("GAIN");
		jLabel_GAIN.setBounds(new Rectangle(60, 45, 136, 16));
		// A height of 121 leaves room for the gain row at y 45 and the checkbox, which ends at y
		// 106.
		this.setSize(211, 121);
		this.add(jLabel_GAIN, null);
		this.add(getSlidLux_GAIN(), null);
		this.add(getJCheckBox_BYPASS(), null);
		
		
		this.add(getJSlider_TYPE(),null);
		this.add(jLabel_TYPE,null);
		this.add(jLabel_NAME, null);
	}

	

	/**
	 * Empty, so the controls are never reset from the module's values.
	 */
	public void refresh_gui()
	{
		
			
		
	}
	
	
	

	/**
	 * This method initializes jSlider_GAIN
	 * 
	 * @return SlidLux
	 */
	private SlidLux getSlidLux_GAIN() {
		if(jSlider_GAIN == null) {
			jSlider_GAIN = new SlidLux(0,10);
			jSlider_GAIN.setBounds(new Rectangle(15, 45, 31, 31));
			jSlider_GAIN.setMaximum(100);
			jSlider_GAIN.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					// The position is in hundredths: the maximum of 100 gives amplitude 1.0, and
					// 75 gives 0.75.
					float v=jSlider_GAIN.getValue()/100f;
					vcf.setAmplitude(v);
					jLabel_GAIN.setText("GAIN "+vcf.getAmplitude());
					
				}
			});
		}
		return jSlider_GAIN;
	}

	
	
	/**
	 * This method initializes jCheckBox_BYPASS 
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getJCheckBox_BYPASS() {
		if(jCheckBox_BYPASS == null) {
			jCheckBox_BYPASS = new JCheckBox();			
			jCheckBox_BYPASS.setText("BYPASS");
			jCheckBox_BYPASS.setBounds(new Rectangle(0, 75, 91, 31)) ;
			jCheckBox_BYPASS.setSelected(vcf.isBypass());

			jCheckBox_BYPASS.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					
					// Mirrors the checkbox state directly into the module's boolean bypass flag.
					vcf.setBypass(jCheckBox_BYPASS.isSelected());
					
				}
			});
		}
		return jCheckBox_BYPASS;
	}

	
	
	/**
	 * Offers five vowel positions, 0 to 4, since JSlider's default minimum is 0; the label text
	 * comes from the module's getVowelnumString for the chosen number.
	 */
	private JSlider getJSlider_TYPE() {
		if(jSlider_TYPE == null) {
			jSlider_TYPE = new JSlider();
			jSlider_TYPE.setMaximum(4);
			jSlider_TYPE.setBounds(new Rectangle(0, 0, 121, 31));
			jSlider_TYPE.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					int	v=jSlider_TYPE.getValue();
					vcf.setVowelnum(v);
					jLabel_TYPE.setText("VOWEL "+vcf.getVowelnumString());
					
				}
			});
		}
		return jSlider_TYPE;
	}
	
	
	
	
}
