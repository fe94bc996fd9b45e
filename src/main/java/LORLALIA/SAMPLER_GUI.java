/*
 * Lays out a sampler panel with a type slider and its label, amplitude and frequency sliders each
 * beside a read-only text field, and the inherited name label, all in one WaxLayout set on the
 * panel itself. Every slider listener only calls refresh_gui, which is empty here, so moving a
 * slider changes neither the sampler nor the text fields. set_NEWOBJECT points both the local
 * sampler field and the inherited module field at the new sampler. paintComponent stretches this
 * class's own image field over the panel after the normal painting.
 */
package LORLALIA;

import MODULES.SAMPLER;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.WaxLayout;

public class SAMPLER_GUI extends MODULE_GUI {

	private static final long serialVersionUID = 3515908299542160454L;
	private JSlider jSlider_AMPLITUDE = null;
	private JTextField jTextField_AMPLITUDE = null;
    private JSlider jSlider_FREQUENCE = null;
    private JTextField jTextField_FREQUENCE = null;
    private JSlider jSlider_TYPE = null;
    private JLabel jLabel_TYPE = null;
	SAMPLER sampler=null;
	/**
	 * Private to this class, so it hides any inherited field of the same name; initialize sets it
	 * to null and nothing here assigns it otherwise.
	 */
	private BufferedImage image;

	public SAMPLER_GUI(SAMPLER sampler1,Synthe_1 synthe) 
		throws MalformedURLException, IOException
	{
		super(sampler1,synthe);
		setBackImage("Images//FOND_LFO.png");
		sampler=sampler1;
		//objet et synthé sont deja initialisés...
		initialize();
	}
	
	public void set_NEWOBJECT(SAMPLER sampler1)
	{
		sampler=sampler1;
		// module is inherited; setting it together with sampler keeps both references on the same
		// object.
		module = sampler1;
	    refresh_gui();
	}


	
	private void initialize() 
		throws MalformedURLException, IOException
	{
		image = null;
        
        jLabel_TYPE = new JLabel();
        jLabel_TYPE.setText("Type");
		
		 final WaxLayout wl = new WaxLayout(5,2,5,5,10);
	        
	        this.setLayout(wl);
			this.setSize(353,140);
	        
	        // Seven components are added, each slider followed by its label or text field, with
	        // the name label last.
	        this.add(getJSlider_TYPE(), null);
	        this.add(jLabel_TYPE, null);
	        this.add(getJSlider_AMPLITUDE(),null);
		    this.add(getJTextField_AMPLITUDE(),null);
		    this.add(getJSlider_FREQUENCE(),null);
		    this.add(getJTextField_FREQUENCE(),null);
		    
	        this.add(jLabel_NAME,null);
		
	}

	/**
	 * This method initializes jSlider_AMPLITUDE	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_AMPLITUDE() {
		if (jSlider_AMPLITUDE == null) {
			jSlider_AMPLITUDE = new JSlider(); 
			jSlider_AMPLITUDE.setOpaque(false);
			// Steps 0..100000 for an amplitude of 0.0..1.0; the value is not sent to the sampler
			// or the text field.
			jSlider_AMPLITUDE.setMaximum(100000);
			jSlider_AMPLITUDE.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							refresh_gui();
						} 
					}); 
		}
		return jSlider_AMPLITUDE;
	}

	/**
	 * This method initializes jTextField_AMPLITUDE	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_AMPLITUDE() {
		if (jTextField_AMPLITUDE == null) {
			jTextField_AMPLITUDE = new JTextField();
			jTextField_AMPLITUDE.setEditable(false);
		}
		return jTextField_AMPLITUDE;
	}

	/**
	 * This method initializes jSlider_FREQUENCE	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_FREQUENCE() {
		if (jSlider_FREQUENCE == null) {
			jSlider_FREQUENCE = new JSlider();
			jSlider_FREQUENCE.setOpaque(false);
			// Steps 0..32000 for a frequency of 0.0..32.0; like the amplitude it is not sent.
			jSlider_FREQUENCE.setMaximum(32000);
			jSlider_FREQUENCE.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							refresh_gui();
						} 
					}); 
		}
		return jSlider_FREQUENCE;
	}

	/**
	 * This method initializes jTextField_FREQUENCE	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_FREQUENCE() {
		if (jTextField_FREQUENCE == null) {
			jTextField_FREQUENCE = new JTextField();
			jTextField_FREQUENCE.setEditable(false);
		}
		return jTextField_FREQUENCE;
	}

	/**
	 * This method initializes jSlider_TYPE	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_TYPE() {
		if (jSlider_TYPE == null) {
			jSlider_TYPE = new JSlider();
			jSlider_TYPE.setOpaque(false);
			// Type runs from 1 to 5; the listener does not read it.
			jSlider_TYPE.setMaximum(5);
			jSlider_TYPE.setMinimum(1);
			jSlider_TYPE.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							refresh_gui();
						} 
					}); 
		}
		return jSlider_TYPE;
	}

	@Override
	public void refresh_gui() {
		
	}
	
	@Override
	public void paintComponent(final Graphics g)  
	{
		 super.paintComponent(g);
		 // Drawn after super.paintComponent so the image covers what that call painted. Width and
		 // height are read on each paint, so the image follows resizes.
		 g.drawImage(image,0,0,this.getWidth(),this.getHeight(),this);
	}
	
	

}
