/*
 * Drives an LFO from three sliders: type, amplitude and frequency. Every slider change calls the
 * matching LFO setter, then refresh_gui. refresh_gui reads all three values back from the LFO and
 * writes them into the sliders and text fields, so the display shows what the module stored. The
 * lfo field and the inherited module field point to the same object, and set_NEWOBJECT updates
 * both before refreshing.
 */
package LORLALIA;

import MODULES.LFO;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import utils.WaxLayout;

public class LFO_GUI extends MODULE_GUI {
	private static final long serialVersionUID = 3515908299542160454L;
	private JSlider jSlider_AMPLITUDE = null;

	private JTextField jTextField_AMPLITUDE = null;

	private JSlider jSlider_FREQUENCE = null;

	private JTextField jTextField_FREQUENCE = null;

	private JSlider jSlider_TYPE = null;
	private JLabel jLabel_TYPE = null;

	/**
	 * Kept typed as LFO so the listeners and refresh_gui can call its getters and setters without
	 * a cast.
	 */
	LFO lfo = null;
	private BufferedImage image;

	/** construction de l'interface graphique
	 * 
	 * @param lfo1
	 * @param synthe
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public LFO_GUI(LFO lfo1, Synthe_1 synthe)
			throws MalformedURLException, IOException
	{
		super(lfo1, synthe);
		setBackImage("Images//FOND_LFO.png");
		lfo = lfo1;
		initialize();
	}

	/** redefinit le module auquel est lie cette interface graphique
	 * 
	 * @param lfo1
	 */
	public void set_NEWOBJECT(LFO lfo1) {
		lfo = lfo1;
		module = lfo1;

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
		image = null;
		jLabel_TYPE = new JLabel();
		jLabel_TYPE.setText("Type");
		// Children are placed by this layout in the order they are added below.
		WaxLayout wl= new WaxLayout(5,2,5,5,10);
		this.setLayout(wl);
		this.setSize(353, 140);
		this.add(getJSlider_TYPE(), null);
		this.add(jLabel_TYPE, null);

		this.add(getJSlider_AMPLITUDE(), null);
		this.add(getJTextField_AMPLITUDE(), null);
		this.add(getJSlider_FREQUENCE(), null);
		this.add(getJTextField_FREQUENCE(), null);
		this.add(jLabel_NAME, null);

	}

	private JSlider getJSlider_AMPLITUDE() {
		if (jSlider_AMPLITUDE == null)
		{
			jSlider_AMPLITUDE = new JSlider();
			jSlider_AMPLITUDE.setOpaque(false);
			// The division below maps 0 to 100000 onto 0.0 to 1.0 in steps of 0.00001. For
			// example, 25000 gives 0.25.
			jSlider_AMPLITUDE.setMaximum(100000);
			jSlider_AMPLITUDE
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							float V = jSlider_AMPLITUDE.getValue() / 100000.0f;
							lfo.setAmplitude(V);
							refresh_gui();

						}
					});
		}
		return jSlider_AMPLITUDE;
	}

	private JTextField getJTextField_AMPLITUDE() {
		if (jTextField_AMPLITUDE == null) {

			jTextField_AMPLITUDE = new JTextField();
			jTextField_AMPLITUDE.setEditable(false);
		}
		return jTextField_AMPLITUDE;
	}

	private JSlider getJSlider_FREQUENCE() {
		if (jSlider_FREQUENCE == null) {
			jSlider_FREQUENCE = new JSlider();
			jSlider_FREQUENCE.setOpaque(false);
			// Dividing by 1000 maps 0 to 32000 onto 0.0 to 32.0 in steps of 0.001. For example,
			// 1500 gives 1.5.
			jSlider_FREQUENCE.setMaximum(32000);

			jSlider_FREQUENCE
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							float V = jSlider_FREQUENCE.getValue() / 1000.0f;
							lfo.setFrequence(V);
							refresh_gui();

						}
					});
		}
		return jSlider_FREQUENCE;
	}

	private JTextField getJTextField_FREQUENCE() {
		if (jTextField_FREQUENCE == null) {

			jTextField_FREQUENCE = new JTextField();
			jTextField_FREQUENCE.setEditable(false);
		}
		return jTextField_FREQUENCE;
	}
	private JSlider getJSlider_TYPE() {
		if (jSlider_TYPE == null) {
			jSlider_TYPE = new JSlider();
			jSlider_TYPE.setOpaque(false);
			// The default start value of 50 is clamped to 5 here, so the type reads 5 until
			// refresh_gui sets it. The listener is attached afterwards, so this clamp does not
			// reach the LFO.
			jSlider_TYPE.setMaximum(5);
			jSlider_TYPE.setMinimum(1);
			jSlider_TYPE
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							int V = jSlider_TYPE.getValue();
							lfo.setType(V);
							refresh_gui();

						}
					});
		}
		return jSlider_TYPE;
	}

	/**
	 * Must only run after initialize, because it uses all three sliders and both text fields. It
	 * applies the inverse of each listener's scaling, so an amplitude of 0.25 puts the slider back
	 * at 25000.
	 */
	public void refresh_gui() {
		jLabel_NAME.setText(getName());
		jSlider_TYPE.setValue(lfo.getType());
		jSlider_AMPLITUDE.setValue((int) (lfo.getAmplitude() * 100000.0f));
		jSlider_FREQUENCE.setValue((int) (lfo.getFrequence() * 1000.0f));
		jTextField_FREQUENCE.setText("Freq=" + lfo.getFrequence());
		jTextField_AMPLITUDE.setText("Vol=" + lfo.getAmplitude());
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), this);
	}
}
