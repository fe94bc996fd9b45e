/*
 * Builds a settings panel for a Synthe_1: a slider that sets its polyphony voice count, mirrored
 * in a text field, and a preset combo box with Save and Add buttons. Components are created lazily
 * by their getters, each called once from initialize, and every listener writes straight into the
 * shared synthesizer. Combo items are named only by position, Preset_0 to Preset_n-1. A combo
 * index therefore equals the preset index passed to assign_preset, saveActualPreset and
 * get_Preset.
 */
import SYNTHESIZER.Synthe_1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GUI_SYNTHETISEUR_CONFIG extends JPanel {

	private static final long serialVersionUID = 1L;
    /**
     * Stays 120 in the shown code; getBPM reads it under the panel's lock.
     */
    public int BPM=120;
    public JSlider jSlider_MAXPOLYPHONY = null; 
    private JTextField jTextField_VOICE = null; 
    private Synthe_1 synthe_1=null;
    JComboBox jComboBox_PRESETS=null;
    private JButton jButton_SAVE_PRESET = null; 
    private JButton jButton_ADD_PRESET = null; 

	public GUI_SYNTHETISEUR_CONFIG(Synthe_1 synth) {
		synthe_1=synth;
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.gridx = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.gridx = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// The text field must exist before the slider getter runs, because that getter writes the
		// initial voice count into it.
		this.add(getJTextField_VOICE(), gridBagConstraints11);
		this.add(getJSlider_MAXPOLYPHONY(), gridBagConstraints2);
		add(getJComboBox_PRESETS(), null);
		add(getJButton_SAVE_PRESET(), null);
		add(getJButton_ADD_PRESET(), null);

	}

	public synchronized int getBPM() {
		return BPM;
	}
	
	private JSlider getJSlider_MAXPOLYPHONY() {
		if (jSlider_MAXPOLYPHONY == null) {
			// JSlider clamps the value into 1..MAX_POLYPHONY_VOICE, so reading it back gives the
			// field the value actually shown; for example, a stored 0 becomes 1.
			jSlider_MAXPOLYPHONY = new JSlider(1,Synthe_1.MAX_POLYPHONY_VOICE);
			jSlider_MAXPOLYPHONY.setValue(synthe_1.POLYPHONY_VOICE);
			int k=jSlider_MAXPOLYPHONY.getValue();
			jTextField_VOICE.setText(""+k);
			
			jSlider_MAXPOLYPHONY
					.addChangeListener(new ChangeListener() { 
						public void stateChanged(ChangeEvent e) {
							int k=jSlider_MAXPOLYPHONY.getValue();
							// Fires on every step of a drag, so the synthesizer's voice count
							// follows the thumb continuously.
							synthe_1.POLYPHONY_VOICE=k;
							jTextField_VOICE.setText(""+k);
						}
					});
		}
		return jSlider_MAXPOLYPHONY;
	}

	private JTextField getJTextField_VOICE() {
		if (jTextField_VOICE == null) {
			jTextField_VOICE = new JTextField();
		}
		return jTextField_VOICE;
	}
		
	private JComboBox getJComboBox_PRESETS() {
		if (jComboBox_PRESETS == null) {
			jComboBox_PRESETS= new JComboBox();
			jComboBox_PRESETS.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int idx=jComboBox_PRESETS.getSelectedIndex(); 
					if (idx!=-1) { //controle du -1 lors de l'ajout d'un item
						try {
							// Failures while applying a preset are only printed, and the combo
							// keeps the new selection.
							synthe_1.assign_preset(idx);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else System.err.println("Probablement un kist de conception");
				}});
			// The listener is already attached, so selecting the synthesizer's current index here
			// also runs assign_preset for it. On -1 no index is selected explicitly.
			update_preset_list(synthe_1);
			int index=synthe_1.get_Preset_Selected_index();
			if (index!=-1) jComboBox_PRESETS.setSelectedIndex(index);
			System.err.println("Synth name for "+this+" == "+jComboBox_PRESETS.getSelectedItem());
		}
		
		
		return jComboBox_PRESETS;
	}
	
	private JButton getJButton_SAVE_PRESET() {
		if (jButton_SAVE_PRESET == null) {
			jButton_SAVE_PRESET = new JButton();
			jButton_SAVE_PRESET.setText("Save Preset");
			jButton_SAVE_PRESET.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int position=jComboBox_PRESETS.getSelectedIndex();
					System.err.println("Combopos = "+ position);
					// With nothing selected the index is -1, and it is passed on unchanged.
					synthe_1.saveActualPreset(position);
				}
			});
		}
		return jButton_SAVE_PRESET;
	}

	private JButton getJButton_ADD_PRESET() {
		if (jButton_ADD_PRESET == null) {
			jButton_ADD_PRESET = new JButton();
			jButton_ADD_PRESET.setText("Add Preset");
			jButton_ADD_PRESET.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The new preset is a copy of the selected one; add_Preset puts it last.
					int num=jComboBox_PRESETS.getSelectedIndex(); 
					Vector<String> preset=synthe_1.get_Preset(num);
										
					synthe_1.add_Preset(preset);
					// Read after add_Preset, so the count includes the copy. With 3 presets and
					// Preset_1 selected, the copy lands at index 3 and the rebuilt list shows
					// Preset_0 to Preset_3.
					int added=synthe_1.get_nbrPresets()-1;
					update_preset_list(synthe_1);
					// Selecting here fires the combo listener, which applies the preset; the
					// explicit assign_preset below applies it again.
					jComboBox_PRESETS.setSelectedIndex(added);
					try {
						synthe_1.assign_preset(added);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton_ADD_PRESET;
	}

	
	/**
	 * Items are rebuilt from the count alone, so an entry shows its index, not its contents. The
	 * listeners keep using synthe_1 whatever synth is passed here.
	 */
	void update_preset_list(Synthe_1 new_synth) {
		jComboBox_PRESETS.removeAllItems();
		for (int i=0;i< new_synth.get_nbrPresets();i++) {
			System.err.println("Ajoute preset "+"Preset_"+i);
			jComboBox_PRESETS.insertItemAt(("Preset_"+i),i);
		}
	}
}
