/*
 * Shows a phaser's high and low range, feedback, depth and rate as labelled sliders plus a bypass
 * check box, all built once by getJPanel when initialize runs. Each slider starts from the
 * phaser's current value mapped to slider steps. Its listener maps the new value back, hands it to
 * the phaser and rewrites the matching label. Range and rate go through the phaser's Range_Hi,
 * Range_Low and Rate methods, while feedback and depth are written straight into its _fb and
 * _depth fields. The listeners read the phaser field when they fire, so set_NEWOBJECT redirects
 * them.
 */
package LORLALIA;

import LorreNia.UserCreatedSound;

import MODULES.PHASER;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PHASER_GUI extends MODULE_GUI {

	private static final long serialVersionUID = 5202260160669622285L;
	private JSlider jSlider_RangeHigh= null;
	private JLabel jLabel_RangeHigh = null;
	/**
	 * Package-visible, and read by every listener at event time rather than captured when the
	 * listener is created.
	 */
	PHASER phaser=null;
	private JPanel jPanel = null;
	private JLabel jLabel_RangeLow = null;
	private JSlider jSlider_RangeLow = null;
	private JLabel jLabel_FeedBack = null;
	private JSlider jSlider_FeedBack = null;
	private JLabel jLabel_Depth = null;
	private JSlider jSlider_Depth = null;
	private JLabel jLabel_Rate = null;
	private JSlider jSlider_Rate = null;
	private JCheckBox jCheckBox_Bypass = null;

	
	public PHASER_GUI(PHASER phaser1,Synthe_1 synthe) 
			throws MalformedURLException, IOException
	{
		super(phaser1,synthe);
		setBackImage("Images//FOND_SFXDELAY.png");
		phaser=phaser1;
		
		initialize();
	}
	
	public void set_NEWOBJECT(PHASER phaser1)
	{
		// Sliders, labels and the check box keep showing the previous phaser's values; the new
		// phaser receives a setting only when its control next changes.
		this.phaser=phaser1;
		//mettre un truc comme jslider_size.Value=phaser.size() etc... depuis qu'on sait que le contructeur d'origine ne crée pas tout les objets JList,
		//jLabel etc... sinon il y a des exeptions leve en ne ce servant du varialbes ...
	}


	
	private void initialize() 
		throws MalformedURLException, IOException
	{
		this.setLayout(new BorderLayout());
		this.setSize(353,140);

        this.add(getJPanel(), BorderLayout.CENTER);
        this.add(jLabel_NAME,BorderLayout.SOUTH);	
        
	}

	/**
	 * This method initializes jSlider_RangeHigh	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_RangeHigh() {
		if (jSlider_RangeHigh == null) {
			jSlider_RangeHigh = new JSlider(); 
			jSlider_RangeHigh.setOpaque(false);
			jSlider_RangeHigh.setMaximum(8192);
			jSlider_RangeHigh.setMinimum(1);
			// The stored _dmax is scaled by half of UserCreatedSound.Frequency and the cast
			// truncates it. The slider clamps a result outside 1..8192, which is why the limits
			// are set before the value.
			jSlider_RangeHigh.setValue((int)(phaser._dmax*(UserCreatedSound.Frequency/2.0f)));
			jSlider_RangeHigh.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							final float V =jSlider_RangeHigh.getValue();
							// The slider value itself, not divided back by half of
							// UserCreatedSound.Frequency, is what Range_Hi receives.
							phaser.Range_Hi(V);
							jLabel_RangeHigh.setText("High = "+V);
						} 
					}); 
		}
		return jSlider_RangeHigh;
	}

	/**
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			final GridLayout gridLayout = new GridLayout();
			// GridLayout() starts with one row and zero columns. With six rows and eleven
			// components the column count becomes (11+5)/6 = 2, so each label sits left of its
			// slider and the check box takes the first cell of the sixth row.
			gridLayout.setRows(6);
			jLabel_RangeHigh = new JLabel();
			// The labels are created before the slider getters run, since each slider listener
			// rewrites its label. The first texts show the same scaled values the sliders start
			// from, but without truncation.
			jLabel_RangeHigh.setText("High = "+ phaser._dmax*(UserCreatedSound.Frequency/2.0f));
			jLabel_RangeLow = new JLabel();
			jLabel_RangeLow.setText("Low = "+phaser._dmin*(UserCreatedSound.Frequency/2.0f));
			jLabel_Rate = new JLabel();
			jLabel_Rate.setText("Rate = "+phaser.Real_Rate);
			jLabel_Depth = new JLabel();
			jLabel_Depth.setText("Depth = "+phaser._depth);
			jLabel_FeedBack = new JLabel();
			jLabel_FeedBack.setText("Fb = "+phaser._fb);
			jPanel = new JPanel();
			jPanel.setLayout(gridLayout);

			jPanel.add(jLabel_RangeHigh, null);
			jPanel.add(getJSlider_RangeHigh(),null);
			jPanel.add(jLabel_RangeLow, null);
			jPanel.add(getJSlider_RangeLow(),null);
			jPanel.add(jLabel_FeedBack, null);
			jPanel.add(getJSlider_FeedBack(),null);
			jPanel.add(jLabel_Depth, null);
			jPanel.add(getJSlider_Depth(),null);
			jPanel.add(jLabel_Rate, null);
			jPanel.add(getJSlider_Rate(),null);
			jPanel.add(getJCheckBox_Bypass(), null);	
		}
		return jPanel;
	}

	/**
	 * This method initializes jSlider_RangeLow	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_RangeLow() {
		if (jSlider_RangeLow == null) {
			jSlider_RangeLow = new JSlider();
			jSlider_RangeLow.setMaximum(8192);
			jSlider_RangeLow.setMinimum(1);
			jSlider_RangeLow.setValue((int)(phaser._dmin*(UserCreatedSound.Frequency/2.0f)));
			jSlider_RangeLow.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							final float V =jSlider_RangeLow.getValue();
							phaser.Range_Low(V);
							jLabel_RangeLow.setText("Low = "+V);
						} 
					});  
		}
		return jSlider_RangeLow;
	}

	/**
	 * This method initializes jSlider_FeedBack	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_FeedBack() {
		if (jSlider_FeedBack == null) {
			jSlider_FeedBack = new JSlider();
			// The default slider range 0..100 maps to feedback 0.0..1.0. For example _fb 0.456
			// starts the slider at 45 after truncation, and moving it to 60 stores 0.6.
			jSlider_FeedBack.setValue((int)(phaser._fb*100));
			jSlider_FeedBack.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							final float V =jSlider_FeedBack.getValue();
							// V is a float, so V/100 keeps the fraction.
							phaser._fb=V/100;
							jLabel_FeedBack.setText("Fb = "+V/100);
						} 
					}); 
		}
		return jSlider_FeedBack;
	}

	/**
	 * This method initializes jSlider_Depth	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Depth() {
		if (jSlider_Depth == null) {
			jSlider_Depth = new JSlider();
			// Same mapping as feedback: depth 0.0..1.0 over the default range 0..100.
			jSlider_Depth.setValue((int)(phaser._depth*100));
			jSlider_Depth.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							final float V =jSlider_Depth.getValue();
							phaser._depth=V/100;
							jLabel_Depth.setText("Depth = "+V/100);
						} 
					}); 
		}
		return jSlider_Depth;
	}

	/**
	 * This method initializes jSlider_Rate	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Rate() {
		if (jSlider_Rate == null) {
			jSlider_Rate = new JSlider();
			// The range comes first, then the inverse of the listener's mapping: 0.7 gives 350.
			jSlider_Rate.setMinimum(1);
			jSlider_Rate.setMaximum(50000);
			jSlider_Rate.setValue((int)(phaser.Real_Rate*500));
			jSlider_Rate.addChangeListener(
					new ChangeListener(){ 
						public void stateChanged(ChangeEvent e) { 
							final float V =jSlider_Rate.getValue();
							// Steps 1..50000 map to rates 0.002..100.0.
							phaser.Rate(V/500.0f);
							jLabel_Rate.setText("Rate = "+V/500f);
						} 
					}); 
		}
		return jSlider_Rate;
	}

	/**
	 * This method initializes jCheckBox_Bypass	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_Bypass() {
		if (jCheckBox_Bypass == null) {
			jCheckBox_Bypass = new JCheckBox();
			jCheckBox_Bypass.setText("Bypass");
			jCheckBox_Bypass.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							// The box starts unticked whatever the phaser's bypass state is.
							if (!jCheckBox_Bypass.isSelected())
								phaser.setBypass(0);
							else
								phaser.setBypass(1);			
						}
					});
		}
		return jCheckBox_Bypass;
	}

}
