/*
 * Shows one editor per module of a Synthe_1 as internal frames on a scrolling desktop, with a menu
 * for adding modules. Each rebuild reads the synthesizer's module names and picks a GUI class by
 * reflection from the name's prefix. It builds that class with the module and the synthesizer,
 * then lays the frames out in a grid. Constructors found this way are cached in the static
 * MODULE.list_constructor. Adding a module or swapping the synthesizer rebuilds the whole view.
 */
import LORLALIA.InternalFrame;

import SolbeTia.MODULE;

import ValroFen.MODULE_GUI;

import SYNTHESIZER.Synthe_1;

import NorriRa.jDesktop.JWaxDesktop;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.Random;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SYNTHETISEUR_REBIRTH_GUI extends JPanel {
	
	private static final long serialVersionUID = -1952040861920609417L;
	
	private Vector<MODULE_GUI> lorlalia = new Vector<MODULE_GUI>();

	private JScrollPane jScrollPane = null;
	
	public Synthe_1 synth_1 = null;
	
	JWaxDesktop wax_desk = null;

	/**
	 * Exceptions from initialize are printed here and not rethrown, so construction completes even
	 * if the view fails to build.
	 */
	public SYNTHETISEUR_REBIRTH_GUI(Apps303 apps303, Synthe_1 synth, int NUM_SYNTH) throws MalformedURLException, IOException {
		
		synth_1 = synth;
		
		try {
			initialize();

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	
	}

	public void initialize() throws MalformedURLException, IOException {
		
		remplis_lorlalia_list();
	
		add(getJScrollPane(), null);
	
	}

	private void remplis_lorlalia_list() {
		
		// Clears this panel's children so that initialize can add the scroll pane back without a
		// duplicate.
		removeAll();
		
		System.err.println("remplis_lorlalia_list()");

		Vector<String> module_name = synth_1.get_liste_noms_modules();
		
		lorlalia.clear();
		
		for(int i = 0; i < module_name.size(); i++) {
			
			try {
				// Module names have the form "Type_suffix"; only the part before the first
				// underscore picks the GUI class, so "Osc_123" maps to LORLALIA.Osc_GUI.
				String[] mod = module_name.elementAt(i).split("_");
				
				String ObjectType = mod[0];
				
				@SuppressWarnings("rawtypes")
				Constructor constru = MODULE.list_constructor.get("LORLALIA." + ObjectType + "_GUI");
				
				// On a cache miss, the class is loaded by name and its first public constructor is
				// cached. That constructor is called with the module and the synthesizer, so a
				// class whose first constructor takes other arguments fails with
				// IllegalArgumentException.
				if(constru == null){
					@SuppressWarnings("unchecked")
					Class<MODULE_GUI> OBJ = (Class<MODULE_GUI>) Class.forName("LORLALIA." + ObjectType + "_GUI");
					System.err.println("instantiation " + OBJ);
					@SuppressWarnings("unchecked")
					Constructor<MODULE_GUI>[] t = (Constructor<MODULE_GUI>[]) OBJ.getConstructors();
					constru = t[0];
					MODULE.list_constructor.put("LORLALIA." + ObjectType + "_GUI", t[0]);
				}
				
				MODULE_GUI object = null;
				object = (MODULE_GUI) constru.newInstance(synth_1.get_module(module_name.elementAt(i)), synth_1);
				object.setName(module_name.elementAt(i));
						
				lorlalia.add(object);
				object.refresh_gui();

			}
			catch (InstantiationException e) {
				// Each failure prints its trace and skips only this module; the loop goes on with
				// the next name.
				e.printStackTrace();
			}
			catch (ClassCastException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		System.err.println("remplis_lorlalia_list() end");
	}

	public void set_NEWOBJECT(Synthe_1 synth_1) {
		
		this.synth_1 = synth_1;
		
		try {
			initialize();
			
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	
	private void add_module(String objet) {
		
		if (objet != null) {
			// The type gets a random suffix from 0 to 65535, e.g. "Osc" becomes "Osc_4821", the
			// Type_suffix form that remplis_lorlalia_list splits.
			synth_1.ajoute_module(objet + "_" + new Random().nextInt(65536));
			
			// The synthesizer is synced before the view is rebuilt from its new module list.
			synth_1.SYNC();
			
			try {
				initialize();
				
			}
			catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	
	}

	private JWaxDesktop getJWaxDesktop() throws MalformedURLException, IOException {
		
		if (wax_desk == null) {
			
			wax_desk = new JWaxDesktop(jScrollPane);
			
			// The add menu is built and attached only once, when the desktop is first created.
			JMenu PARAMETREs = cree_menu_ajouts();
			wax_desk.ajoute_elements_menu(PARAMETREs);
			
		}
		
		// The desktop is emptied and refilled on every call, so frames always match lorlalia.
		wax_desk.removeAll();
		
		int pos_x = 0;
		int pos_y = 0;
		
		for (int i = 0; i < lorlalia.size(); i++) {
			
			InternalFrame ifr = new InternalFrame(lorlalia.elementAt(i));
			
			ifr.setLocation((pos_x) * 320, pos_y * 320);
			
			pos_x++;
			
			// Five frames per row at 320-pixel steps, so the eighth module (i = 7) lands at (640,
			// 320).
			if (pos_x >= 5) {
				pos_x = 0;
				pos_y++;
			}
			
			wax_desk.add(ifr);
		}
		
		return wax_desk;
	
	}

	private JMenu cree_menu_ajouts() {
		
		JMenu Menu = new JMenu("Ajoute");
		
		for (int i = 0; i < MODULE.MODULE_LIST.size(); i++) {
			final JMenuItem item = new JMenuItem(MODULE.MODULE_LIST.elementAt(i));
			
			item.addMouseListener(new MouseAdapter() {
				
				// The add happens on mouse release, and the item's text is the module type passed
				// on.
				public void mouseReleased(MouseEvent evt) {
					
					System.err.println("Choisi = " + item.getText());
					add_module(item.getText());
				
				}
			});
			Menu.add(item);
		}
		
		return Menu;
	
	}

	private JScrollPane getJScrollPane() throws MalformedURLException, IOException {

		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();

			jScrollPane.setPreferredSize(new Dimension(2500, 2500));

			// The desktop's own viewport keeps its window bar in view while scrolling.
			jScrollPane.setViewport(getJWaxDesktop().viewport);

		} else {
			// On later calls only the desktop frames are rebuilt, and the scroll pane and viewport
			// are reused.
			getJWaxDesktop();
		}

		return jScrollPane;

	}

}
