/*
 * Builds the main window of a multi-synth editor on top of a UserCreatedSound engine and serves
 * remote control commands over a socket. For each synth slot i it lazily builds a tab holding an
 * editor, a config panel, a file panel and a link panel, then starts playback. A background thread
 * reads text lines from port 9999 and turns them into clicks or slider moves on Swing components
 * found in a learned mapping list. An unmapped remote number puts the window in a learning mode,
 * and the next mouse release anywhere in the app binds that number to the component released on.
 */
import LorreNia.UserCreatedSound;

import LORLALIA.SlidLux;

import SYNTHESIZER.Synthe_1;

import NorriRa.SOCKET.SockSER;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

import utils.FileUtils;
import utils.WaxLayout;

public class Apps303 extends JFrame {
	private static final long serialVersionUID = -6244384125226708107L;

	/**
	 * Sizes every per-slot array below, so index i means the same synth slot in each of them.
	 */
	static int MAX_PREDONE_SYNTHE = UserCreatedSound.NBR_SYNTH;

	/**
	 * Must be created and initialised before initialize(), because building each editor tab reads
	 * sound.synthetiser[i].
	 */
	public UserCreatedSound sound = null;
	
	private JPanel jContentPane = null;

	private JMenuBar jJMenuBar = null;

	private JMenu fileMenu = null;

	private JMenu editMenu = null;

	private JMenu helpMenu = null;

	private JMenuItem exitMenuItem = null;

	private JMenuItem aboutMenuItem = null;

	private JMenuItem cutMenuItem = null;

	private JMenuItem copyMenuItem = null;

	private JMenuItem pasteMenuItem = null;

	private JMenuItem saveMenuItem = null;

	/**
	 * Each array slot starts null and is filled once by its matching getter, which then returns
	 * the cached component on later calls.
	 */
	private JPanel			      jPanel_SYNTHESE[]                = new JPanel[MAX_PREDONE_SYNTHE];

	private JScrollPane		      jScrollPane_TABBED_PANE_SYNTESE[] = new JScrollPane[MAX_PREDONE_SYNTHE];

	private JTabbedPane		      jTabbedPane[]					   = new JTabbedPane[MAX_PREDONE_SYNTHE];

	private JTabbedPane		      jTabbedPane_Main                 = null;
	private JScrollPane jTabbed_MAINPANEL[]  = new JScrollPane[MAX_PREDONE_SYNTHE]; 

	private JPanel jPanel_MAIN[] = new JPanel[MAX_PREDONE_SYNTHE];

	private JButton jButton_SAVE[] = new JButton[MAX_PREDONE_SYNTHE];

	private JButton jButton_LOAD[] = new JButton[MAX_PREDONE_SYNTHE];

	private JButton jButton_NEW[] = new JButton[MAX_PREDONE_SYNTHE];

	private JTextField jTextField_FILENAME[] = new JTextField[MAX_PREDONE_SYNTHE];

	private JComboBox jComboBox_SYNTHLIST[] = new JComboBox[MAX_PREDONE_SYNTHE];

	SYNTHETISEUR_REBIRTH_GUI[] 	synthese_1_gui = new SYNTHETISEUR_REBIRTH_GUI[MAX_PREDONE_SYNTHE];

	private GUI_SYNTHETISEUR_CONFIG jPanelGUI_GENERAL_CONFIG[] = new GUI_SYNTHETISEUR_CONFIG[MAX_PREDONE_SYNTHE]; 
	
	/**
	 * One panel per slot, built from that slot's editor synth in getJTabbedPane.
	 */
	public LINKER linker[] = new LINKER[MAX_PREDONE_SYNTHE];	
	private JMenuItem jMenuItem_Load = null;

	private MixerConsole mixerconsole = null;

	private JMenuItem jMenuItem_Sync = null;
	
	/**
	 * Order matters: the engine is set up before the GUI reads its synths, the window is shown
	 * before playback starts, and the socket thread and the mouse hook are started last.
	 */
	public Apps303() throws MalformedURLException, IOException {

		sound = new UserCreatedSound();
		sound.init();

		initialize();
		
	
		setVisible(true);
		sound.play();
		sound.setPLAY(1); 
		
		/* Création du thread de commande */
		create_NetworkThread();
		
		// Installs the global mouse hook that completes a mapping begun by an unmapped remote
		// command.
		initialise_remoteCommander();
		
	}

	/**
	 * This method initializes jPanel_SYNTHESE
	 * 
	 * @return javax.swing.JPanel	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */	
	private JPanel getJPanel_SYNTHESE( int i ) throws MalformedURLException, IOException {
		// Lazy builder: the editor is created only on the first call for slot i, and later calls
		// return the same panel.
		if ( jPanel_SYNTHESE[i] == null) {

			jPanel_SYNTHESE[i] = new JPanel();
			WaxLayout wl = new WaxLayout(4,1,5,5,10); 
			jPanel_SYNTHESE[i].setLayout(wl);

			// This is where synthese_1_gui[i] is first set, so the CONFIG and LINK tabs, which
			// read synthese_1_gui[i].synth_1, can only be built after this call.
			synthese_1_gui[i] = new SYNTHETISEUR_REBIRTH_GUI(this,sound.synthetiser[i],0);		
			jPanel_SYNTHESE[i].add(synthese_1_gui[i], null);
		
		}
		return jPanel_SYNTHESE[i];
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private JScrollPane getJScrollPane_TABBED_PANE_SYNTESE( int i ) throws MalformedURLException, IOException {
		if (jScrollPane_TABBED_PANE_SYNTESE[i] == null) {
			jScrollPane_TABBED_PANE_SYNTESE[i] = new JScrollPane();
			jScrollPane_TABBED_PANE_SYNTESE[i].setViewportView(getJPanel_SYNTHESE(i));
		}
		return jScrollPane_TABBED_PANE_SYNTESE[i];
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private JTabbedPane getJTabbedPane( int i ) throws MalformedURLException, IOException {
		if (jTabbedPane[i] == null) {
			jTabbedPane[i] = new JTabbedPane();
			jTabbedPane[i].setLocation(new Point(0, 0));
			jTabbedPane[i].setSize(new Dimension(getWidth(),getHeight()));
			
			// SYNTHESE is added first because building it creates synthese_1_gui[i], which the
			// CONFIG tab on the next line and the LINKER below both read.
			jTabbedPane[i].addTab("SYNTHESE", null, getJScrollPane_TABBED_PANE_SYNTESE(i), null);
			jTabbedPane[i].addTab("CONFIG",null,getjPanelGUI_GENERAL_CONFIG(i),null);
			jTabbedPane[i].addTab("GENERAL", null, getJTabbed_MAINPANEL(i), null);
			
			// The linker panel is built here rather than through a getter, so it exists only once
			// the tab pane for slot i has been built.
			linker[i] = new LINKER( synthese_1_gui[i].synth_1 );
			jTabbedPane[i].addTab("LINK", null,  linker[i], null);

		}
			return jTabbedPane[i];
	}

	/**
	 * This method initializes jTabbedPane_Main	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private JTabbedPane getJTabbedPane_Main() throws MalformedURLException, IOException {
		if (jTabbedPane_Main == null) {
			jTabbedPane_Main = new JTabbedPane();
			// Bounds are set explicitly because the content pane uses a null layout.
			jTabbedPane_Main.setBounds(new Rectangle(0,0,getWidth(),getHeight()-50));
			// Builds every slot's tab pane in order, so all per-slot arrays are filled once this
			// loop ends.
			for( int i=0 ; i < MAX_PREDONE_SYNTHE ; i++ )
				jTabbedPane_Main.addTab("SYNTH_"+i, null, getJTabbedPane(i), null);
		}
		return jTabbedPane_Main;
	}

	/**
	 * This method initializes jTabbed_MAINPANEL	
	 * 	
	 * @return javax.swing.JScrollPane	
   */
	private JScrollPane getJTabbed_MAINPANEL(int i) {
		if (jTabbed_MAINPANEL[i] == null) {
			jTabbed_MAINPANEL[i] = new JScrollPane();
			jTabbed_MAINPANEL[i].setViewportView(getJPanel_MAIN(i));
		}
		return jTabbed_MAINPANEL[i];
	}

	/**
	 * This method initializes jPanel_MAIN	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_MAIN(int i) {
		if (jPanel_MAIN[i] == null) {
		
			jPanel_MAIN[i] = new JPanel();
            // Builds the GENERAL tab's widgets in order: New, file name, file list, Save, Load.
            jPanel_MAIN[i].add(getJButton_NEW(i), null);
            jPanel_MAIN[i].add(getJTextField_FILENAME(i), null);
            jPanel_MAIN[i].add(getJComboBox_SYNTHLIST(i), null);
            jPanel_MAIN[i].add(getJButton_SAVE(i), null);
            jPanel_MAIN[i].add(getJButton_LOAD(i), null);
		}
		return jPanel_MAIN[i];
	}

	/**
	 * This method initializes jButton_SAVE	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_SAVE( int i ) {
		if (jButton_SAVE[i] == null) {
			jButton_SAVE[i] = new JButton();
			jButton_SAVE[i].setText("Save");
			jButton_SAVE[i].addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {    
  					// The blank first entry added in initialize() makes Save do nothing while no
  					// file is chosen.
  					String file = (String) jComboBox_SYNTHLIST[i].getSelectedItem();
  					if (file.equals(""))
  						return ;
  					
  					File f = new File(file + ".wsy");
  					f.delete();
  					
  					// A name that already ends with wsy is saved as is, otherwise ".wsy" is
  					// appended, so "NewSynth" is saved as "NewSynth.wsy".
  					if (file.endsWith("wsy"))
  						sound.synthetiser[i].savetofile( file );
  					else
  					    sound.synthetiser[i].savetofile( file+".wsy" );
  				}
			});
		}
		return jButton_SAVE[i];
	}

	/**
	 * This method initializes jButton_LOAD	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_LOAD( int i ) {
		if (jButton_LOAD[i] == null) {
			jButton_LOAD[i] = new JButton();
			jButton_LOAD[i].setText("Load");
			jButton_LOAD[i].addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {

	  				try {
	  					String file = (String) jComboBox_SYNTHLIST[i].getSelectedItem(); 
	  					
	  					if (file.equals(""))
	  						return ;
	  					
			  			// Playback is paused and given 100 ms before the synth object is swapped,
			  			// and is switched back on in every exit path below, including both catch
			  			// blocks.
			  			sound.setPLAY(0);
			  			try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}			  
						// loadfile returns a new Synth object rather than changing the current
						// one; null means the load gave nothing, so playback resumes and the slot
						// is left untouched.
						Synthe_1 new_synth = sound.synthetiser[i].loadfile(file);
						if ( new_synth == null ) {
							sound.setPLAY(1);
							return;
						}
			  			// The new synth replaces the engine's slot first, then the editor and the
			  			// preset list are pointed at it.
			  			sound.synthetiser[i] = new_synth; 
			  			synthese_1_gui[i].set_NEWOBJECT( sound.synthetiser[i] );
			  			jPanelGUI_GENERAL_CONFIG[i].update_preset_list( new_synth );
			  			
			  			// Selects the first preset only when the loaded synth has at least one,
			  			// since setSelectedIndex(0) on an empty combo box would throw.
			  			if ( jPanelGUI_GENERAL_CONFIG[i].jComboBox_PRESETS.getItemCount() != 0 )
			  				jPanelGUI_GENERAL_CONFIG[i].jComboBox_PRESETS.setSelectedIndex( 0 );

			  			// After a load the tempo is reset to 120 BPM and the engine resynchronised
			  			// before playback resumes.
			  			UserCreatedSound.setBPM( 120 );
			  			sound.SYNC();
 						sound.setPLAY(1);	
									
					 } catch (ClassNotFoundException e1) {			
						e1.printStackTrace();	
						sound.setPLAY(1);
					} catch (Exception e1) {			
						e1.printStackTrace();
						sound.setPLAY(1);
		   			}
				}
			});
		}
		return jButton_LOAD[i];
	}

	/**
	 * This method initializes jButton_NEW
	 *	 
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_NEW( int i) {
		if (jButton_NEW[i] == null) {
			jButton_NEW[i] = new JButton();
			jButton_NEW[i].setText("New");
			jButton_NEW[i].addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {
  					String filename = jTextField_FILENAME[i].getText();
  					// An empty name is ignored; otherwise the name plus ".wsy" is appended to the
  					// list but not selected, so Save still acts on the current selection.
  					if ( filename.length() != 0 )
                        jComboBox_SYNTHLIST[i].addItem(filename+".wsy");	  					
				}
			});
		}
		return jButton_NEW[i];
	}

	/**
	 * This method initializes jTextField_FILENAME	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_FILENAME( int i) {
		if (jTextField_FILENAME[i] == null) {
			jTextField_FILENAME[i] = new JTextField();
			// Default name, giving "NewSynth.wsy" when New is pressed.
			jTextField_FILENAME[i].setText("NewSynth");
			jTextField_FILENAME[i].setPreferredSize(new Dimension(159, 20));
		}
		return jTextField_FILENAME[i];
	}

	/**
	 * This method initializes jComboBox_SYNTHLIST	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_SYNTHLIST(int i) {
		if (jComboBox_SYNTHLIST[i] == null) {
			jComboBox_SYNTHLIST[i] = new JComboBox();
			jComboBox_SYNTHLIST[i].setPreferredSize(new Dimension(181, 25));
		}
		return jComboBox_SYNTHLIST[i];
	}

	/**
	 * This method initializes jPanelGUI_GENERAL_CONFIG	
	 * 	
	 * @return GUI_SYNTHETISEUR_CONFIG	
	 */
	private GUI_SYNTHETISEUR_CONFIG getjPanelGUI_GENERAL_CONFIG( int i) {
		if (jPanelGUI_GENERAL_CONFIG[i] == null) {
		
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;
			
			// Reads synthese_1_gui[i], so it must run after getJPanel_SYNTHESE(i); getJTabbedPane
			// keeps that order.
			jPanelGUI_GENERAL_CONFIG[i] = new GUI_SYNTHETISEUR_CONFIG( this.synthese_1_gui[i].synth_1);
			jPanelGUI_GENERAL_CONFIG[i].setLayout(gridLayout);
		}
		return jPanelGUI_GENERAL_CONFIG[i];
	}

	/**
	 * This method initializes jMenuItem_Load	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem_Load() {
		if (jMenuItem_Load == null) {
			jMenuItem_Load = new JMenuItem();
			jMenuItem_Load.setText("Load");
			jMenuItem_Load.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The chosen patch goes into synth 0 through the GENERAL tab's Load.
					JFileChooser jfc = new JFileChooser(".");
					// Cancelling or closing the dialog leaves everything unchanged.
					if (jfc.showOpenDialog(Apps303.this) != JFileChooser.APPROVE_OPTION)
						return;
					String file = jfc.getSelectedFile().getPath();
					// The full path is added to slot 0's list only when absent, so repeated loads
					// of one file do not duplicate entries.
					if (((DefaultComboBoxModel) jComboBox_SYNTHLIST[0].getModel()).getIndexOf(file) == -1)
						jComboBox_SYNTHLIST[0].addItem(file);
					jComboBox_SYNTHLIST[0].setSelectedItem(file);
					// Reuses the GENERAL tab Load handler, so a menu load also pauses playback,
					// resets the BPM and resyncs.
					jButton_LOAD[0].doClick();
				}
			});
		}
		return jMenuItem_Load;
	}

	/**
	 * This method initializes jMenuItem_Sync	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem_Sync() {
		if (jMenuItem_Sync == null) {
			jMenuItem_Sync = new JMenuItem();
			jMenuItem_Sync.setText("Sync");
			jMenuItem_Sync.addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {
  					// Resynchronises the engine without touching tempo or the loaded synths.
  					sound.SYNC();
				}
			});
		}
		return jMenuItem_Sync;
	}

    public static void main(String args[]) throws MalformedURLException, IOException {
		new Apps303();
    }

	/**
	 * This method initializes this
	 * 
	 * @return void
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private void initialize() throws MalformedURLException, IOException {
		// Setting the content pane builds every slot's tabs and combo boxes, so the loops below
		// can rely on jComboBox_SYNTHLIST[j] and synthese_1_gui[j] being non-null.
		this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		this.setBounds(new Rectangle(0, 0, 1280, 1024));
		this.setJMenuBar(getJJMenuBar());
		this.setContentPane(getJContentPane());
		this.setTitle("jN00bSynth");
	
	    addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
            	jTabbedPane[0].setSize( new Dimension( getWidth()-5 , getHeight()-50) );            }
        });		
		
		// Lists the ".wsy" files of the working directory once and copies the same list into every
		// slot's combo box.
		String[] files = FileUtils.get_files(".", "wsy");
		for ( int j = 0 ; j < MAX_PREDONE_SYNTHE ; j++) {
			// The blank first entry is what Save and Load treat as "no file".
			jComboBox_SYNTHLIST[j].addItem("");
			for( int i = 0 ; i < files.length ; i++)
				jComboBox_SYNTHLIST[j].addItem( files[i] );
		}
		
		for ( int j = 0 ; j < MAX_PREDONE_SYNTHE ; j++) {
			// A synth that already has a file name gets it selected in its slot's list; the chosen
			// item is logged to standard error.
			String obj = synthese_1_gui[j].synth_1.getFileName();
			
			if ( obj != null)
				jComboBox_SYNTHLIST[j].setSelectedItem(obj);
			else
				jComboBox_SYNTHLIST[j].setSelectedItem( 0 );
			System.err.println(j+") " + obj + " --> " + jComboBox_SYNTHLIST[j].getSelectedItem());
		}
		
		// The mixer window is a separate frame built on the same engine object and shown after the
		// main window's contents exist.
		mixerconsole = new MixerConsole(sound);
        mixerconsole.setVisible(true);	
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	private JPanel getJContentPane() throws MalformedURLException, IOException {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With no layout manager, the main tab pane is placed by the bounds set in
			// getJTabbedPane_Main.
			jContentPane.setLayout(null);
			jContentPane.add( getJTabbedPane_Main(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getEditMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			
			fileMenu.add( getJMenuItem_Sync()); 
			fileMenu.add( getJMenuItem_Load());
			fileMenu.add( getSaveMenuItem() );
			fileMenu.add( getExitMenuItem() );
		}
		return fileMenu;
	}

	/**
	 * This method initializes jMenu1
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getEditMenu() {
		if (editMenu == null) {
			editMenu = new JMenu();
			editMenu.setText("Edit");
			editMenu.add( getCutMenuItem() );
			editMenu.add( getCopyMenuItem() );
			editMenu.add( getPasteMenuItem() );			
		}
		return editMenu;
	}

	/**
	 * This method initializes jMenu2
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.add( getAboutMenuItem() );
		}
		return helpMenu;
	}

	/**
	 * This method initializes jMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getExitMenuItem() {
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			
			exitMenuItem.addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {    
  					// The engine is shut down before the JVM exits.
  					sound.shutdown();
  					System.exit(0);
				}
			});
		}
		return exitMenuItem;
	}

	/**
	 * This method initializes jMenuItem1
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			
			aboutMenuItem.addActionListener(new ActionListener() {

  				public void actionPerformed(ActionEvent e) {    
  					new About( Apps303.this).show();
				}
			}); 
		}
		return aboutMenuItem;
	}

	/**
	 * This method initializes jMenuItem2
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getCutMenuItem() {
		if (cutMenuItem == null) {
			cutMenuItem = new JMenuItem();
			cutMenuItem.setText("Cut");
			// The true argument makes the shortcut fire on key release rather than key press;
			// Copy, Paste and Sauvegarde use the same setting.
			cutMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_X, java.awt.Event.CTRL_MASK, true));
			// Acts on the text field that has, or last had, the focus.
			cutMenuItem.addActionListener(new DefaultEditorKit.CutAction());
		}
		return cutMenuItem;
	}

	/**
	 * This method initializes jMenuItem3
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getCopyMenuItem() {
		if (copyMenuItem == null) {
			copyMenuItem = new JMenuItem();
			copyMenuItem.setText("Copy");
			copyMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK, true));
			copyMenuItem.addActionListener(new DefaultEditorKit.CopyAction());
		}
		return copyMenuItem;
	}

	/**
	 * This method initializes jMenuItem4
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getPasteMenuItem() {
    
		if (pasteMenuItem == null) {
			pasteMenuItem = new JMenuItem();
			pasteMenuItem.setText("Paste");
			pasteMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_V, java.awt.Event.CTRL_MASK, true));
			pasteMenuItem.addActionListener(new DefaultEditorKit.PasteAction());
		}
		return pasteMenuItem;
	}

	/**
	 * This method initializes jMenuItem_Save	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getSaveMenuItem() {
		if (saveMenuItem == null) {
			saveMenuItem = new JMenuItem();
			saveMenuItem.setText("Sauvegarde");
			saveMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
					java.awt.event.KeyEvent.VK_S, java.awt.Event.CTRL_MASK, true));
			saveMenuItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) { 
					
					JFileChooser jfc = new JFileChooser(".");
					// Cancelling the save dialog leaves everything unchanged.
					if (jfc.showSaveDialog(jfc) != JFileChooser.APPROVE_OPTION)
						return;
					
				    File f =jfc.getSelectedFile();
				    // The chosen path is used exactly as typed, with no ".wsy" added, and it is
				    // written from slot 0's editor synth.
				    if (f != null) {
					    String file = f.getPath();
					
					    if (file != null && !file.equals("") )
					    	synthese_1_gui[0].synth_1.savetofile( file );
				    }
				    else
				    	System.err.println("Pas de nom de fichier donnée pour la sauvegarde");
				}
			});
		}
		return saveMenuItem;
	}
	
	
    /**
     * One learned binding between a remote control number and a Swing component: numero is the
     * number sent in the message, objet_to_dispatch the component, and commande the kind of
     * control, 1 for buttons and 4 for sliders.
     */
    class REMOTE_BUTTON_TO_SYNTH_BUTTON {
    	int numero = -1;
    	Object objet_to_dispatch = null;
    	String message;
    	int commande = -1;

    	REMOTE_BUTTON_TO_SYNTH_BUTTON() {
    		
    	}
    	
    	REMOTE_BUTTON_TO_SYNTH_BUTTON( int num , Object obj, int commande ) {
    		this.commande = commande;
    		this.numero = num;
    		this.objet_to_dispatch = obj;
    	}
    	
    	/**
    	 * Logs the binding to standard error for tracing remote commands.
    	 */
    	void affiche() {
    		System.err.printf("RBTSB [%d] [%s] [%d] - ",numero,objet_to_dispatch,commande);
    		System.err.println(message);
    	}
    };
	
   /**
    * The binding being learned; its number and command are set by traite_client_ordres and its
    * component by the mouse hook, which then stores it and replaces it with a new empty one.
    */
   REMOTE_BUTTON_TO_SYNTH_BUTTON learning_bstb = new REMOTE_BUTTON_TO_SYNTH_BUTTON();
   /**
    * Learned bindings, searched linearly by number and command; it is shared between the socket
    * thread and the AWT event thread.
    */
   Vector <REMOTE_BUTTON_TO_SYNTH_BUTTON>  list_rbtsb = new Vector <REMOTE_BUTTON_TO_SYNTH_BUTTON> ();
	
	SockSER sock = null; 
	
/**
 * 0 when idle, 1 while waiting for a button to bind and 3 while waiting for a slider; the mouse
 * hook treats any non-zero value the same way.
 */
int MODE_ASSIGN = 0;
int NUMERO_ASSIGN = 0;

/**
 * Handles one socket line and writes one reply to the client: "2_" plus the name of a clicked
 * button, or "OK". It returns 1 for FINISH, -1 while a button binding is pending, and 0 otherwise.
 */
int traite_client_ordres( String client_msg ) {
	System.err.printf("THREAD\n"); 
	int retour = 0;
	String sprite_assigned = null;
	
	// FINISH is noted here but still goes through the steps below, and the early return just after
	// replaces this result with -1 while MODE_ASSIGN is 1.
	if ( client_msg.contains("FINISH") )
		retour=1;
	
	// While a button binding is pending, every message gets -1 and no reply until a mouse release
	// clears MODE_ASSIGN.
	if ( MODE_ASSIGN == 1) {
		System.err.println("Wainting for Assignation to object with command ["+learning_bstb.commande+"]");
		return -1;
	}
	
    // A line like "BTTOGGLE_7" gives field 1 = 7; BTUNTOGGLE lines do not contain the substring
    // "BTTOGGLE", so they do not match here.
    if ( client_msg.contains("BTTOGGLE") == true && champ_entier( client_msg, 1 ) != null) {
     	int numero_bouton = -1;
     	numero_bouton = champ_entier( client_msg, 1 );
    	// Buttons are always stored under command 1.
    	int n = rbtsb_findButtonbynumberandcommande( numero_bouton , 1);
    	if ( n != -1) {
    		REMOTE_BUTTON_TO_SYNTH_BUTTON bb = list_rbtsb.elementAt(n);
    		bb.affiche();
    		 
    		JComponent jtb = null;
    		
    		// JCheckBox extends JToggleButton, so check boxes are clicked by this branch; the
    		// JCheckBox test below only re-sets jtb for the name.
    		if (bb.objet_to_dispatch instanceof JToggleButton) {
    			jtb = ( JToggleButton )  bb.objet_to_dispatch;
    			((JToggleButton) jtb).doClick(); 
    		}
    		
    		if (bb.objet_to_dispatch instanceof JButton) {
    			jtb = ( JButton )  bb.objet_to_dispatch;
    			((JButton) jtb).doClick();
    		}
    		
    		if (bb.objet_to_dispatch instanceof JCheckBox) {
                jtb = ( JCheckBox )  bb.objet_to_dispatch;
            }
    		
    		// getName() gives the name set on the component, which may be null, in which case "OK"
    		// is sent.
    		if ( jtb != null )
    			sprite_assigned= jtb.getName();
    	}
    	else {
    		// An unmapped number starts button learning; the next mouse release anywhere completes
    		// the binding.
    		learning_bstb.numero= numero_bouton;
    		learning_bstb.objet_to_dispatch = null;
    		learning_bstb.commande = 1;
    		MODE_ASSIGN = 1;
       	}
    }
	
    // Untoggle uses the same command 1 bindings as toggle.
    if ( client_msg.contains("BTUNTOGGLE") && champ_entier( client_msg, 1 ) != null) {
     	int numero_bouton = -1;
     	numero_bouton = champ_entier( client_msg, 1 );
    	int n = rbtsb_findButtonbynumberandcommande(numero_bouton ,1);
    	if ( n != -1) {
    		REMOTE_BUTTON_TO_SYNTH_BUTTON bb = list_rbtsb.elementAt(n);
    		bb.affiche();
    		
    		JComponent jtb = null;    		
    		// Check boxes are left out, so an untoggle clicks plain toggle buttons only.
    		if (bb.objet_to_dispatch instanceof JToggleButton && !(bb.objet_to_dispatch instanceof JCheckBox)) {
    			jtb = ( JToggleButton )  bb.objet_to_dispatch;
    			((JToggleButton) jtb).doClick(); 
    		}
    		
    		if (bb.objet_to_dispatch instanceof JButton) {
    			jtb = ( JButton )  bb.objet_to_dispatch;
    		}
    		
    		if (bb.objet_to_dispatch instanceof JCheckBox) {
                jtb = ( JCheckBox )  bb.objet_to_dispatch;
            }
    		
    	}
    		
    }
    
    // Needs both fields, as in "SLDCHANGE_3_50": control 3, value 50 on a 0–100 scale.
    if ( client_msg.contains("SLDCHANGE") && champ_entier( client_msg, 1 ) != null && champ_entier( client_msg, 2 ) != null)  {
    	int numero_bouton = -1;
    	numero_bouton = champ_entier( client_msg, 1 );
    	int val = champ_entier( client_msg, 2 );
    	// Sliders are stored under command 4.
    	int n = rbtsb_findButtonbynumberandcommande( numero_bouton , 4);
		System.err.println("Search for slider "+numero_bouton+ "and commande"+1);
    	if ( n != -1) {
    		System.err.printf("ORDRE [ SLDCHANGE_%d ] [%d] - Action - ",val,numero_bouton);
    		REMOTE_BUTTON_TO_SYNTH_BUTTON bb = list_rbtsb.elementAt(n);
    		bb.affiche();
    		
    		 if (bb.objet_to_dispatch instanceof JSlider) {
   	    		JSlider sld = ( JSlider )  bb.objet_to_dispatch;
   	    		float ecart = sld.getMaximum() - sld.getMinimum();
   	    		
   	    		// Maps the 0–100 value onto the slider's range: min 0, max 127 and val 50 give 127
   	    		// * 50 / 100 = 63.5, set as 63 after the int cast; val above 100 or below 0 goes
   	    		// past the range ends.
   	    		float RealValue=  sld.getMinimum() + ( ecart * val/100);
   	    		System.err.println("Slider real value is set to "+RealValue);
   	    		sld.setValue( (int)RealValue );
    	  	 } /* JSlider */
    	   
             if (bb.objet_to_dispatch instanceof SlidLux) {
            
            	SlidLux sld = ( SlidLux )  bb.objet_to_dispatch;
               float ecart = sld.getMaximum() - sld.getMinimum();
                   
               float RealValue=  sld.getMinimum() + ( ecart * val/100);
               System.err.println("Slider real value is set to "+RealValue);
               sld.setValue( (int)RealValue );
               // The SlidLux branch repeats the same scaling and then calls doChangeEvent.
               sld.doChangeEvent();
             } /* SlidLux */	    	
    	}
    	else { /* Learning */
    		System.err.printf("Learning [ SLDCHANGE ] [%d] - Learning \n",numero_bouton);
    		// Slider learning uses MODE_ASSIGN 3, which does not block later messages the way
    		// button learning (1) does.
    		learning_bstb.numero = numero_bouton;
    		learning_bstb.objet_to_dispatch = null;
    		learning_bstb.commande = 4;
    		MODE_ASSIGN = 3;
       	} /* Learning */
       	                        
    }
    
    if ( sprite_assigned != null) 
    	sock.pos.println("2_"+sprite_assigned); 
    else
        sock.pos.println("OK"); 
    
	System.err.printf("------ End of ordred------- \n");
    return retour;
}

/**
 * Splits on "_" and parses the field at index; an out-of-range index or a non-numeric field gives
 * null, so "BTTOGGLE_x" yields null for index 1.
 */
private Integer champ_entier( String msg, int index ) {
	String[] champs = msg.split("_");
	if ( index < 0 || index >= champs.length )
		return null;
	try {
		return Integer.valueOf( champs[index] );
	} catch (NumberFormatException e) {
		return null;
	}
}

/**
 * Returns the index of the first binding with this number and command, or -1; number 5 can thus be
 * bound once as a button and once as a slider.
 */
int rbtsb_findButtonbynumberandcommande( int num , int commande) {
	for ( int i=0 ; i < list_rbtsb.size() ; i++) {
		if ( (list_rbtsb.elementAt(i).numero == num ) && (list_rbtsb.elementAt(i).commande == commande ) ) {
			return i;
		}
	}
	
	return -1;
}

void affiche_tbstsb_list() {
	for ( int i=0 ; i < list_rbtsb.size() ; i++ ) {
		list_rbtsb.elementAt(i).affiche();
	}
}

/**
 * Logs the current list, then adds the binding only if the number and command pair is new; returns
 * 1 when added and 0 when it already exists.
 */
int rbtsb_AddButtonTolist( int num , Object obj, int commande ) { 
	affiche_tbstsb_list();
	
	if ( rbtsb_findButtonbynumberandcommande(num,commande) == -1 ) {
		REMOTE_BUTTON_TO_SYNTH_BUTTON bstb = new REMOTE_BUTTON_TO_SYNTH_BUTTON( num , obj, commande);
		list_rbtsb.add(bstb);
		return 1;
	}
	return 0;
}


/**
 * Creation du Thread de socket serveur pour l ecoute des commandes externe depuis le reseau
 */
private void create_NetworkThread() {

	// The server socket runs on its own thread so blocking reads do not stall the window.
	Thread t = new Thread() {
		
		@Override
		public void run() {
			String inputLine = null;
			

			// SockSER is opened on port 9999 inside the thread.
			sock = new SockSER( 9999 ); 
 
			try {
				// readLine returns null when the client closes the stream, which ends the loop.
				while ((inputLine = sock.dis.readLine()) != null ) {

					int retour = traite_client_ordres(inputLine);

					// Each line is also echoed back after the reply traite_client_ordres wrote, so
					// the client usually reads two lines per command.
					sock.pos.println(inputLine);

					// The session ends on "Bye." or on a FINISH message, after which the socket is
					// closed and the thread ends.
					if (inputLine.equals("Bye.") || retour == 1)
						break;
				} 
			} catch (IOException e) {
				e.printStackTrace();
			} 
			sock.close();
		} // fin du Run Thread
	}; // creation du Thread anonyme
	t.start();
} // fin fonction


private void initialise_remoteCommander() {
	// The listener sees mouse events from every component in the application, which is what lets
	// any widget be picked as a binding target.
	Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() { 
	  public void eventDispatched( AWTEvent e) { 
		 
		    if ( e.getID() == MouseEvent.MOUSE_RELEASED) {
		    	if ( MODE_ASSIGN != 0 ) {
		    		// The component released on becomes the target; the binding is appended
		    		// straight to the list, without the duplicate check of rbtsb_AddButtonTolist.
		    		learning_bstb.objet_to_dispatch =  e.getSource();
		    		System.err.println("Assign[1]="+e.getSource());
		    		
		    		/* Enregistrer dans la liste */
		    		list_rbtsb.add(learning_bstb);
		    		// A fresh learner is needed because the stored object is now owned by the
		    		// list; clearing MODE_ASSIGN lets remote commands run again.
		    		learning_bstb=new REMOTE_BUTTON_TO_SYNTH_BUTTON();
		    		MODE_ASSIGN=0;
		    	}
		        
		    }
	  } 
	}, 
	java.awt.AWTEvent.MOUSE_EVENT_MASK); 
}

}
