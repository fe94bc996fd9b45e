/*
 * Builds a fixed-position Swing editor for a SEQUENCER module. Sixteen step columns each hold a
 * note slider plus bypass, current-step and slide checkboxes, and further controls set the
 * divider, step count and selected pattern. Getter methods create the widgets lazily and read
 * their first state from the selected pattern of the seq field. Their listeners write straight
 * back into that sequencer, indexing by seq.selected_pattern at the moment they fire. Messages
 * from the module move the step indicator or change the selected pattern, and a pattern change
 * redraws every note control through refresh_sliders_notes.
 */
package LORLALIA;

import MODULES.SEQUENCER;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The four per-step arrays each hold 16 entries, one per step 0..15, and each widget's position
 * comes from its own setBounds or setLocation call.
 */
public class SEQUENCER_GUI extends MODULE_GUI {

	private static final long serialVersionUID = 5549626242792073887L;

	private JScrollPane jScrollPane = null;
	private JPanel jPanel_NOTES = null;
	private JLabel jLabel_BPM = null;
	private JLabel jLabel_STEPS = null;
	private JButton jButton_PATTERN_UP = null;
	private JButton jButton_PATTERN_DOWN = null;

	/**
	 * Stays null until getJSlider_NOTE() creates it, and getJSlider_NOTE(int) would throw a
	 * NullPointerException on a null array, so that call has to come first.
	 */
	private JSlider[] jSlider_NOTE = null;
	/**
	 * Unlike the slider array these are sized at construction, and each slot is filled by its
	 * getter the first time getJPanel_NOTES asks for it.
	 */
	private JCheckBox[] jCheckBox_BYPASSNOTE = new JCheckBox[16];
	private JCheckBox[] jCheckBox_ACTUALSTEP = new JCheckBox[16];
	private JCheckBox[] jCheckBox_SLIDENOTE = new JCheckBox[16];

	private JButton jButton_RESET_NOTES = null;
	private JTextField jTextField_NUMPATTERN = null;
	private JButton jButton_RANDOMIZE_PATTERN = null;
	private JSlider jSlider_DIVIDER = null;
	private JTextField jTextField_DIVIDER = null;
	BufferedImage image = null;

	private JTextField jTextField_ACTUAL_PATTERN = null;
	private JSlider jSlider_ACTUAL_PATTERN = null;
	private JLabel jLabel_PATTERN = null;
	private JLabel jLabel_NAME = null;

	/**
	 * Replaced by set_NEWOBJECT, and every listener reads this field when it fires, so controls
	 * built once keep acting on whichever sequencer is current.
	 */
	SEQUENCER seq = null;

	public SEQUENCER_GUI(SEQUENCER seq, Synthe_1 synthe) throws IOException {
		super(seq, synthe);
		setBackImage("Images//FOND_SEQUENCER.png");

		// Must be assigned before initialize, because each widget getter reads its first value
		// from seq.
		this.seq = seq;
		initialize();
		// Module events arrive here, from the audio thread, once the widgets exist: ID 0 moves
		// the step indicator and ID 1 switches the shown pattern. The command string must parse
		// as an integer.
		this.seq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Traite_Message_From_Module(e);
			}
		});
	}

	/**
	 * Rebinds the panel to another sequencer and redraws the note controls from its selected
	 * pattern. Widgets built earlier keep their listeners, which always act on the current seq
	 * field; the old sequencer stops sending its events here.
	 */
	public void set_NEWOBJECT(SEQUENCER seq) throws IOException {
		// Clearing the old sequencer's listeners stops its step and pattern events from driving
		// this panel once the panel shows another module.
		this.seq.removeAllActionListener();
		this.seq = seq;		
		this.seq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Traite_Message_From_Module(e);
			}
		});
		
		refresh_sliders_notes(this.seq.selected_pattern);
	}
	
	private void initialize() throws IOException {
		
		jLabel_NAME = new JLabel();
		jLabel_NAME.setBounds(new Rectangle(213, 16, 129, 18));
		jLabel_NAME.setText(seq.getNAME());
		jLabel_PATTERN = new JLabel();
		jLabel_PATTERN.setBounds(new Rectangle(450, 315, 76, 31));
		jLabel_PATTERN.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_PATTERN.setText("Pattern");
		this.setSize(new Dimension(540, 393));
		jLabel_STEPS = new JLabel();
		jLabel_STEPS.setBounds(new Rectangle(15, 315, 76, 61));
		jLabel_STEPS.setBackground(Color.black);
		jLabel_STEPS.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_STEPS.setText("Steps");

		jLabel_BPM = new JLabel();
		jLabel_BPM.setBounds(new Rectangle(165, 315, 76, 61));
		jLabel_BPM.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_BPM.setBackground(Color.black);
		jLabel_BPM.setText("BPM");

		// With a null layout, the bounds set above and in each getter alone decide where widgets
		// go, and nothing is resized automatically.
		this.setLayout(null);
		this.setBackground(Color.white);
		this.setPreferredSize(new Dimension(540, 360));
		this.setSize(new Dimension(540, 360));

		// Creates the empty 16-slot slider array, which has to happen before getJScrollPane below,
		// whose panel fills the slots through getJSlider_NOTE(int).
		getJSlider_NOTE();

		this.add(getJSlider_DIVIDER(), null);
		this.add(getJTextField_DIVIDER(), null);
		this.add(getJButton_RESET_NOTES(), null);

		this.add(getJButton_RANDOMIZE_PATTERN(), null);
		this.add(getJTextField_NUMPATTERN(), null);

		this.add(getJScrollPane(), null);
		this.add(jLabel_BPM, null);
		this.add(jLabel_STEPS, null);
		this.add(getJButton_PATTERN_UP(), null);
		this.add(getJButton_PATTERN_DOWN(), null);
		this.add(getJTextField_ACTUAL_PATTERN(), null);
		this.add(getJSlider_ACTUAL_PATTERN(), null);
		this.add(jLabel_PATTERN, null);
		this.add(jLabel_NAME, null);

	}

	private JButton getJButton_PATTERN_UP() {
		if (jButton_PATTERN_UP == null) {

			jButton_PATTERN_UP = new JButton();
			jButton_PATTERN_UP.setBounds(new Rectangle(90, 360, 76, 16));
		}
		return jButton_PATTERN_UP;
	}

	private JButton getJButton_PATTERN_DOWN() {
		if (jButton_PATTERN_DOWN == null) {
			jButton_PATTERN_DOWN = new JButton();
			jButton_PATTERN_DOWN.setBounds(new Rectangle(90, 315, 76, 16));
		}
		return jButton_PATTERN_DOWN;
	}

	/**
	 * Builds the vertical slider for one step on the first call and returns the cached one
	 * afterwards; columns are 21 pixels apart, so step 3 sits at x = 83 + 3 * 21 = 146.
	 */
	private JSlider getJSlider_NOTE(final int note) {
		if (jSlider_NOTE[note] == null) {
			jSlider_NOTE[note] = new JSlider();
			jSlider_NOTE[note].setMinimum(0);
			jSlider_NOTE[note].setOpaque(false);
			jSlider_NOTE[note].setMaximum(50);
			// The initial value comes from the selected pattern. The slider's range is 0..50, so
			// stored frequencies are shown truncated to int.
			jSlider_NOTE[note].setValue((int) seq.getSeq303_Freq(seq.selected_pattern, note));
			jSlider_NOTE[note].setSize(30, 200);
			jSlider_NOTE[note].setLocation(83 + note * 21, 5);
			jSlider_NOTE[note].setOrientation(JSlider.VERTICAL);
			jSlider_NOTE[note].addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Writes to whichever pattern is selected when the slider moves, not the one
					// shown at creation; setValue calls made during a refresh also pass through
					// here whenever they change the value.
					seq.setSeq303_Freq(seq.selected_pattern, note,
							jSlider_NOTE[note].getValue());
				}
			});

		}
		return jSlider_NOTE[note];
	}

	private JCheckBox getJCheckBox_BYPASSNOTE(final int note) {
		if (jCheckBox_BYPASSNOTE[note] == null) {
			jCheckBox_BYPASSNOTE[note] = new JCheckBox();
			jCheckBox_BYPASSNOTE[note].setOpaque(false);
			jCheckBox_BYPASSNOTE[note].setText("");
			// The initial state is read from the selected pattern; later refreshes go through
			// getSeq303_bypass.
			jCheckBox_BYPASSNOTE[note].setSelected(seq.partition.seq_bypass[seq.selected_pattern][note]);
			// Checkboxes sit 5 pixels right of the slider column at 88 + note * 21, and stack at y
			// 205, 225 and 245 for bypass, current step and slide.
			jCheckBox_BYPASSNOTE[note].setBounds(new Rectangle(88 + note * 21, 205,
					30, 30));
			jCheckBox_BYPASSNOTE[note].addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					seq.partition.seq_bypass[seq.selected_pattern][note] = jCheckBox_BYPASSNOTE[note]
							.isSelected();
				}
			});
		}
		return jCheckBox_BYPASSNOTE[note];
	}

	private JCheckBox getJCheckBox_ACTUALSTEP(final int note) {
		if (jCheckBox_ACTUALSTEP[note] == null) {
			jCheckBox_ACTUALSTEP[note] = new JCheckBox();
			jCheckBox_ACTUALSTEP[note].setOpaque(false);
			jCheckBox_ACTUALSTEP[note].setText("");
			// Disabled so the user cannot tick it; only setStepBox changes it.
			jCheckBox_ACTUALSTEP[note].setEnabled(false);
			jCheckBox_ACTUALSTEP[note].setSelected(false);
			jCheckBox_ACTUALSTEP[note].setBounds(new Rectangle(88 + note * 21, 225,
					30, 30));

		}
		return jCheckBox_ACTUALSTEP[note];
	}

	private JCheckBox getJCheckBox_SLIDENOTE(final int note) {

		if (jCheckBox_SLIDENOTE[note] == null) {
			jCheckBox_SLIDENOTE[note] = new JCheckBox();
			jCheckBox_SLIDENOTE[note].setOpaque(false);
			jCheckBox_SLIDENOTE[note].setText("");
			jCheckBox_SLIDENOTE[note].setSelected(seq.partition.seq_slide[seq.selected_pattern][note]);
			jCheckBox_SLIDENOTE[note].setBounds(new Rectangle(88 + note * 21, 245,
					30, 30));
			jCheckBox_SLIDENOTE[note].addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					seq.partition.seq_slide[seq.selected_pattern][note] = jCheckBox_SLIDENOTE[note]
							.isSelected();
				}
			});

		}
		return jCheckBox_SLIDENOTE[note];
	}

	private JButton getJButton_RESET_NOTES() {
		if (jButton_RESET_NOTES == null) {
			jButton_RESET_NOTES = new JButton();
			jButton_RESET_NOTES.setText("Reset");
			jButton_RESET_NOTES.setBackground(Color.black);
			jButton_RESET_NOTES.setForeground(Color.red);
			jButton_RESET_NOTES.setBounds(new Rectangle(345, 15, 136, 31));
			jButton_RESET_NOTES.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Sets all 16 steps of the selected pattern to 4, then moves each slider to
					// match; when a slider was elsewhere, that move fires its listener, which
					// stores the same 4 again.
					for (int i = 0; i < 16; i++) {
						seq.setSeq303_Freq(seq.selected_pattern, i, 4);
						jSlider_NOTE[i].setValue((int) seq.getSeq303_Freq(seq.selected_pattern, i));
					}
				}
			});
		}
		return jButton_RESET_NOTES;
	}

	private JSlider getJSlider_DIVIDER() {
		if (jSlider_DIVIDER == null) {
			jSlider_DIVIDER = new JSlider();
			jSlider_DIVIDER.setMinimum(-32);
			jSlider_DIVIDER.setMaximum(32);
			// The listener is added only afterwards, so this first setValue sends nothing to the
			// sequencer.
			jSlider_DIVIDER.setValue((int) seq.getDivider());
			jSlider_DIVIDER.setBounds(new Rectangle(240, 345, 136, 31));
			jSlider_DIVIDER.setBackground(Color.black);
			jSlider_DIVIDER.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Maps the slider position to a divider: negative positions become fractions
					// and positive ones whole multiples, so v = -4 gives 1/4 = 0.25 and v = 8
					// gives 8.0.
					int v = jSlider_DIVIDER.getValue();
					float divider = 1;

					// Moving 0 to 1 avoids dividing by zero below, so positions 0 and 1 both give
					// a divider of 1.
					if (v == 0)
						v++;

					if (v < 0)
						divider = Math.abs(1.0f / v);

					if (v > 0)
						divider = v;

					seq.setDesiredDivider(divider);
					// Echoes the float as text, so position 8 reads "8.0" and position -4 reads
					// "0.25".
					jTextField_DIVIDER.setText("" + divider);
				}
			});
		}
		return jSlider_DIVIDER;
	}

	private JTextField getJTextField_DIVIDER() {
		if (jTextField_DIVIDER == null) {
			jTextField_DIVIDER = new JTextField();
			jTextField_DIVIDER.setBounds(new Rectangle(240, 315, 136, 31));
			jTextField_DIVIDER.setText("" + seq.getDivider());
		}
		return jTextField_DIVIDER;
	}

	private JTextField getJTextField_NUMPATTERN() {
		if (jTextField_NUMPATTERN == null) {
			jTextField_NUMPATTERN = new JTextField();
			// Shows the selected pattern's step count, and setSelectedPattern does not update it.
			jTextField_NUMPATTERN.setText("" + seq.partition.step_max[seq.selected_pattern]);
			jTextField_NUMPATTERN.setHorizontalAlignment(SwingConstants.CENTER);
			jTextField_NUMPATTERN.setBounds(new Rectangle(90, 330, 76, 31));
			jTextField_NUMPATTERN.setToolTipText("Nombre de Notes de la pattern");
			jTextField_NUMPATTERN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Runs when Enter is pressed; text that is not an integer makes parseInt throw
					// NumberFormatException, and step_max stays unchanged.
					seq.partition.step_max[seq.selected_pattern] = Integer.parseInt(jTextField_NUMPATTERN.getText());
				}
			});
		}
		return jTextField_NUMPATTERN;
	}

	private JButton getJButton_RANDOMIZE_PATTERN() {
		if (jButton_RANDOMIZE_PATTERN == null) {
			jButton_RANDOMIZE_PATTERN = new JButton();
			jButton_RANDOMIZE_PATTERN.setText("Random");
			jButton_RANDOMIZE_PATTERN.setForeground(new Color(255, 51, 51));
			jButton_RANDOMIZE_PATTERN.setBackground(Color.black);
			jButton_RANDOMIZE_PATTERN.setBounds(new Rectangle(45, 15, 136, 31));
			jButton_RANDOMIZE_PATTERN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// After randomize_patterns, only the note sliders of the selected pattern are
					// redrawn below, while the bypass and slide boxes keep their current state.
					seq.randomize_patterns();

					for (int i = 0; i < 16; i++) {
						jSlider_NOTE[i].setValue((int) seq.getSeq303_Freq(seq.selected_pattern, i));
					}
				}
			});
		}
		return jButton_RANDOMIZE_PATTERN;
	}

	private JPanel getJPanel_NOTES() throws IOException {
		if (jPanel_NOTES == null) {
			jPanel_NOTES = new JPanel() {

				private static final long serialVersionUID = -1732095665452796580L;

				BufferedImage image = null;

				@Override
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
					g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
				}

			};

			jPanel_NOTES.setLayout(null);
			// Adds 16 columns, each holding a slider and its three checkboxes, and the getters
			// create those widgets on this first pass.
			for (int i = 0; i < 16; i++) {
				jPanel_NOTES.add(getJSlider_NOTE(i), null);
				jPanel_NOTES.add(getJCheckBox_BYPASSNOTE(i), null);
				jPanel_NOTES.add(getJCheckBox_ACTUALSTEP(i), null);
				jPanel_NOTES.add(getJCheckBox_SLIDENOTE(i), null);
			}
		}
		return jPanel_NOTES;
	}

	private JScrollPane getJScrollPane() throws IOException {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(15, 45, 511, 271));
			// Building the viewport here is what creates every per-step control, through
			// getJPanel_NOTES.
			jScrollPane.setViewportView(getJPanel_NOTES());
		}
		return jScrollPane;
	}

	/**
	 * Loads all 16 steps of the given pattern into the controls. Each slider or box whose state
	 * changes fires its listener, which writes to seq.selected_pattern, so both callers in this
	 * class pass the selected pattern and those writes stay on the same data.
	 */
	public void refresh_sliders_notes(int pattern) {
		for (int i = 0; i < 16; i++) {
			jSlider_NOTE[i].setValue((int) seq.getSeq303_Freq(pattern, i));
			jCheckBox_BYPASSNOTE[i].setSelected(seq.getSeq303_bypass(pattern, i));
			jCheckBox_SLIDENOTE[i].setSelected(seq.getSeq303_slide(pattern, i));
		}
	}

	/**
	 * Allocates the 16-slot array on first use, and being synchronized it stops two first callers
	 * from each creating an array.
	 */
	protected synchronized JSlider[] getJSlider_NOTE() {
		if (jSlider_NOTE == null) {
			jSlider_NOTE = new JSlider[16];
		}
		return jSlider_NOTE;
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
	}

	private JTextField getJTextField_ACTUAL_PATTERN() {
		if (jTextField_ACTUAL_PATTERN == null) {
			jTextField_ACTUAL_PATTERN = new JTextField();
			jTextField_ACTUAL_PATTERN.setBounds(new Rectangle(375, 315, 76, 31));
			jTextField_ACTUAL_PATTERN.setEditable(false);
			jTextField_ACTUAL_PATTERN.setText("" + seq.selected_pattern);
			jTextField_ACTUAL_PATTERN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setSelectedPattern(Integer.parseInt(jTextField_ACTUAL_PATTERN.getText()));
				}
			});
		}
		return jTextField_ACTUAL_PATTERN;
	}

	private JSlider getJSlider_ACTUAL_PATTERN() {
		if (jSlider_ACTUAL_PATTERN == null) {
			jSlider_ACTUAL_PATTERN = new JSlider();
			// The range is 0..32, since the JSlider default minimum of 0 is kept, and every move
			// selects that pattern at once.
			jSlider_ACTUAL_PATTERN.setMaximum(32);
			jSlider_ACTUAL_PATTERN.setValue(seq.selected_pattern);
			jSlider_ACTUAL_PATTERN.setBounds(new Rectangle(375, 345, 151, 31));
			jSlider_ACTUAL_PATTERN.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setSelectedPattern(jSlider_ACTUAL_PATTERN.getValue());
				}
			});
		}
		return jSlider_ACTUAL_PATTERN;
	}

	protected void setSelectedPattern(int pat) {
		// Assigned first so that the listener writes fired by refresh_sliders_notes go into the
		// newly selected pattern; the pattern slider itself is not moved here.
		seq.selected_pattern = pat;
		jTextField_ACTUAL_PATTERN.setText("" + pat);
		refresh_sliders_notes(pat);
	}

	// ID 0: current step changed, ID 1: selected pattern changed
	protected void Traite_Message_From_Module(ActionEvent e) {

		// IDs other than 0 and 1 fail both tests and are ignored.
		if (e.getID() == 0) {
			setStepBox(Integer.parseInt(e.getActionCommand()));
		}

		if (e.getID() == 1) {
			setSelectedPattern(Integer.parseInt(e.getActionCommand()));
		}

	}

	/**
	 * Ticks only box v and clears the rest, so a v outside 0..15, such as -1, leaves every box
	 * cleared.
	 */
	private void setStepBox(int v) {
		for (int i = 0; i < 16; i++)
			if (i == v)
				jCheckBox_ACTUALSTEP[i].setSelected(true);
			else
				jCheckBox_ACTUALSTEP[i].setSelected(false);
	}

}
