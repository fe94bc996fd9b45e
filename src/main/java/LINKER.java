/*
 * Lets the user wire synthesizer modules together through four single-selection lists side by
 * side: source modules, the inputs of the chosen source, destination modules and the outputs of
 * the chosen destination. Picking a source module refills its input list and resets the
 * destination side. Picking one of its inputs asks the synthesizer which module holds that input;
 * when one is found, it and its port are selected on the destination side. Add passes all four
 * selections to ajoute_link, while Remove passes only the source module and input to remove_link.
 */
import SolbeTia.INPUT;
import SolbeTia.MODULE;

import SYNTHESIZER.Synthe_1;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LINKER extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Each list has its own model, and the refresh methods clear and refill these models rather
	 * than replacing the lists.
	 */
	DefaultListModel model_MODULE_SOURCE =new DefaultListModel ();
	DefaultListModel model_MODULE_DEST =new DefaultListModel ();
	DefaultListModel model_MODULE_PORT_SOURCE =new DefaultListModel ();
	DefaultListModel model_MODULE_PORT_DEST =new DefaultListModel ();
	private JList jList_MODULE_SOURCE = null; 
	private JList jList_MODULE_DEST = null; 
	private JList jList_MODULE_PORT_SOURCE = null;  
	private JList jList_MODULE_PORT_DEST = null;  
	private JButton jButton_REMOVE = null; 
	Synthe_1 synthetiseur=null;
	

	private JButton jButton_ADD = null; 
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	private JScrollPane jScrollPane2 = null;
	private JScrollPane jScrollPane3 = null;
	private JPanel jPanel_BOUTONS = null; 


	public LINKER(Synthe_1 synth) {
		synthetiseur=synth;
		initialize();
		
		jList_MODULE_SOURCE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList_MODULE_DEST.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList_MODULE_PORT_SOURCE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList_MODULE_PORT_DEST.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The LINK tab lists the modules of the moment each time it is shown.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				refresh();
			}
		});
	}

	/**
	 * The source list's listener refers to lists created by later getters. This works because it
	 * can only fire on a user selection, after the constructor has finished.
	 */
	private void initialize() {
		this.setSize(600, 400);
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.add(getJScrollPane(), null);
		this.add(getJScrollPane1(), null);
		this.add(getJScrollPane2(), null);
		this.add(getJScrollPane3(), null);
		this.add(getJPanel_BOUTONS(), null);
	}

	private JList getJList_MODULE_SOURCE() {
		if (jList_MODULE_SOURCE == null) {
		    jList_MODULE_SOURCE = new JList(model_MODULE_SOURCE);
		    jList_MODULE_SOURCE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    jList_MODULE_SOURCE.setSize(new Dimension(125, 571));
			
			jList_MODULE_SOURCE.addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) {
				
					// May be null after a clear; refresh_LIST_MODULE_PORT_SOURCE leaves the port
					// list empty whenever get_module returns null.
					String value = (String)jList_MODULE_SOURCE.getSelectedValue();
				
					refresh_LIST_MODULE_PORT_SOURCE(value);
					// The destination side is rebuilt and deselected so a destination picked for
					// the previous source does not stay selected for Add.
					refresh_LIST_MODULE_DEST();
					refresh_LIST_MODULE_PORT_DEST(null);
					jList_MODULE_DEST.setSelectedValue(null,false);  	// Deselection
					jList_MODULE_PORT_DEST.setSelectedValue(null,false);  	// Deselection
					
				}
			});			
			refresh_LIST_MODULE_SOURCE();	
			 
		}
		return jList_MODULE_SOURCE;
	}
	
	private JList getJList_MODULE_DEST() {
		if (jList_MODULE_DEST == null) {
			jList_MODULE_DEST = new JList(model_MODULE_DEST);
		    jList_MODULE_DEST.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    jList_MODULE_DEST.setSize(new Dimension(125, 571));

			jList_MODULE_DEST.addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) {
		
				String module = (String)jList_MODULE_DEST.getSelectedValue();
				// Shows the outputs of the chosen destination, or an empty list when get_module
				// returns null for the selection.
				refresh_LIST_MODULE_PORT_DEST(module);
	
				 }
			});		
		
			refresh_LIST_MODULE_DEST();				
			 
		}
		return jList_MODULE_DEST;
	}
	
	private JList getJList_MODULE_PORT_SOURCE() {
		if (jList_MODULE_PORT_SOURCE == null) {
			jList_MODULE_PORT_SOURCE = new JList(model_MODULE_PORT_SOURCE);
		    jList_MODULE_PORT_SOURCE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    jList_MODULE_PORT_SOURCE.setSize(new Dimension(125, 571));

			jList_MODULE_PORT_SOURCE.addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) {
						
						// Both selections are read when the event fires. port is null when the
						// port list was just cleared by a refill, and then nothing is looked up.
						String module = (String)jList_MODULE_SOURCE.getSelectedValue();
				        String port   = (String)jList_MODULE_PORT_SOURCE.getSelectedValue();
				
				        if (module != "") { 
							MODULE modulem=synthetiseur.get_module(module);
							if ( port!= null) {
								// The INPUT object, not its name, is the key:
								// get_module_contains_input finds the module holding it, and that
								// module's name for the input is then selected in the outputs
								// column.
								INPUT input=modulem.getINPUT(port);
								MODULE moduledst=synthetiseur.get_module_contains_input(input);

								if (moduledst!=null) {
									// setSelectedValue clears the selection if no list entry
									// equals moduledst.toString(); when it matches, the list
									// scrolls to it and the destination listener fires.
									jList_MODULE_DEST.setSelectedValue(moduledst.toString(),true);
									// The destination listener has already filled the port list
									// from toString(); this refills it from NAME before the port
									// is selected.
									refresh_LIST_MODULE_PORT_DEST(moduledst.NAME);
									String portdst=moduledst.getINPUT_Name(input);
									jList_MODULE_PORT_DEST.setSelectedValue(portdst,true);
									
								} else {
									System.err.println("Toto");
									// No holder found, so the destination side is reset as it is
									// after a source change.
									refresh_LIST_MODULE_DEST();
									refresh_LIST_MODULE_PORT_DEST(null);
									jList_MODULE_DEST.setSelectedValue(null,false);
									jList_MODULE_PORT_DEST.setSelectedValue(null,false);
								}
							}
				        }

				 }
			});		
		
			refresh_LIST_MODULE_PORT_SOURCE("");	
			 
		}
		return jList_MODULE_PORT_SOURCE;
	}

	private JList getJList_MODULE_PORT_DEST() {
		if (jList_MODULE_PORT_DEST == null) {
			jList_MODULE_PORT_DEST = new JList(model_MODULE_PORT_DEST);
		    jList_MODULE_PORT_DEST.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Does nothing: the destination port is read only when Add is pressed.
			jList_MODULE_PORT_DEST.addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) {
		
				 }
			});					
			refresh_LIST_MODULE_PORT_DEST("");	 
		}
		return jList_MODULE_PORT_DEST;
	}


	/**
	 * Copies names in the order get_liste_noms_modules returns them. The destination column is
	 * filled by the same call, so both columns list the same modules.
	 */
	private void refresh_LIST_MODULE_SOURCE() { //MàJ
		Vector<String> names=synthetiseur.get_liste_noms_modules();
		model_MODULE_SOURCE.clear();

		for(int i=0; i<names.size();i++) {
			model_MODULE_SOURCE.add(i,names.elementAt(i));
		}
	}
	
	private void refresh_LIST_MODULE_DEST() { //MàJ
		Vector<String> names=synthetiseur.get_liste_noms_modules();
		model_MODULE_DEST.clear();
		for (int i=0;i<names.size();i++) {
			model_MODULE_DEST.add(i,names.elementAt(i));
		}
	}

	private void refresh_LIST_MODULE_PORT_SOURCE(String named) {
		
		MODULE module=synthetiseur.get_module(named);
		model_MODULE_PORT_SOURCE.clear();

		if (module != null) {
			// The source column lists the module's inputs, while the destination column below
			// lists outputs.
			Vector<String> ports=module.getINPUTS();

			for (int i=0;i<ports.size();i++) {
				model_MODULE_PORT_SOURCE.add(i,ports.elementAt(i));
			}
			
		}
	}

	private void refresh_LIST_MODULE_PORT_DEST(String named) {
		
		MODULE module=synthetiseur.get_module(named);
		model_MODULE_PORT_DEST.clear();

		if (module != null) {
			Vector<String> ports=module.getOUTPUTS();

			for (int i=0;i<ports.size();i++) {
				model_MODULE_PORT_DEST.add(i,ports.elementAt(i));
				
			}
			
		}
	}
	
	private JButton getJButton_REMOVE() {
		if (jButton_REMOVE == null) {
			jButton_REMOVE = new JButton();
			jButton_REMOVE.setText("Remove");
			jButton_REMOVE.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					String MODULE_SRC = (String) jList_MODULE_SOURCE.getSelectedValue();
					String MODULE_PORT_SRC = (String) jList_MODULE_PORT_SOURCE.getSelectedValue();

					// A link is named only by the source module and its input, so the destination
					// selections play no part here. The lists are not refreshed afterwards.
					synthetiseur.remove_link(MODULE_SRC,MODULE_PORT_SRC);
									
				}
			});
		}
		return jButton_REMOVE;
	}

	private JButton getJButton_ADD() {
		if (jButton_ADD == null) {
			jButton_ADD = new JButton();
			jButton_ADD.setText("Add");
			jButton_ADD.setPreferredSize(new Dimension(80, 26));
			jButton_ADD.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String MODULE_SRC = (String) jList_MODULE_SOURCE.getSelectedValue();
					String MODULE_PORT_SRC = (String) jList_MODULE_PORT_SOURCE.getSelectedValue();
					String MODULE_DST = (String) jList_MODULE_DEST.getSelectedValue();
					String MODULE_PORT_DST = (String) jList_MODULE_PORT_DEST.getSelectedValue();
					try {
						// The destination module and port come first, then the source. Reflection
						// failures are only printed, with no feedback in the panel.
						synthetiseur.ajoute_link(MODULE_DST,MODULE_PORT_DST,MODULE_SRC,MODULE_PORT_SRC);
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (SecurityException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (NoSuchFieldException e1) {
						e1.printStackTrace();
					}
					
				}
			});
		}
		return jButton_ADD;
	}

	/**
	 * Reloads module names only; the port lists are refilled by the selection listeners when a
	 * module selection changes.
	 */
	public void refresh() {
	
		refresh_LIST_MODULE_SOURCE();
		refresh_LIST_MODULE_DEST();
	}
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList_MODULE_SOURCE());
		}
		return jScrollPane;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJList_MODULE_PORT_SOURCE());
		}
		return jScrollPane1;
	}

	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getJList_MODULE_DEST());
		}
		return jScrollPane2;
	}

	private JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getJList_MODULE_PORT_DEST());
		}
		return jScrollPane3;
	}

	private JPanel getJPanel_BOUTONS() {
		if (jPanel_BOUTONS == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Add uses default constraints and takes the first cell, so placing Remove at row 1 of
			// column 0 stacks it below Add.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			jPanel_BOUTONS = new JPanel();
			jPanel_BOUTONS.setLayout(new GridBagLayout());
			jPanel_BOUTONS.add(getJButton_ADD(), new GridBagConstraints());
			jPanel_BOUTONS.add(getJButton_REMOVE(), gridBagConstraints);
		}
		return jPanel_BOUTONS;
	}

}
