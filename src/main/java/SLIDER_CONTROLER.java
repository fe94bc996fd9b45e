/*
 * Edits one CONSTANTE_CONTROLEUR through a slider and three number fields for Min, Max and
 * Diviseur. Each field starts with the controller's current value. Pressing Enter in a field
 * parses its text as a float, stores it in the controller, then recomputes from the slider's
 * current position, and moving the slider recomputes the same way. All recomputing goes through
 * recompute_values, which hands the slider value to the controller, and nothing recomputes at
 * construction, only on user action.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class SLIDER_CONTROLER extends JPanel {

	private static final long serialVersionUID = 1L;
	private JSlider jSlider = null;
	private JTextField jTextField_MIN = null;
	private JTextField jTextField_MAX = null;
	private JLabel jLabel_MIN = null;
	private JLabel jLabel_MAX = null;
	private JTextField jTextField_DIVISEUR = null;
	private JLabel jLabel_DIVISEUR = null;
	/**
	 * Read by every listener at event time; must be non-null before initialize, since the field
	 * getters call its getters.
	 */
	public CONSTANTE_CONTROLEUR cst_controleur = null;

	public SLIDER_CONTROLER(CONSTANTE_CONTROLEUR cont) {
		super();
		cst_controleur = cont;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Two-column grid: labels in column 0, rows 1 to 3; in column 1 the slider on row 0 over
		// the Min, Max and Diviseur fields on rows 1 to 3, so each label sits beside its field.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		jLabel_DIVISEUR = new JLabel();
		jLabel_DIVISEUR.setText("Diviseur");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		// The fields fill their cells and share the extra width through weightx 1.0.
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.gridx = 1;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 2;
		jLabel_MAX = new JLabel();
		jLabel_MAX.setText("Max");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		jLabel_MIN = new JLabel();
		jLabel_MIN.setText("Min");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The slider stretches only vertically, so it keeps its preferred width in the wide
		// column.
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 1;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// Add order does not matter here, since each constraint names an explicit cell.
		this.add(getJSlider(), gridBagConstraints);
		this.add(getJTextField_MIN(), gridBagConstraints1);
		this.add(getJTextField_MAX(), gridBagConstraints2);
		this.add(getJTextField_DIVISEUR(), gridBagConstraints5);
		this.add(jLabel_MIN, gridBagConstraints3);
		this.add(jLabel_MAX, gridBagConstraints4);
		this.add(jLabel_DIVISEUR, gridBagConstraints6);
	}

	/**
	 * This method initializes jSlider	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider() {
		if (jSlider == null) {
			// Default range is 0 to 100, starting at 50. Moving it, like Enter in a field,
			// recomputes the constant from its value.
			jSlider = new JSlider();
			jSlider.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					recompute_values(jSlider.getValue());
				}
			});
		}
		return jSlider;
	}

	/**
	 * This method initializes jTextField_MIN	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_MIN() {
		if (jTextField_MIN == null) {
			jTextField_MIN = new JTextField();
			jTextField_MIN.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Text that Float.parseFloat rejects throws NumberFormatException out of the
					// listener, so neither setMin nor the recompute runs and the controller's
					// minimum is left as it was.
					cst_controleur.setMin(Float.parseFloat(jTextField_MIN.getText()));
					// jSlider is non-null here because initialize builds the slider before the
					// fields are added.
					recompute_values(jSlider.getValue());
				}
			});
			 // Set after the listener is added, but setText fires no ActionEvent, so the
			 // controller is not written back at build time.
			 jTextField_MIN.setText(""+cst_controleur.getMin());
		}
		return jTextField_MIN;
	}

	/**
	 * This method initializes jTextField_MAX	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_MAX() {
		if (jTextField_MAX == null) {
			jTextField_MAX = new JTextField();
			jTextField_MAX.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					cst_controleur.setMax(Float.parseFloat(jTextField_MAX.getText()));
					recompute_values(jSlider.getValue());
				}
			});
			jTextField_MAX.setText(""+cst_controleur.getMax());
		}
		return jTextField_MAX;
	}

	/**
	 * This method initializes jTextField_DIVISEUR	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_DIVISEUR() {
		if (jTextField_DIVISEUR == null) {
			jTextField_DIVISEUR = new JTextField();
			jTextField_DIVISEUR.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// A zero parses and is passed to setDiviseur unchanged; this panel checks no
					// range.
					cst_controleur.setDiviseur(Float.parseFloat(jTextField_DIVISEUR.getText()));
					recompute_values(jSlider.getValue());
				}
			});
			jTextField_DIVISEUR.setText(""+cst_controleur.getDiviseur());
		}
		return jTextField_DIVISEUR;
	}

	/**
	 * Protected, so a subclass can change what moving the slider or pressing Enter in any of the
	 * three fields does.
	 */
	protected void recompute_values(int val) {
		// Passes the raw slider position, 0 to 100 on the default range; the field values reach
		// the controller only through its setters.
		cst_controleur.recompute_values(val);
	}

}
