package LORLALIA;

import MODULES.KICKGEN;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Slider panel for a KICKGEN; listeners write DRUM_FACTOR_1..4 directly on the kickgen field rather
 * than through setters.
 */
public class KICKGEN_GUI extends MODULE_GUI {
	private static final long serialVersionUID = 3515908299542160454L;
	
	private JSlider jSlider_Param2 = null;

	private JTextField jTextField_Param2 = null;

	private JSlider jSlider_Param3 = null;

	private JTextField jTextField_Param3 = null;
	
	private JSlider jSlider_Param1 = null;
	
	private JLabel jLabel_Param1 = null;
	
	/**
	 * Kept as the concrete KICKGEN so the DRUM_FACTOR fields are reachable without casting module.
	 */
	KICKGEN kickgen = null;
	private BufferedImage image;	
    private JTextField jTextField_Param4 = null;
    private JSlider jSlider_Param4 = null;

	/** construction de l'interface graphique pour modifier les paramètres du drummachine
	 * 
	 * @param kickgen1
	 * @param synthe
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public KICKGEN_GUI(KICKGEN kickgen1, Synthe_1 synthe)
			throws MalformedURLException, IOException {
		super(kickgen1, synthe);
		kickgen = kickgen1;
		initialize();
	}

	/** set un nouveau drummachine
	 * 
	 * @param kickgen1
	 */
	public void set_NEWOBJECT(KICKGEN kickgen1) {
		kickgen = kickgen1;
		module = kickgen1;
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
		jLabel_Param1 = new JLabel();
		jLabel_Param1.setText("");
		// No layout is set here, unlike the other panels, so placement depends on MODULE_GUI.
		this.setSize(353, 140);
		this.add(getJSlider_Param1(), null);
		this.add(jLabel_Param1, null);
		
		this.add(getJSlider_Param2(), null);
		this.add(getJTextField_Param2(), null);
		this.add(getJSlider_Param3(), null);
		this.add(getJTextField_Param3(), null);
		this.add(getJSlider_Param4(), null);
		this.add(getJTextField_Param4(), null);
		this.add(jLabel_NAME, null);

	}

	/**Slider qui permet de modifier le parametre 2
	 * 
	 * @return
	 */
	private JSlider getJSlider_Param2() {
		if (jSlider_Param2 == null) {
			jSlider_Param2 = new JSlider();
			jSlider_Param2.setOpaque(false);
			jSlider_Param2.setMaximum(100);
			// Inverse of the listener's mapping: DRUM_FACTOR_2 of 0.9995 reads as 50.
			jSlider_Param2.setValue((int)((kickgen.DRUM_FACTOR_2-0.999f)*100000.0f));
			jSlider_Param2
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							// Slider 0..100 maps to 0.999..1.000, e.g. 50 gives 0.99950, keeping
							// the factor just under or at 1.
							float V = jSlider_Param2.getValue() / 100000.0f;
							kickgen.DRUM_FACTOR_2 = V+0.999f;
							jTextField_Param2.setText("" + kickgen.DRUM_FACTOR_2 );
						}
					});
		}
		return jSlider_Param2;
	}

	/** valeur numérique du parametre 2
	 * 
	 * @return
	 */
	private JTextField getJTextField_Param2() {
		if (jTextField_Param2 == null) {

			jTextField_Param2 = new JTextField();
			jTextField_Param2.setEditable(false);
			jTextField_Param2.setText("");
		}
		return jTextField_Param2;
	}

	/** slider qui permet de modifier la valeur de la frequence de base du drummachine
	 * 
	 * @return
	 */
	private JSlider getJSlider_Param3() {
		if (jSlider_Param3 == null) {
			jSlider_Param3 = new JSlider();
			jSlider_Param3.setOpaque(false);
			// The value is set before the maximum; it is clamped to the default maximum of 100,
			// which is also the new one, so order does not matter here.
			jSlider_Param3.setValue((int)(kickgen.DRUM_FACTOR_3 * 100.0f));
			jSlider_Param3.setMaximum(100);

			jSlider_Param3
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							float V = jSlider_Param3.getValue() / 100.0f;
							kickgen.DRUM_FACTOR_3 = V;
							jTextField_Param3.setText("" + V);
						}
					});
		}
		return jSlider_Param3;
	}

	/** le textfield qui affiche la valeur de la frequence
	 * 
	 * @return
	 */
	private JTextField getJTextField_Param3() {
		if (jTextField_Param3 == null) {

			jTextField_Param3 = new JTextField();
			jTextField_Param3.setEditable(false);
			jTextField_Param3.setText("");
		}
		return jTextField_Param3;
	}
	
	/** slider qui permet de déterminer le type du drummachine
	 * 
	 * @return
	 */
	private JSlider getJSlider_Param1() {
		if (jSlider_Param1 == null) {
			jSlider_Param1 = new JSlider();
			jSlider_Param1.setOpaque(false);
			// Range 1..10000; setValue(50) comes before setMinimum(1), which is harmless since 50
			// stays in range.
			jSlider_Param1.setMaximum(10000);
			jSlider_Param1.setValue(50);
			jSlider_Param1.setMinimum(1);
			jSlider_Param1
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {
							int V = jSlider_Param1.getValue();
							// Stored as the raw integer slider value, not scaled.
							kickgen.DRUM_FACTOR_1 = V;
							jLabel_Param1.setText("" + V);
						}
					});
		}
		return jSlider_Param1;
	}
	
	public void refresh_gui() {
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), this);
	}
	/** Le textfield qui indique la valeur de l'intensité du tone
	 * 
	 * @return
	 */
	private JTextField getJTextField_Param4() {
		if (jTextField_Param4 == null) {
			jTextField_Param4 = new JTextField();
			jTextField_Param4.setText("");
		}
		return jTextField_Param4;
	}
	/** le slider qui permet d'ajuster le tone
	 * 
	 * @return
	 */
	private JSlider getJSlider_Param4() {
		if (jSlider_Param4 == null) {
			jSlider_Param4 = new JSlider();
			// The value 100 is set before the maximum is raised to 1000 and then replaced by
			// DRUM_FACTOR_4 scaled by 100, e.g. 2.5 becomes 250; values above 10.0 clamp at 1000.
			jSlider_Param4.setValue(100);
			jSlider_Param4.setMaximum(1000);
			jSlider_Param4.setValue((int)(kickgen.DRUM_FACTOR_4*100.0f));
			jSlider_Param4.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) 
                    {
                	float v=jSlider_Param4.getValue()/100.0f;
                	kickgen.DRUM_FACTOR_4=v;
            		jTextField_Param4.setText("" + v);
                    }

			});
		}
		return jSlider_Param4;
	}
	
	/**
	 * Shows the panel of a kick generator of a new synthesizer in a window of its own.
	 */
	public static void main(String[] args) throws MalformedURLException, IOException
	{
		Synthe_1 synthe = new Synthe_1();
		KICKGEN k =   new KICKGEN(synthe,"Soeur en short");
		
		KICKGEN_GUI kg = new KICKGEN_GUI(k,synthe);
		JFrame frame = new JFrame(k.NAME);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		kg.setPreferredSize(kg.getSize());
		frame.setContentPane(kg);
		frame.pack();
		frame.setVisible(true);
	}
	
	
}
