/*
 * Builds a small Swing panel for an SFXDELAY module, with one slider for delay size and one for
 * wet mix, each echoed by a label or a read-only text field. Each slider's listener scales its
 * integer position to a float and passes it to the delay field, which set_NEWOBJECT can rebind;
 * the listeners read that field each time they fire.
 */
package LORLALIA;

import MODULES.SFXDELAY;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.WaxLayout;

public class SFXDELAY_GUI extends MODULE_GUI {

	private static final long serialVersionUID = 5202260160669622285L;
	private JSlider jSlider_WETMIX = null;
	private JTextField jTextField_WETMIX = null;
	private JSlider jSlider_SIZE = null;
	private JLabel jLabel_SIZE = null;

	SFXDELAY delay = null;

	/**
	 * The sliders' starting positions are never sent to the delay, which receives values only once
	 * a slider moves.
	 */
	public SFXDELAY_GUI(SFXDELAY delay, Synthe_1 synthe) throws MalformedURLException, IOException {
		super(delay, synthe);

		setBackImage("Images//FOND_SFXDELAY.png");

		this.delay = delay;

		initialize();
		set_NEWOBJECT(delay);

	}

	public void set_NEWOBJECT(SFXDELAY delay) {
		this.delay = delay;
	}

	private void initialize() throws MalformedURLException, IOException {

		jLabel_SIZE = new JLabel();
		jLabel_SIZE.setText("DelaySize = 0.5");

		WaxLayout wl = new WaxLayout(5, 2, 5, 5, 10);
		this.setLayout(wl);
		this.setSize(353, 140);

		this.add(getJSlider_SIZE(), null);
		this.add(jLabel_SIZE, null);
		this.add(getJSlider_WETMIX(), null);
		this.add(getJTextField_WETMIX(), null);
		this.add(jLabel_NAME, null);
	}

	private JSlider getJSlider_WETMIX() {
		if (jSlider_WETMIX == null) {
			jSlider_WETMIX = new JSlider();
			jSlider_WETMIX.setOpaque(false);
			jSlider_WETMIX.setMaximum(100);
			jSlider_WETMIX.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Maps 0..100 to 0.0..1.0, so position 37 gives 0.37.
					float V = jSlider_WETMIX.getValue() / 100.0f;
					delay.setWETMIX(V);
					jTextField_WETMIX.setText("WetMix = " + V);
				}
			});
		}
		return jSlider_WETMIX;
	}

	private JTextField getJTextField_WETMIX() {
		if (jTextField_WETMIX == null) {
			jTextField_WETMIX = new JTextField();
			// Stays empty until the wet mix slider first moves.
			jTextField_WETMIX.setEditable(false);
		}
		return jTextField_WETMIX;
	}

	private JSlider getJSlider_SIZE() {
		if (jSlider_SIZE == null) {
			jSlider_SIZE = new JSlider();
			jSlider_SIZE.setOpaque(false);
			jSlider_SIZE.setMaximum(1000);
			jSlider_SIZE.setMinimum(1);
			jSlider_SIZE.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Maps 1..1000 to 0.01..10.0; the JSlider default value of 50 stays in range,
					// which matches the label's starting text of 0.5.
					float v = jSlider_SIZE.getValue() / 100.0f;
					delay.set_delay_size(v);
					jLabel_SIZE.setText("DelaySize = " + v);
				}
			});
		}
		return jSlider_SIZE;
	}

}
