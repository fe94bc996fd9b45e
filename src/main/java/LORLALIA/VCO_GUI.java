/*
 * Swing panel that edits one VCO module through sliders and checkboxes laid out at fixed pixel
 * positions. Each control's listener writes its value into the shared module field, cast to VCO,
 * and most slider listeners then call refresh_gui. refresh_gui reads every value back from the
 * module and sets all sliders, labels and checkboxes to match. The constructor sets the background
 * image, builds the controls in initialize, then refreshes once, and set_NEWOBJECT swaps the
 * module and refreshes. Fractional settings such as volume, detune and PWM are shown as slider
 * positions in hundredths.
 */
package LORLALIA;

import MODULES.VCO;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VCO_GUI extends MODULE_GUI
{
	private static final long serialVersionUID = 4067786260518724301L;

	private SlidLux jSlider_TYPE_VCO = null;

	private SlidLux jSlider_DETUNE = null;

	private JLabel jLabel_TYPE_VCO = null;

	private JLabel jLabel_DETUNER = null;

	private SlidLux jSlider_PWM = null;

	private JLabel jLabel_PWM = null;

	/**
	 * Every slider getter passes this to setOpaque, so changing it sets the opacity of all six
	 * sliders together.
	 */
	boolean OPAQUE_SLIDERS=false;

	Color COLOR_BACKGROUND=Color.yellow;

	private JCheckBox jCheckBox_POWER = null;

	private SlidLux jSlider_VOLUME = null;

	private JLabel jLabel_VOLUME = null;
	
	private SlidLux jSlider_PHASE = null;

	private JLabel jLabel_PHASE = null;

	private SlidLux jSlider_MISC2 = null;

	private JLabel jLabel_MISC_2 = null;

	private JCheckBox jCheckBox_MOD_VOLUME = null;

	private JCheckBox jCheckBox_MOD_FREQUENCE = null;

	private JCheckBox jCheckBox_MOD_PWM = null;
	private JLabel jLabel_MOD_TYPE = null;

	/**
	 * This method initializes jCheckBox_POWER	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_POWER()
	{
		// Created only on the first call; later calls return the same box, and refresh_gui depends
		// on this field being non-null.
		if (jCheckBox_POWER == null)
		{
			jCheckBox_POWER = new JCheckBox();
			jCheckBox_POWER.setText("POWER");
			jCheckBox_POWER.setOpaque(false);
			jCheckBox_POWER.setBackground(Color.black);
			jCheckBox_POWER.setForeground(Color.white);
			jCheckBox_POWER.setBounds(new Rectangle(15, 15, 91, 16));
			jCheckBox_POWER.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Power is stored as 1 or 0; refresh_gui shows the box as checked only when
					// the module reports exactly 1.
					if (jCheckBox_POWER.isSelected())
					{
						((VCO) module).setPower(1);
					}
					else
					{
						((VCO) module).setPower(0);
					}
				}
			});
		}
		return jCheckBox_POWER;
	}

	
	/**
	 * Controls must already exist when this runs, since refresh_gui dereferences every one; after
	 * construction they always do.
	 */
	public void set_NEWOBJECT(VCO module)
	{
		System.err.println("VCO::set_NEWOBJECT()");
		this.module=module;
		refresh_gui();
	}
	
    /**
     * initialize must run before refresh_gui, because refresh_gui dereferences every slider, label
     * and checkbox field and would throw a NullPointerException while any is still null.
     */
    public VCO_GUI(VCO vco,Synthe_1 synthesizer) throws MalformedURLException, IOException
	{
        super(vco,synthesizer);
        setBackImage("Images//FOND_VCO.png");
        initialize();
        refresh_gui();
    }


	/**
     * This method initializes this
     * 
	 * @throws IOException 
	 * @throws MalformedURLException 
     */
    private void initialize() throws MalformedURLException, IOException
	{
		jLabel_MOD_TYPE = new JLabel();
		jLabel_MOD_TYPE.setBounds(new Rectangle(180, 45, 61, 16));
		jLabel_MOD_TYPE.setText("ModType");
		jLabel_MOD_TYPE.setOpaque(false);

		// jLabel_NAME is inherited from MODULE_GUI; here it is centred across the 226-pixel band
		// above the rows of controls.
		jLabel_NAME.setBounds(new Rectangle(15, 0, 226, 16));
		jLabel_NAME.setHorizontalAlignment(SwingConstants.CENTER);

		jLabel_MISC_2 = new JLabel();
		jLabel_MISC_2.setBounds(new Rectangle(60, 180, 106, 31));
		jLabel_MISC_2.setText("MISC2");

		jLabel_PHASE = new JLabel();
		jLabel_PHASE.setBounds(new Rectangle(60, 120, 106, 31));
		jLabel_PHASE.setText("PHASE");
		
		jLabel_VOLUME = new JLabel();
		jLabel_VOLUME.setBounds(new Rectangle(60, 60, 106, 31));
		jLabel_VOLUME.setText("VOLUME");
        // With no layout manager every child is placed by its own bounds; sliders get only a
        // location here, so their size has to come from SlidLux itself.
        this.setLayout(null);
        this.setBounds(new Rectangle(0, 0, 255, 226));
        this.setPreferredSize(new Dimension(300, 300));
        this.setBackground(Color.green);

		jLabel_PWM = new JLabel();
		jLabel_PWM.setBounds(new Rectangle(60, 150, 106, 31));
		jLabel_PWM.setText("PWM_Size");

		jLabel_DETUNER = new JLabel();
		jLabel_DETUNER.setBounds(new Rectangle(60, 90, 106, 31));
		jLabel_DETUNER.setText("DETUNER");

		jLabel_TYPE_VCO = new JLabel();
		jLabel_TYPE_VCO.setBounds(new Rectangle(60, 30, 106, 31));
		jLabel_TYPE_VCO.setText("Type");
        
        // Each getter both creates its control and attaches its listener, so calling them here is
        // what wires the panel to the module.
        this.add(getSlidLux_TYPE_VCO(), null);
        
        this.add(getSlidLux_DETUNE(), null);
        this.add(jLabel_TYPE_VCO, null);
        this.add(jLabel_DETUNER, null);
        this.add(getSlidLux_PWM(), null);
        this.add(jLabel_PWM, null);
        this.add(getJCheckBox_POWER(), null);
        this.add(getSlidLux_VOLUME(), null);
        this.add(jLabel_VOLUME, null);
        this.add(getSlidLux_PHASE(), null);
        this.add(jLabel_PHASE, null);
        this.add(getSlidLux_MISC2(), null);
        this.add(jLabel_MISC_2, null);
        this.add(jLabel_NAME, null);
        this.add(getJCheckBox_MOD_VOLUME(), null);
        this.add(getJCheckBox_MOD_FREQUENCE(), null);
        this.add(getJCheckBox_MOD_PWM(), null);
        this.add(jLabel_MOD_TYPE, null);
    }

	
	/**
	 * This method initializes jSlider_TYPE_VCO	
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_TYPE_VCO() throws MalformedURLException, IOException
	{
		if (jSlider_TYPE_VCO == null)
		{
			jSlider_TYPE_VCO = new SlidLux();
			jSlider_TYPE_VCO.setOpaque(OPAQUE_SLIDERS);
			// The range is 1 to 10, so setType only ever receives a whole number from 1 through
			// 10.
			jSlider_TYPE_VCO.setMaximum(10);
			jSlider_TYPE_VCO.setMinimum(1);

			jSlider_TYPE_VCO.setLocation(15, 30);
			jSlider_TYPE_VCO
					.addChangeListener(new ChangeListener()
					{
						// Re-reading the module afterward makes the label show the type as the
						// module stores it, not just the slider position.
						public void stateChanged(ChangeEvent e)
						{
							((VCO) module).setType(jSlider_TYPE_VCO.getValue());
							refresh_gui();
						}
					});
		}
		return jSlider_TYPE_VCO;
	}

	/**
	 * This method initializes jSlider_DETUNE	
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_DETUNE() throws MalformedURLException, IOException
	{
		if (jSlider_DETUNE == null)
		{
			jSlider_DETUNE = new SlidLux();
			jSlider_DETUNE.setOpaque(OPAQUE_SLIDERS);
			// With a maximum of 200, the top position gives a detune of 2.0 after the division
			// below.
			jSlider_DETUNE.setMaximum(200);

			jSlider_DETUNE.setLocation(15, 90);
			jSlider_DETUNE
					.addChangeListener(new ChangeListener()
					{
						// For example, position 150 is sent as 1.5, and refresh_gui shows
						// "Detune=1.5" and puts the slider back at 150.
						public void stateChanged(ChangeEvent e)
						{
							// slider works in hundredths
							float value = jSlider_DETUNE.getValue()/100.0f;
							((VCO) module).setDetune(value);
							refresh_gui();
						}
					});
		}
		return jSlider_DETUNE;
	}

	/**
	 * This method initializes jSlider_PWM	
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_PWM() throws MalformedURLException, IOException
	{
		if (jSlider_PWM == null)
		{
			jSlider_PWM = new SlidLux();
			jSlider_PWM.setOpaque(OPAQUE_SLIDERS);
			// Range 1 to 99 keeps the compare level between 0.01 and 0.99, so the slider can never
			// send 0 or 1.
			jSlider_PWM.setMinimum(1);

			jSlider_PWM.setMaximum(99);
			jSlider_PWM.setLocation(15, 150);
			jSlider_PWM
					.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent e)
						{
							// The slider works in hundredths: 50 becomes 0.5.
							((VCO) module).setPWM_compare_level(jSlider_PWM.getValue() / 100f);
							refresh_gui();
						}
					});
		}
		return jSlider_PWM;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	    // The inherited image is drawn after the default painting and is stretched to the panel's
	    // current width and height.
	    g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}  
	
	/**
	 * This method initializes jSlider_VOLUME	
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_VOLUME() throws MalformedURLException, IOException
	{
		if (jSlider_VOLUME == null)
		{
			jSlider_VOLUME = new SlidLux();
			jSlider_VOLUME.setOpaque(OPAQUE_SLIDERS);
			

			// No minimum or maximum is set here, so the volume range is whatever SlidLux starts
			// with.
			jSlider_VOLUME.setLocation(15, 60);
			jSlider_VOLUME
					.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent e)
						{
							((VCO) module).setAmplitude(jSlider_VOLUME.getValue() / 100f);
							refresh_gui();
						}
					});
		}
		return jSlider_VOLUME;
	}

	/**
	 * This method initializes jSlider_PHASE	
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_PHASE() throws MalformedURLException, IOException
	{
		if (jSlider_PHASE == null)
		{
			jSlider_PHASE = new SlidLux();
			jSlider_PHASE.setOpaque(OPAQUE_SLIDERS);

			// The maximum is 360 and the value reaches setPhase unscaled, as a whole number.
			jSlider_PHASE.setMaximum(360);
			jSlider_PHASE.setLocation(15, 120);
			jSlider_PHASE
					.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent e)
						{
							((VCO) module).setPhase(jSlider_PHASE.getValue());
							refresh_gui();
						}
					});
		}
		return jSlider_PHASE;
	}

	/**
	 * This method initializes jSlider_MISC2
	 * 	
	 * @return SlidLux	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private SlidLux getSlidLux_MISC2() throws MalformedURLException, IOException
	{
		if (jSlider_MISC2 == null)
		{
			jSlider_MISC2 = new SlidLux();
			jSlider_MISC2.setOpaque(OPAQUE_SLIDERS);
			jSlider_MISC2.setLocation(15, 180);
		}
		return jSlider_MISC2;
	}

	/**
	 * Copies the module's current state into every control, so it also serves to resynchronise the
	 * panel after a module swap or a change made elsewhere.
	 */
	@Override
	public void refresh_gui()
	{
		jLabel_TYPE_VCO.setText("Type=" + ((VCO) module).getType());
		jSlider_TYPE_VCO.setValue(((VCO) module).getType());
		
		jSlider_PHASE.setValue(((VCO) module).getPhase());
		jLabel_PHASE.setText("Phase=" + ((VCO) module).getPhase());
		
		// The cast truncates toward zero, so an amplitude of 0.257 places the slider at 25, while
		// the label still shows the full value 0.257.
		jSlider_VOLUME.setValue((int)(((VCO) module).getAmplitude()*100));
		jLabel_VOLUME.setText("Volume=" + ((VCO) module).getAmplitude());
		

		// Same hundredths mapping as the PWM listener: a level of 0.5 puts the slider at 50.
		jSlider_PWM.setValue((int)(((VCO) module).getPWM_compare_level()*100));
		jLabel_PWM.setText("Pwm=" + ((VCO) module).getPWM_compare_level());
		
		jSlider_DETUNE.setValue((int)(((VCO) module).getDetune()*100));
		jLabel_DETUNER.setText("Detune=" + ((VCO) module).getDetune());
		
		// Any power value other than 1, including values above 1, leaves the box unchecked.
		if(((VCO) module).getPower() == 1 )
			jCheckBox_POWER.setSelected(true);
		else
			jCheckBox_POWER.setSelected(false);
		
		// The three modulation boxes follow the same rule: 1 means checked and anything else means
		// unchecked.
		if(((VCO) module).getModulation_mode_amp() == 1 )
			jCheckBox_MOD_VOLUME.setSelected(true);
		else
			jCheckBox_MOD_VOLUME.setSelected(false);

		if(((VCO) module).getModulation_mode_freq() == 1 )
			jCheckBox_MOD_FREQUENCE.setSelected(true);
		else
			jCheckBox_MOD_FREQUENCE.setSelected(false);

		
		if(((VCO) module).getModulation_mode_pwm() == 1 )
			jCheckBox_MOD_PWM.setSelected(true);
		else
			jCheckBox_MOD_PWM.setSelected(false);
	}


	/**
	 * This method initializes jCheckBox_MOD_VOLUME	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_MOD_VOLUME()
	{
		// Sits at x 180 on the volume row; like the other modulation boxes it has no text, and the
		// ModType label above serves as the heading.
		if (jCheckBox_MOD_VOLUME == null)
		{
			jCheckBox_MOD_VOLUME = new JCheckBox();
			jCheckBox_MOD_VOLUME.setOpaque(false);
			jCheckBox_MOD_VOLUME.setBounds(new Rectangle(180, 60, 31, 31));
			jCheckBox_MOD_VOLUME
					.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Unlike the slider listeners, these checkbox listeners do not call
							// refresh_gui, because the box already shows the value just sent.
							if (jCheckBox_MOD_VOLUME.isSelected())
							{
								((VCO) module).setModulation_mode_amp(1);
							}
							else
							{
								((VCO) module).setModulation_mode_amp(0);
							}
						}
					});
		}
		return jCheckBox_MOD_VOLUME;
	}

	/**
	 * This method initializes jCheckBox_MOD_FREQUENCE	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_MOD_FREQUENCE()
	{
		// Placed on the row at y 90, the same row as the detune slider.
		if (jCheckBox_MOD_FREQUENCE == null)
		{
			jCheckBox_MOD_FREQUENCE = new JCheckBox();
			jCheckBox_MOD_FREQUENCE.setOpaque(false);
			jCheckBox_MOD_FREQUENCE.setBounds(new Rectangle(180, 90, 31, 31));
			jCheckBox_MOD_FREQUENCE
					.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Frequency modulation is sent as 1 when checked and 0 when cleared.
							if (jCheckBox_MOD_FREQUENCE.isSelected())
							{
								((VCO) module).setModulation_mode_freq(1);
							}
							else
							{
								((VCO) module).setModulation_mode_freq(0);
							}
						}
					});
		}
		return jCheckBox_MOD_FREQUENCE;
	}



	/**
	 * This method initializes jCheckBox_MOD_PWM	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_MOD_PWM()
	{
		// Placed on the row at y 150, beside the PWM slider.
		if (jCheckBox_MOD_PWM == null)
		{
			jCheckBox_MOD_PWM = new JCheckBox();
			jCheckBox_MOD_PWM.setOpaque(false);
			jCheckBox_MOD_PWM.setBounds(new Rectangle(180, 150, 31, 31));
			jCheckBox_MOD_PWM
					.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// PWM modulation is sent as 1 when checked and 0 when cleared;
							// refresh_gui reads it back with getModulation_mode_pwm.
							if (jCheckBox_MOD_PWM.isSelected())
							{
								((VCO) module).setModulation_mode_pwm(1);
							}
							else
							{
								((VCO) module).setModulation_mode_pwm(0);
							}
						}
					});
		}
		return jCheckBox_MOD_PWM;
	}
}
