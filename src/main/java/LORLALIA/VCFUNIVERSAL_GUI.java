/*
 * Builds a fixed-layout Swing panel for one VCFUNIVERSAL filter module, with level, cutoff, gain
 * and Q sliders, a filter-type slider and a bypass checkbox. The constructor stores the module,
 * then initialize creates each control through its lazy getter and places it at absolute pixel
 * positions. Each listener scales the control's integer position to the module's unit and calls
 * the module's setter. The four SlidLux listeners then read the value back through the getter for
 * their label. Listeners read the module field when they fire, so set_NEWOBJECT redirects them all
 * without rebuilding anything.
 */
package LORLALIA;

import MODULES.VCFUNIVERSAL;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class VCFUNIVERSAL_GUI extends MODULE_GUI {

	
	private static final long serialVersionUID = -1487393240607951101L;
	
	/**
	 * Read by every listener when it fires rather than captured, so replacing it redirects
	 * existing controls; it must be non-null before initialize runs.
	 */
	VCFUNIVERSAL 	    	vcfUniv=null;
	private JLabel      	jLabel_LEVEL = null;
	private JLabel      	jLabel_CUTOFF = null;
	private JLabel      	jLabel_GAIN = null;
	private JLabel      	jLabel_Q = null;
	private SlidLux  	jSlider_LEVEL = null;
	private SlidLux  	jSlider_CUTOFF = null;
	private SlidLux  	jSlider_GAIN = null;
	private SlidLux  	jSlider_Q = null;
	private JCheckBox 	jCheckBox_BYPASS = null;
	private JSlider			jSlider_TYPE = null;
	private JLabel      	jLabel_TYPE = null;
	
	
	public VCFUNIVERSAL_GUI(VCFUNIVERSAL module,Synthe_1 synthe) {
		super(module,synthe);
		this.setBackground(new Color(255,0,0,127));
		
		/* mettre le nom de votre fond */
		this.setBackImage("Images//FOND_VCFUNIVERSAL.png");
		
		
		// Assigned before initialize because the bypass checkbox getter reads the module's current
		// bypass state, and that call would throw while the field is still null.
		vcfUniv=module;
		initialize();	    	  
		refresh_gui();
		
		
	}
	
	/**
	 * Swaps the module the listeners write to; the controls keep their current positions, since
	 * refresh_gui does nothing.
	 */
	public void set_NEWOBJECT(VCFUNIVERSAL module){
		
		vcfUniv=module;
		refresh_gui();
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		// The inherited name label is repositioned here; it shares the top row with the type
		// slider and the type label.
		jLabel_NAME.setBounds(new Rectangle(30,0,151,16));
		jLabel_TYPE = new JLabel();
		jLabel_TYPE.setBounds(new Rectangle(120, 0, 91, 31));
		jLabel_TYPE.setText("CutingOff");
		
		// With a null layout every component relies on its explicit setBounds, and each slider row
		// sits 30 pixels below the previous one (45, 75, 105, 135).
		this.setLayout(null);
		jLabel_Q = new JLabel();
		jLabel_Q.setText("Q");
		jLabel_Q.setBounds(new Rectangle(60, 135, 136, 16));
		jLabel_GAIN= new JLabel();
		jLabel_GAIN.setText("GAIN");
		jLabel_GAIN.setBounds(new Rectangle(60, 105, 136, 16));
		jLabel_CUTOFF = new JLabel();
		jLabel_CUTOFF.setText("CUTOFF");
		jLabel_CUTOFF.setBounds(new Rectangle(60, 75, 136, 16));
		jLabel_LEVEL= new JLabel();
		jLabel_LEVEL.setText("LEVEL");
		jLabel_LEVEL.setBounds(new Rectangle(60, 45, 136, 16));
		this.setSize(211, 194);
		this.add(jLabel_LEVEL, null);
		this.add(getSlidLux_LEVEL(), null);
		this.add(jLabel_CUTOFF, null);
		this.add(getSlidLux_CUTOFF(), null);
		this.add(jLabel_GAIN, null);
		this.add(getSlidLux_GAIN(), null);
		this.add(jLabel_Q, null);
		this.add(getSlidLux_Q(), null);
		this.add(getJCheckBox_BYPASS(), null);
		
		
		this.add(getJSlider_TYPE(),null);
		this.add(jLabel_TYPE,null);
		this.add(jLabel_NAME, null);
	}

	
	/**
	 * This method initializes jSlider_LEVEL
	 * 
	 * @return SlidLux
	 */
	private SlidLux getSlidLux_LEVEL() {
		if(jSlider_LEVEL == null) {
			jSlider_LEVEL = new SlidLux();
			jSlider_LEVEL.setBounds(new Rectangle(15, 45, 31, 31));
			jSlider_LEVEL.setMaximum(10000);
			jSlider_LEVEL.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					// Positions are hundredths, so 2500 becomes 25.0; the label shows the getter's
					// result, so it reflects what the module stored.
					float v=jSlider_LEVEL.getValue()/100f;
					vcfUniv.set_Level(v);
					jLabel_LEVEL.setText("LEVEL "+vcfUniv.get_Level());
					
				}
			});
		}
		return jSlider_LEVEL;
	}

	/**
	 * Empty, so the calls from the constructor and set_NEWOBJECT have no effect and the controls
	 * are never set from the module's values.
	 */
	public void refresh_gui()
	{
		
		
		
	}
	
	
	
	/**
	 * This method initializes jSlider_CUTOFF
	 * 
	 * @return SlidLux
	 */
	private SlidLux getSlidLux_CUTOFF() {
		if(jSlider_CUTOFF == null) {
			jSlider_CUTOFF = new SlidLux();
			jSlider_CUTOFF.setBounds(new Rectangle(15, 75, 31, 31));
			jSlider_CUTOFF.setMaximum(8000);
			jSlider_CUTOFF.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					// Cutoff is passed unscaled as an integer up to 8000, so 440 sets 440.
					int v=jSlider_CUTOFF.getValue();
					vcfUniv.set_HiCutOff(v);
					jLabel_CUTOFF.setText("CUTOFF "+vcfUniv.get_HiCutOff());
								
				}
			});
		}
		return jSlider_CUTOFF;
	}

	/**
	 * This method initializes jSlider_GAIN
	 * 
	 * @return SlidLux
	 */
	private SlidLux getSlidLux_GAIN() {
		if(jSlider_GAIN == null) {
			jSlider_GAIN = new SlidLux(0,10);
			jSlider_GAIN.setBounds(new Rectangle(15, 105, 31, 31));
			// The range is symmetric and in hundredths, so -2400..2400 maps to -24.0..24.0, and
			// -350 sets -3.5.
			jSlider_GAIN.setMinimum(-2400);
			jSlider_GAIN.setMaximum(2400);
			jSlider_GAIN.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					float v=jSlider_GAIN.getValue()/100f;
					vcfUniv.set_Gain(v);
					jLabel_GAIN.setText("GAIN "+vcfUniv.get_Gain());
					
				}
			});
		}
		return jSlider_GAIN;
	}

	/**
	 * This method initializes jSlider_Q
	 * 
	 * @return SlidLux
	 */
	private SlidLux getSlidLux_Q() {
		if(jSlider_Q == null) {
			jSlider_Q = new SlidLux();
			jSlider_Q.setBounds(new Rectangle(15, 135, 31, 31));
			jSlider_Q.setMaximum(10000);
			jSlider_Q.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					// Q uses thousandths: the 10000 maximum gives 10.0, and 707 sets 0.707.
					float v=jSlider_Q.getValue()/1000f;
					vcfUniv.set_Q(v);
					jLabel_Q.setText("Q "+vcfUniv.get_Q());
					
				}
			});
		}
		return jSlider_Q;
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
			jCheckBox_BYPASS.setBounds(new Rectangle(0, 165, 91, 31)) ;
			// Only a stored bypass of exactly 1 checks the box, and any other value leaves it
			// clear; clicks write back 1 or 0.
			if(vcfUniv.getBypass()==1)jCheckBox_BYPASS.setSelected(true);
			else jCheckBox_BYPASS.setSelected(false);
			jCheckBox_BYPASS.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					
					if(jCheckBox_BYPASS.isSelected())vcfUniv.setBypass(1);
					else vcfUniv.setBypass(0);
					
				}
			});
		}
		return jCheckBox_BYPASS;
	}

	
	
	/**
	 * Selects the filter type from integer positions up to 7; unlike the other controls, the label
	 * shows the raw slider value rather than reading it back from the module.
	 */
	private JSlider getJSlider_TYPE() {
		if(jSlider_TYPE == null) {
			jSlider_TYPE = new JSlider();
			jSlider_TYPE.setMaximum(7);
			jSlider_TYPE.setBounds(new Rectangle(0, 0, 121, 31));
			jSlider_TYPE.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) { 
					
					int	v=jSlider_TYPE.getValue();
					vcfUniv.set_Type(v);
					jLabel_TYPE.setText("CutingOff "+v);
					
				}
			});
		}
		return jSlider_TYPE;
	}
	
	
	
	
}
