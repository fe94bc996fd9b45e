/*
 * Builds an eight-channel mixer panel in which each channel has a read-only text field, a slider
 * and a bypass check box, each created lazily by its getter and laid out once by getJPanel from
 * initialize. Moving slider i sends its value divided by 100 to the mixer as the level of channel
 * i and writes it into text field i. Ticking box i sends bypass 1 for that channel and unticking
 * sends 0. The listeners read the mixer field when they fire, so after set_NEWOBJECT they drive
 * the new mixer.
 */
package LORLALIA;

import MODULES.MIXER;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.WaxLayout;

public class MIXER_GUI extends MODULE_GUI{

	private static final long serialVersionUID = 5348784464143258154L;
	/**
	 * One slot per channel, indexes 0 to 7; each slot stays null until its getter first runs and
	 * is reused after that.
	 */
	private SlidLux jSlider_LEVEL [] = new SlidLux [8];
	private JTextField jTextField_LEVEL[] = new JTextField [8];
	private JCheckBox jCheckBox_BYPASS[] = new JCheckBox[8];
	private JPanel jPanel = null;
	private MIXER mixer;

	public MIXER_GUI(MIXER mixer1,Synthe_1 synthe) 
		throws MalformedURLException, IOException
	{
		super(mixer1,synthe);
		setBackImage("Images//FOND_MIXER.png");
		mixer=mixer1;
		initialize();
	}
	
	/**
	 * Swaps the mixer the controls drive; the sliders and boxes keep their current positions
	 * because refresh_gui does nothing.
	 */
	public void set_NEWOBJECT(MIXER mixer1)
	{
		// The new mixer gets no level or bypass value here; a channel's setting reaches it only
		// when that channel's slider or box next changes.
		mixer=mixer1;
		refresh_gui();
	}
	
	private void initialize() 
		throws MalformedURLException, IOException
	{
		image=null;
		this.setLayout(new BorderLayout());
		this.setSize(300,300);
		this.setBackground(new Color(71, 75, 238));
		this.setPreferredSize(new Dimension(300,300));
		this.add(jLabel_NAME,BorderLayout.NORTH);
	    
		this.add(getJPanel(), BorderLayout.CENTER);
	}

	private SlidLux getSlidLux_LEVEL(final int i) {
		if (jSlider_LEVEL[i] == null) {
			jSlider_LEVEL[i] = new SlidLux(1,100);
			// The value is set before the listener is added, so no change event fires: the mixer
			// gets no level and the text field stays blank until the slider is first moved.
			jSlider_LEVEL[i].setValue(jSlider_LEVEL[i].getMaximum());
			jSlider_LEVEL[i].setOpaque(false);
			jSlider_LEVEL[i].setBounds(new Rectangle(0, 15, 181, 16));
			jSlider_LEVEL[i].addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							// For example a value of 50 gives 0.5, shown as "Level 0.5" and sent
							// as the level of channel i.
							final float V=jSlider_LEVEL[i].getValue()/100f;
							jTextField_LEVEL[i].setText("Level "+V);
							mixer.setLevel(V,i);
						} 
					}); 
		}
		return jSlider_LEVEL[i];
	}
	

	private JTextField getJTextField_LEVEL(final int i) {
		if (jTextField_LEVEL[i] == null) {
			jTextField_LEVEL[i] = new JTextField();
			jTextField_LEVEL[i].setBounds(new Rectangle(195, 15, 106, 16));
			jTextField_LEVEL[i].setEditable(false);
			jTextField_LEVEL[i].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					
				}
			});
		}
		return jTextField_LEVEL[i];
	}
	

	private JCheckBox getJCheckBox_BYPASS(final int i) {
		if(jCheckBox_BYPASS[i] == null) {
			jCheckBox_BYPASS[i] = new JCheckBox();
			jCheckBox_BYPASS[i].addActionListener(
					new ActionListener(){
						public void actionPerformed(ActionEvent e)
						{
							if (jCheckBox_BYPASS[i].isSelected()) 
								mixer.setBypass(1,i);
							else
								mixer.setBypass(0,i);
						}
					});
		}
		return jCheckBox_BYPASS[i];
	}

	public void refresh_gui() {
		
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			final WaxLayout wl = new WaxLayout(4,8,0,0,10);
			jPanel.setLayout(wl);
			// Adds 24 components to the panel, in the order text field, slider, check box for each
			// channel 0 to 7.
			for (int i=0;i<8;i++)
			{
				jPanel.add(getJTextField_LEVEL(i),null);
				jPanel.add(getSlidLux_LEVEL(i), null);
				jPanel.add(getJCheckBox_BYPASS(i), null);
			}
		}
		return jPanel;
	}
}
