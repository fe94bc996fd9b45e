/*
 * Base Swing panel for a module's editor, with a name field that renames the module in the synth
 * and a right-click popup holding INPORT and Remove. The INPORT menu is rebuilt whenever the popup
 * opens, nesting input, then every module of the synth, then that module's output ports. Hover
 * listeners record the path in shared fields, and the release handler on a port checkbox links or
 * unlinks through Synthe_1. Port names are read from a throwaway module of the same class built by
 * reflection, with its constructor cached in MODULE.list_constructor. The background image is
 * drawn stretched over the panel.
 */
package ValroFen;

import SolbeTia.INPUT;
import SolbeTia.MODULE;

import SYNTHESIZER.Synthe_1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MODULE_GUI extends JPanel implements MouseListener
{
	protected BufferedImage image = null;	
	/**
	 * The module this panel edits; its NAME is what the popup passes to the synth.
	 */
	public MODULE module=null;
	public Synthe_1 synthe=null;
	/**
	 * Name of the module whose inputs the INPORT menu shows, set each time the menu is built.
	 */
	private String MENU_MODULE;
	/**
	 * Last hovered input name, the target port of the next link or unlink.
	 */
	private String MENU_INPUT;
	/**
	 * Last hovered source module name, the source of the next link.
	 */
	private String MENU_SOURCE;
	private JMenu jMENU_INPUT;
	private JMenu jMENU_SOURCE;
	protected JTextField jLabel_NAME = new JTextField();
	private static final long serialVersionUID = 5704990711138730200L;	
	/**
	 * Private, so every subclass must go through the module-and-synth constructor.
	 */
	private MODULE_GUI(){}	
	/**
	 * Errors from initialize are printed, and the panel is still created.
	 */
	protected MODULE_GUI(MODULE module,Synthe_1 synth)
	{
		super();
		this.synthe=synth;
		this.module=module;
		try
		{
			initialize();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}	
	
	private void initialize() throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException
	{		
		addMouseListener(this);
		jLabel_NAME=new JTextField();
		jLabel_NAME.setText(module.NAME);
		jLabel_NAME.addActionListener( new ActionListener()
		{						
			public void actionPerformed(ActionEvent e)
			{				
				// An empty name is refused and the field reset, because Synthe_1 finds modules by
				// NAME; it learns the new one.
				String txt=jLabel_NAME.getText();
				if(txt.length()!=0)
				{
					synthe.renomme_module(module,txt);				
				}
				else
				{
					jLabel_NAME.setText(module.NAME+"");
				}
			}				
		});				
		final JPopupMenu popupMenu = new JPopupMenu();
		final JMenu menuFromPort = new JMenu ("INPORT");
		JMenu menuRemove = new JMenu ("Remove");
		// On press: the release on a menu that has no items never reaches its listeners.
		menuRemove.addMouseListener (new MouseAdapter(){@Override
		public void mousePressed (MouseEvent evt)
		{
			synthe.supprime_module (module.NAME);
			popupMenu.setVisible(false);
			// The frame is taken off the desktop: closing it would park it in the window bar.
			JInternalFrame frame=(JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class,MODULE_GUI.this);
			if(frame!=null)
			{
				Container desk=frame.getParent();
				desk.remove(frame);
				desk.repaint();
			}
		}});		
		popupMenu.add (menuFromPort);
		popupMenu.add (menuRemove);
		// INPORT is built each time the popup opens, so it lists the modules and links of the
		// synth as they are then.
		popupMenu.addPopupMenuListener (new PopupMenuListener(){
			public void popupMenuWillBecomeVisible (PopupMenuEvent evt)
			{
				try
				{
					// Index 0 first holds the placeholder INPORT menu and later the previous
					// rebuilt one, and it is swapped for a fresh menu at the same position.
					popupMenu.remove (0);
					popupMenu.insert (cree_menu_connex(module), 0);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
			public void popupMenuWillBecomeInvisible (PopupMenuEvent evt) {}
			public void popupMenuCanceled (PopupMenuEvent evt) {}
		});
		// The popup trigger is checked on both press and release, because Swing platforms differ
		// on which event carries it.
		addMouseListener (new MouseAdapter(){
			@Override
			public void mousePressed (MouseEvent evt)
			{
				if (evt.isPopupTrigger ()) popupMenu.show (evt.getComponent (), 
						evt.getX (), 
						evt.getY ()); 
			}
			@Override
			public void mouseReleased (MouseEvent evt)
			{
				if (evt.isPopupTrigger ()) popupMenu.show (evt.getComponent (), 
						evt.getX (), 
						evt.getY ());
			}
		});
	}	
	
	public void refresh_gui(){}
	
	public void set_NEWOBJECT(MODULE newobject)
	{
		System.err.println("MODULE::set_NEWOBJECT()");
	}
	public void mouseClicked(MouseEvent evt)
	{	
	}
	
	
	public void mouseEntered(MouseEvent evt)
	{		
	}	
	
	public void mouseExited(MouseEvent evt)
	{		
	}	
	
	public void mousePressed(MouseEvent evt)
	{		
	}	
	
	public void mouseReleased(MouseEvent evt)
	{		
	}
	
	/**
	 * Builds INPORT > input > source module > output port. MENU_MODULE, MENU_INPUT, MENU_SOURCE
	 * and jMENU_INPUT/jMENU_SOURCE record the path hovered so the leaf click knows which link to
	 * make.
	 */
	private JMenu cree_menu_connex(MODULE module) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException
	{		
		
		final JMenu menuFromPort1 = new JMenu ("INPORT");		
		MENU_MODULE=module.NAME;		
		Vector<String> module_in=module.getINPUTS();
		for(int i=0;i<module_in.size();i++)
		{
			final JMenu MenuInputs1 = new JMenu (module_in.elementAt(i));						
			// Unlinked inputs show black and linked ones red.
			if(module.getINPUT(module_in.elementAt(i))==null)
			{
				MenuInputs1.setForeground(new Color(0,0,0));
			}
			else
			{
				MenuInputs1.setForeground(new Color(255,0,0));
			}				
			menuFromPort1.add (MenuInputs1);											 
			MenuInputs1.addMouseListener (new MouseAdapter()
			{
				// Records the hovered input; the checkbox handler reads MENU_INPUT and jMENU_INPUT
				// when clicked.
				@Override public void mouseEntered (MouseEvent evt) { MENU_INPUT=MenuInputs1.getText(); jMENU_INPUT=MenuInputs1; }
			});
			ajout_list_modules(MenuInputs1,  module.getINPUT(module_in.elementAt(i)));
		}		
		return menuFromPort1;
	}
	
	/**
	 * Adds one submenu per synth module, including the edited module itself. The module owning the
	 * input's current source is shown red and gets the linked port name.
	 */
	private void ajout_list_modules (final JMenu menuInputs1,INPUT input) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException		
	{		
		final MODULE[] v=synthe.vect_modules;		
		String name=null;
		for(int i=0;i<v.length;i++)
		{
			name=null;
			final MODULE src=synthe.get_module_contains_input(input);			
			final JMenu MenuOutputs1 = new JMenu (v[i].NAME);
			if(src!=v[i])
			{
				MenuOutputs1.setForeground(new Color(0,0,0));
			}
			else
			{
				// name holds the output port name of the existing link, passed down so that port
				// can be marked.
				name=src.getOUTPUT_Name(input.source);				
				MenuOutputs1.setForeground(new Color(255,0,0));
			}				
			MenuOutputs1.addMouseListener (new MouseAdapter()
			{
				@Override 	
				public void mouseEntered (MouseEvent evt)
				{ MENU_SOURCE = MenuOutputs1.getText(); jMENU_SOURCE=MenuOutputs1; } 
			});
			
			menuInputs1.add(MenuOutputs1);		
			// "VCO_1" gives "VCO", the class used to list its ports.
			String real_name=v[i].NAME.split("_")[0];	
			ajout_list_port_output_module(MenuOutputs1,real_name,name);			
		}		
	}
	
	/**
	 * The module built here is named by its class alone and never added through ajoute_module; it
	 * only supplies the list of output port names.
	 */
	private void ajout_list_port_output_module(final JMenu MenuOutputs1, String mod,final String outport) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException
	{
		Constructor cst=null;
		MODULE newModule=null;		
		// The cache lookup skips Class.forName and getConstructors after the first menu for a
		// class.
		cst=MODULE.list_constructor.get("MODULES."+mod);		
		if(cst==null)
		{
			Class c = Class.forName("MODULES."+mod); 
			System.err.println("GetConstructors "+c);
			Constructor[] constr =c.getConstructors();
			cst=constr[0];
			MODULE.list_constructor.put("MODULES."+mod, constr[0]);
		}		
		newModule=(MODULE)cst.newInstance(new Object[]{synthe,mod});
		
		final Vector<String> outputs=newModule.getOUTPUTS();
		for(int i=0;i<outputs.size();i++)
		{			
			final JCheckBoxMenuItem MenuOut1 = new JCheckBoxMenuItem (outputs.elementAt(i));			
			if(outport!=outputs.elementAt(i))
			{
				MenuOut1.setSelected(false);
				MenuOut1.setForeground(new Color(0,0,0));
			}
			else
			{
				if(mod==newModule.NAME)
				{
					MenuOut1.setSelected(true);				
					MenuOut1.setForeground(new Color(255,0,0));
				}
			}			
			MenuOutputs1.add (MenuOut1);				
			MenuOut1.addMouseListener (new MouseAdapter()
			{				
			    @Override
				public void mousePressed  (MouseEvent evt) {}			    				
			    @Override
			    public void mouseReleased (MouseEvent evt) 
			    {			    	
			    	// A checked item means link and an unchecked one means unlink.
			    	if(!MenuOut1.isSelected())
			    		System.err.print("Remove ");
			    	else
			    		System.err.print("Add ");
			    	System.err.println(MENU_MODULE+":"+MENU_INPUT+"<-"+MENU_SOURCE+":" +MenuOut1.getText());
			    	Color col; 
			    	if (MenuOut1.isSelected())
			    	{
			    		col=new Color(255,0,0);
			    		// Every source submenu under this input, and all their port items, are
			    		// reset to black and unchecked so that only the new source stays marked.
			    		// Then this item is checked again.
			    		Component[] c=jMENU_SOURCE.getParent().getComponents();
			    		for(int i=0;i<c.length;i++)
			    		{
			    			((JMenu)c[i]).setForeground(new Color(0,0,0));
			    			System.err.println("V = "+((JMenu)c[i]).getText());
			    			for(int j=0;j<((JMenu)c[i]).getItemCount();j++)
			    			{
			    				((JMenu)c[i]).getItem(j).setForeground(new Color(0,0,0));
			    				((JMenu)c[i]).getItem(j).setSelected(false);			    				
			    			}
			    		}
			    		MenuOut1.setSelected(true);
			    		try
						{
							// The target is the hovered input MENU_MODULE:MENU_INPUT and the source
							// is MENU_SOURCE plus this checkbox's text.
							synthe.ajoute_link(MENU_SOURCE, MenuOut1.getText(), MENU_MODULE, MENU_INPUT);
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
			    	else
			    	{
			    		col=new Color(0,0,0);
			    		// Clears the hovered input on the edited module, whatever source it had.
			    		synthe.remove_link(MENU_MODULE, MENU_INPUT);						    		
			    	}
			    	// jMENU_INPUT and jMENU_SOURCE are the last hovered menus; they are null if no
			    	// hover event came before the click.
			    	jMENU_INPUT.setForeground(col);
			    	jMENU_SOURCE.setForeground(col);
			    	MenuOut1.setForeground(col);
			    }
			});				
		}
	}
	
	/**
	 * name is a file path. On IOException the error is printed and image keeps its previous value;
	 * if no ImageIO reader can decode the file, image becomes null.
	 */
	protected void setBackImage(String name)
	{
		try
		{
			image=ImageIO.read(new File(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// image is the background loaded by setBackImage; while it is null nothing is drawn.
		g.drawImage(image,0,0,this.getWidth(),this.getHeight(),this);
	}
	
	
}
