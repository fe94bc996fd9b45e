/*
 * Opens a small test window with two SlidLux sliders and a Caree. Each change of a slider's value
 * is printed to standard error. Each component is created once by its lazy getter and placed at
 * fixed coordinates.
 */
import LORLALIA.SlidLux;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TestSlider extends JFrame {

	private static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	
	private SlidLux jSlider = null;
	private SlidLux jSlider2 = null;
	
	private Caree caree = null;
	
	public static void main(String[] args) throws MalformedURLException, IOException {
		new TestSlider().setVisible(true);
	}

	public TestSlider() throws MalformedURLException, IOException{
		super();
		initialize();
	}
	
	private void initialize() throws MalformedURLException, IOException {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
	}
	private JPanel getJContentPane() throws MalformedURLException, IOException {
		
		if (jContentPane == null) {
		
			jContentPane = new JPanel();
			// With no layout manager, each component keeps the location or bounds its getter gave
			// it.
			jContentPane.setLayout(null);
			jContentPane.add(getJSlider(), null);
			jContentPane.add(getCaree(), null);
			jContentPane.add(getJSlider2(), null);
		
		}
		
		
		return jContentPane;
	
	
	}
	private SlidLux getJSlider() throws MalformedURLException, IOException {
		
		if (jSlider == null) {
			
			jSlider = new SlidLux();
			jSlider.setLocation(17, 16);
			this.repaint();
			
			
			jSlider.addChangeListener(new ChangeListener(){

				@Override
				public void stateChanged(ChangeEvent event) {
					// The field is already assigned when this runs, because the listener is added
					// only after the slider is created.
					int p = jSlider.getValue();
					System.err.println("Value = " + p);
				}

			});
		
		}
		
		return jSlider;
	
	
	}

	private SlidLux getJSlider2() throws MalformedURLException, IOException {

		if (jSlider2 == null) {

			// Unlike jSlider, this one is built with the (50, 150) constructor and given full 31 ×
			// 31 bounds at (105, 31).
			jSlider2 = new SlidLux(50,150);
			jSlider2.setBounds(new Rectangle(105, 31, 31, 31));
			this.repaint();


			jSlider2.addChangeListener(new ChangeListener(){

				@Override
				public void stateChanged(ChangeEvent event) {
					int p = jSlider2.getValue();
					System.err.println("Value2 = " + p);
				}

			});

		}

		return jSlider2;

	}

	private Caree getCaree() throws MalformedURLException, IOException {
		
		if (caree == null) {
			
			caree = new Caree();
			caree.setLocation(65, 85);
			// Background color in RGB is (238, 79, 238).
			caree.setBackground(new Color(238, 79, 238));
			this.repaint();
		
		}
		
		return caree;
	
	
	}
	
}
