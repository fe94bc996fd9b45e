/*
 * Shows eight channels as a two-row grid, eight check boxes over eight vertical sliders, and keeps
 * them in step with the UserCreatedSound passed in. Each control is built once by its lazy getter
 * and takes its start state from the parent's Mute or Volumes entry at the same index. From then
 * on it pushes every user change back through setBypass or setVolume. Control index i, counted
 * from 0, maps to parent index i, so the parent must be non-null and both arrays must hold at
 * least eight entries before the panel is built.
 */
import LorreNia.UserCreatedSound;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class Miam extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Inner grid holding all sixteen controls; null until getJPanel first runs, then reused.
	 */
	private JPanel jPanel = null;
	/**
	 * Per-channel bypass boxes, each created on the first call of its getter and then reused.
	 */
	private JCheckBox jCheckBox_BYPASS_1 = null;
	private JCheckBox jCheckBox_BYPASS_2 = null;
	private JCheckBox jCheckBox_BYPASS_3 = null;
	private JCheckBox jCheckBox_BYPASS_4 = null;
	private JCheckBox jCheckBox_BYPASS_5 = null;
	private JCheckBox jCheckBox_BYPASS_6 = null;
	private JCheckBox jCheckBox_BYPASS_7 = null;
	private JCheckBox jCheckBox_BYPASS_8 = null;
	/**
	 * Per-channel volume sliders on JSlider's default 0 to 100 scale, standing for volumes 0.0 to
	 * 1.0 through the factor of 100 used below.
	 */
	private JSlider jSlider_Volume_1 = null;
	private JSlider jSlider_Volume_2 = null;
	private JSlider jSlider_Volume_3 = null;
	private JSlider jSlider_Volume_4 = null;
	private JSlider jSlider_Volume_5 = null;
	private JSlider jSlider_Volume_6 = null;
	private JSlider jSlider_Volume_7 = null;
	private JSlider jSlider_Volume_8 = null;
	/**
	 * Listeners read this field at each event, so assigning a new value redirects later changes
	 * but does not refresh controls already showing the old model's state.
	 */
	public UserCreatedSound parent = null;

	/**
	 * The parent must be stored before initialize runs, because building the controls reads
	 * parent.Mute and parent.Volumes; a null p fails there with a NullPointerException.
	 */
	public Miam(UserCreatedSound p) {
		super();
		parent = p;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        // BorderLayout.CENTER lets the inner grid take all the space the panel gets.
        this.add(getJPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// A GridLayout with two rows and zero columns works out the column count from the
			// components: 16 components over 2 rows gives 8 columns, so the add order below
			// decides placement, row by row from the left.
			java.awt.GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(2);
			jPanel = new JPanel();
			jPanel.setLayout(gridLayout);
			// The first eight adds fill row one, so check box i sits directly above slider i.
			jPanel.add(getJCheckBox_BYPASS_1(), null);
			jPanel.add(getJCheckBox_BYPASS_2(), null);
			jPanel.add(getJCheckBox_BYPASS_3(), null);
			jPanel.add(getJCheckBox_BYPASS_4(), null);
			jPanel.add(getJCheckBox_BYPASS_5(), null);
			jPanel.add(getJCheckBox_BYPASS_6(), null);
			jPanel.add(getJCheckBox_BYPASS_7(), null);
			jPanel.add(getJCheckBox_BYPASS_8(), null);
			
			// Sliders fill row two in the same channel order as the boxes above.
			jPanel.add(getJSlider_Volume_1(), null);
			jPanel.add(getJSlider_Volume_2(), null);
			jPanel.add(getJSlider_Volume_3(), null);
			jPanel.add(getJSlider_Volume_4(), null);
			jPanel.add(getJSlider_Volume_5(), null);
			jPanel.add(getJSlider_Volume_6(), null);
			jPanel.add(getJSlider_Volume_7(), null);
			jPanel.add(getJSlider_Volume_8(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_1() {
		// Built only once; later calls return the same box, so getJPanel adds one instance.
		if (jCheckBox_BYPASS_1 == null) {
			jCheckBox_BYPASS_1 = new JCheckBox();
			// The initial tick copies channel 0's Mute flag; setSelected does not fire the action
			// listener added next, so no setBypass call reaches the parent during construction.
			jCheckBox_BYPASS_1.setSelected(parent.Mute[0]);
			jCheckBox_BYPASS_1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// An ActionEvent comes from a user click or doClick and passes the new ticked
					// state as the bypass value for index 0.
					parent.setBypass(0, jCheckBox_BYPASS_1.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_1;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_2() {
		if (jCheckBox_BYPASS_2 == null) {
			jCheckBox_BYPASS_2 = new JCheckBox();
			// Box two maps to index 1: the number in the getter's name is one more than the array
			// index.
			jCheckBox_BYPASS_2.setSelected(parent.Mute[1]);
			jCheckBox_BYPASS_2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same index 1 on the way back, so the box reads and writes one channel.
					parent.setBypass(1, jCheckBox_BYPASS_2.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_2;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_3	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_3() {
		if (jCheckBox_BYPASS_3 == null) {
			jCheckBox_BYPASS_3 = new JCheckBox();
			jCheckBox_BYPASS_3.setSelected(parent.Mute[2]);
			jCheckBox_BYPASS_3.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(2, jCheckBox_BYPASS_3.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_3;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_4	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_4() {
		if (jCheckBox_BYPASS_4 == null) {
			jCheckBox_BYPASS_4 = new JCheckBox();
			// Index 3 for the fourth box, here and in the listener; changing one without the other
			// would show one channel and drive another.
			jCheckBox_BYPASS_4.setSelected(parent.Mute[3]);
			jCheckBox_BYPASS_4.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(3, jCheckBox_BYPASS_4.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_4;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_5	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_5() {
		if (jCheckBox_BYPASS_5 == null) {
			jCheckBox_BYPASS_5 = new JCheckBox();
			jCheckBox_BYPASS_5.setSelected(parent.Mute[4]);
			jCheckBox_BYPASS_5.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(4, jCheckBox_BYPASS_5.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_5;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_6	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_6() {
		if (jCheckBox_BYPASS_6 == null) {
			jCheckBox_BYPASS_6 = new JCheckBox();
			jCheckBox_BYPASS_6.setSelected(parent.Mute[5]);
			jCheckBox_BYPASS_6.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(5, jCheckBox_BYPASS_6.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_6;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_7	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_7() {
		if (jCheckBox_BYPASS_7 == null) {
			jCheckBox_BYPASS_7 = new JCheckBox();
			jCheckBox_BYPASS_7.setSelected(parent.Mute[6]);
			jCheckBox_BYPASS_7.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(6, jCheckBox_BYPASS_7.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_7;
	}

	/**
	 * This method initializes jCheckBox_BYPASS_8	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_BYPASS_8() {
		if (jCheckBox_BYPASS_8 == null) {
			jCheckBox_BYPASS_8 = new JCheckBox();
			// The last box uses index 7, the highest index read, which is why the arrays need
			// eight entries.
			jCheckBox_BYPASS_8.setSelected(parent.Mute[7]);
			jCheckBox_BYPASS_8.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					parent.setBypass(7, jCheckBox_BYPASS_8.isSelected());
				}
			});
		}
		return jCheckBox_BYPASS_8;
	}


	/**
	 * This method initializes jSlider_Volume_1	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_1() {
		if (jSlider_Volume_1 == null) {
			jSlider_Volume_1 = new JSlider();
			// Not inverted, so on this vertical slider the minimum sits at the bottom and the top
			// means full volume.
			jSlider_Volume_1.setInverted(false);
		    jSlider_Volume_1.setOrientation(JSlider.VERTICAL);
		    // Scales the parent's volume to the 0 to 100 range and truncates: 0.755 becomes 75.
		    // The slider model clamps values outside its range, so 1.5 shows as 100 and -0.2 as 0.
		    jSlider_Volume_1.setValue((int) (parent.Volumes[0] * 100.0f));
		    // The listener is added after setValue, so the start value is not sent back to the
		    // parent.
		    jSlider_Volume_1.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					// Fires on every value change, including each step while dragging, so
					// setVolume can run many times per gesture; 75 maps back to 0.75, which may
					// differ from the parent's start value after truncation.
					parent.setVolume(0, jSlider_Volume_1.getValue() / 100.0f);
				}
			});
		 }
		return jSlider_Volume_1;
	}


	/**
	 * This method initializes jSlider_Volume_2	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_2() {
		if (jSlider_Volume_2 == null) {
			jSlider_Volume_2 = new JSlider();
			jSlider_Volume_2.setInverted(false);
		    jSlider_Volume_2.setOrientation(JSlider.VERTICAL);
		    // Index 1, matching the second box above it.
		    jSlider_Volume_2.setValue((int) (parent.Volumes[1] * 100.0f));
		    jSlider_Volume_2.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {
			         parent.setVolume(1, jSlider_Volume_2.getValue() / 100.0f);
				}
			});
		 }
		return jSlider_Volume_2;
	}

	/**
	 * This method initializes jSlider_Volume_3	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_3() {
		if (jSlider_Volume_3 == null) {
			jSlider_Volume_3 = new JSlider();
			 jSlider_Volume_3.setInverted(false);
			    jSlider_Volume_3.setOrientation(JSlider.VERTICAL);
			    // Index 2 here and in the listener below.
			    jSlider_Volume_3.setValue((int) (parent.Volumes[2] * 100.0f));
			    jSlider_Volume_3.addChangeListener(new javax.swing.event.ChangeListener() { 
					public void stateChanged(javax.swing.event.ChangeEvent e) {    
						parent.setVolume(2, jSlider_Volume_3.getValue() / 100.0f);
					}
				});
		}
		return jSlider_Volume_3;
	}

	/**
	 * This method initializes jSlider_Volume_4	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_4() {
		if (jSlider_Volume_4 == null) {
			jSlider_Volume_4 = new JSlider();
			jSlider_Volume_4.setInverted(false);
			jSlider_Volume_4.setOrientation(JSlider.VERTICAL);
			jSlider_Volume_4.setValue((int) (parent.Volumes[3] * 100.0f));
			jSlider_Volume_4.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {    
					parent.setVolume(3, jSlider_Volume_4.getValue() / 100.0f);
				}
			});
		}
		return jSlider_Volume_4;
	}

	/**
	 * This method initializes jSlider_Volume_5	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_5() {
		if (jSlider_Volume_5 == null) {
			jSlider_Volume_5 = new JSlider();
			jSlider_Volume_5.setInverted(false);
			jSlider_Volume_5.setOrientation(JSlider.VERTICAL);
			jSlider_Volume_5.setValue((int) (parent.Volumes[4] * 100.0f));
			jSlider_Volume_5.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {    
					parent.setVolume(4, jSlider_Volume_5.getValue() / 100.0f);
				}
			});
		}
		return jSlider_Volume_5;
	}

	/**
	 * This method initializes jSlider_Volume_6	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_6() {
		if (jSlider_Volume_6 == null) {
			jSlider_Volume_6 = new JSlider();
			jSlider_Volume_6.setInverted(false);
			jSlider_Volume_6.setOrientation(JSlider.VERTICAL);
			jSlider_Volume_6.setValue((int) (parent.Volumes[5] * 100.0f));
			jSlider_Volume_6.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {    
					parent.setVolume(5, jSlider_Volume_6.getValue() / 100.0f);
				}
			});
		}
		return jSlider_Volume_6;
	}

	/**
	 * This method initializes jSlider_Volume_7	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_7() {
		if (jSlider_Volume_7 == null) {
			jSlider_Volume_7 = new JSlider();
			jSlider_Volume_7.setInverted(false);
			jSlider_Volume_7.setOrientation(JSlider.VERTICAL);
			jSlider_Volume_7.setValue((int) (parent.Volumes[6] * 100.0f));
			jSlider_Volume_7.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {    
					parent.setVolume(6, jSlider_Volume_7.getValue() / 100.0f);
				}
			});
		}
		return jSlider_Volume_7;
	}

	/**
	 * This method initializes jSlider_Volume_8	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_Volume_8() {
		if (jSlider_Volume_8 == null) {
			jSlider_Volume_8 = new JSlider();
			jSlider_Volume_8.setInverted(false);
			jSlider_Volume_8.setOrientation(JSlider.VERTICAL);
			// Last slider, index 7, like the last box.
			jSlider_Volume_8.setValue((int) (parent.Volumes[7] * 100.0f));
			jSlider_Volume_8.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {    
					// The float divisor keeps the fraction: 40 becomes 0.4, where integer division
					// would give 0.
					parent.setVolume(7, jSlider_Volume_8.getValue() / 100.0f);
				}
			});
		}
		return jSlider_Volume_8;
	}

		
	
}
