/*
 * Builds a scrollable desktop pane that shows internal frames over a background image, with a
 * window bar (and, when enabled, a watcher) kept on the popup layer. A right-click menu runs
 * desktop-wide actions: ranging icons, tiling, cascading, iconifying, showing and closing every
 * frame, and saving or loading frame geometry in a semicolon-separated text file. The anonymous
 * viewport moves the bar by each change in view position so the bar stays put on screen, and
 * dragging the background pans that viewport. The WindowManager is created first in initialize
 * because it is both the desktop manager and the source of the bar and watcher.
 */
package NorriRa.jDesktop;

import NorriRa.Graphics.ImageUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class JWaxDesktop extends JDesktopPane  
{
 
	/**
	 * Read by initialize, removeAll and the viewport; while false the watcher is never added or
	 * moved.
	 */
	private boolean Affiche_WindowWatcher=false;
	private static final long serialVersionUID = 1L;

	public WindowManager MGR=null;
	public JViewport viewport;
	
	/**
	 * Last view position seen by the viewport, kept so each new position can be turned into a
	 * delta for moving the bar.
	 */
	protected int m_wmX,m_wmY;
	/**
	 * Desktop coordinates of the last mouse press, used as the origin for drag panning.
	 */
	protected int MouseX=0;
	protected int MouseY=0;
	int mode=0;
	public JPopupMenu menu = new JPopupMenu();  // POPUP sur clic droit souris
	private JMenu jMenu_Fenetres = null;
	private JMenu jMenu_Developper = null;


	JMenuItem item_Ranges_Icones,item_Tile_Fenetres,item_Cascade_Fenetres,item_Iconify_Fenetres,item_Affiche_Fenetres,item_Affinfos_Fenetres,
	item_Save_Desktop,item_Load_Fenetres,item_Close_Fenetres;

	/**
	 * Scroll pane whose size sets the upper bound of drag panning.
	 */
	JScrollPane parent;
	
	public JWaxDesktop(JScrollPane p)
	{
		parent=p;
		setDoubleBuffered(true);
		initialize();
		Range_icons();
	}

	/**
	 * Re-adds the window bar, and the watcher when enabled, straight after clearing, so a full
	 * removeAll does not take them off the desktop.
	 */
	public void removeAll()
	{
		super.removeAll();
		if (Affiche_WindowWatcher) add(MGR.getWindowWatcher(), JLayeredPane.POPUP_LAYER );
		add(MGR.getWindowBar(), JLayeredPane.POPUP_LAYER );
	}
	
	private void initialize() 
	{
		menu.setName("Desktop");

		setLayout(null);
 	 	// Fixed 1600 by 1280 size; the background is scaled to it, and drag clamping and tiling
 	 	// read it back through getWidth, getHeight and getSize.
 	 	setSize(new Dimension(1600, 1280));
 	 	setPreferredSize( new Dimension(1600, 1280) ) ;
 	 	setLocation(new Point(0, 0));
		setBackground(new Color(8, 114, 186));
		MGR=new WindowManager(this);

		if (Affiche_WindowWatcher)
		{
			MGR.getWindowWatcher().setBounds(700,0,200,150);
		}
		setDesktopManager(MGR);
   		jLabel_IMAGE_FOND = new JLabel();
			 
 	 	jLabel_IMAGE_FOND.setBounds(new Rectangle(0, 0,440,191 ));
 		// Scaled to the size set above, so setSize has to come first; a null result falls back to
 		// the image bundled as a class resource.
 		ImageIcon icone=ImageUtilities.getImageIconResized(".//Images//fond.jpg", getWidth(), getHeight());

 		if (icone==null)
 		{	
 			// Je dois chercher dans mon JAR l'image interne !!!!!
 			System.err.println("Je ne trouve pas l'image de fond.jpg dans le repertoire de base, chargement du fond par defaut");
 			icone=new ImageIcon(getClass().getResource("/NorriRa/jDesktop/Fond.jpg"));
 		}
 		jLabel_IMAGE_FOND.setIcon(icone);
 		jLabel_IMAGE_FOND.setDoubleBuffered(true);
 		jLabel_IMAGE_FOND.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
 		jLabel_IMAGE_FOND.setText("JLabel");
		add(jLabel_IMAGE_FOND, JLayeredPane.DEFAULT_LAYER);

		if (Affiche_WindowWatcher)
			add(MGR.getWindowWatcher() , JLayeredPane.POPUP_LAYER);
			
		// On the popup layer the bar stays above frames on lower layers; it starts 200 pixels from
		// the left.
		add(MGR.getWindowBar() , JLayeredPane.POPUP_LAYER);
		MGR.getWindowBar().setLocation(200,0);
	 	// Each scroll moves the bar (and the watcher) by the change in view position: a view move
	 	// from (0,0) to (100,50) takes a bar at (200,0) to (300,50).
	 	viewport=new JViewport()  
	 	{
			private static final long serialVersionUID = -2709459068970295487L;

			public void setViewPosition(Point p)
			{	
			 	super.setViewPosition(p);
			 	
				if	(Affiche_WindowWatcher) 
					MGR.getWindowWatcher().setLocation(MGR.getWindowWatcher().getX()+(getViewPosition().x-m_wmX),MGR.getWindowWatcher().getY()+(getViewPosition().y-m_wmY));

				MGR.getWindowBar().setLocation(MGR.getWindowBar().getX()+(getViewPosition().x-m_wmX),MGR.getWindowBar().getY()+(getViewPosition().y-m_wmY));
				m_wmX=getViewPosition().x;
				m_wmY=getViewPosition().y;
			}  
		};		
	 	// The desktop becomes this viewport's view, so the drag listener pans it through
	 	// setViewPosition.
	 	viewport.setView(this);

		item_Ranges_Icones	 =new JMenuItem("Ranges icones");
		item_Tile_Fenetres	 =new JMenuItem("Tile Fenetres");
		item_Cascade_Fenetres	 =new JMenuItem("Cascade Fenetres");
		item_Iconify_Fenetres	 =new JMenuItem("Iconifie Fenetres");
		item_Affiche_Fenetres	 =new JMenuItem("Affiche Fenetres");
		item_Affinfos_Fenetres	 =new JMenuItem("AffInfos Fenetres");
		item_Save_Desktop  	 	 =new JMenuItem("Save Fenetres");
		item_Load_Fenetres	 =new JMenuItem("Load Fenetres");
		item_Close_Fenetres	 =new JMenuItem("Close Fenetres");
		
		menu.add(getJMenu_Fenetres());
		menu.add(getJMenu_Developper());

	 	item_Ranges_Icones.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Range_icons();
			}
		});

	 	item_Tile_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Tile_Fenetres();
			}
		});

	 	item_Cascade_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Cascade_Fenetres();
			}
		});

	 	item_Iconify_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Minimise_Fenetres();
			}
		});

	 	item_Affiche_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Maximise_Fenetres();
			}
		});

	 	item_Affinfos_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				AffInfos();
			}
		});

	 	item_Save_Desktop.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				try {
					sauvegarde_etats_fenetres();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});

	 	item_Load_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{				
				try {
					charge_etats_fenetres();charge_etats_fenetres(); 
				} catch (PropertyVetoException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});

	 	item_Close_Fenetres.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Close_Fenetres();
			}
		});
	 	addMouseListener(new MousePopupListener());
	 	addMouseMotionListener(new MouseMotListener());
	}

	/**
	 * Reads Datas/windows.set and matches each line's first field to a frame title, then applies
	 * position, size, visibility, iconified and resizable state and the icon position. An
	 * unreadable file shows an information dialog and leaves every frame as it is.
	 */
	public synchronized void charge_etats_fenetres() throws PropertyVetoException, IOException
	{
		String Line=null;
		int x,y,w,h;
		boolean isVisible,isIcon,isSelected,isResizable;
		
		JInternalFrame allframes[] =  getAllFrames();
		File f=new File("Datas//windows.set");

		if (f==null) return;
		if (!f.canRead())
		{
			show_dialog(null,"(Warning) Fichier Windows.set non trouvés, positionnement d'usine");
			return;
		}

 		FileInputStream fis = new FileInputStream(f);


		if (fis==null) return;

		DataInputStream dis = new DataInputStream(fis);

  		JInternalFrame frame;
  		JInternalFrame.JDesktopIcon icone;
  		// The bar is emptied first and rebuilt from lines whose frame is neither visible nor
  		// iconified.
  		MGR.wb.clear();
  		
  		// Reads at most as many frame lines as there are frames; comment and blank lines are
  		// skipped without using up a slot.
  		for (int i=0;i< allframes.length;i++)
  		{
  			isVisible = true;
  	  		isIcon = true;
  	  		isSelected = true;
  	  		x=y=w=h=0;

  	  		try {
  	  			Line=dis.readLine();
  	  			if (Line==null) continue;
  	  			if (Line.startsWith("//") || Line.trim().length()==0) { i--; continue; }   // Ligne de commentaire
  	  			// Fields in order: title, x, y, width, height, visible, icon, resizable, icon x,
  	  			// icon y; any further fields written by the save are ignored. Numbers go through
  	  			// Float and are truncated, so 10.0 becomes 10.
  	  			StringTokenizer st=new StringTokenizer(Line,";");
  	  		 	String name=st.nextToken();

  	  		 	frame=getFramebyTitle(name);	
  	  		 	icone=frame.getDesktopIcon();
				x				=Float.valueOf(st.nextToken()).intValue();
				y				=Float.valueOf(st.nextToken()).intValue();
				w				=Float.valueOf(st.nextToken()).intValue();
				h				=Float.valueOf(st.nextToken()).intValue();
				isVisible		=Boolean.parseBoolean(st.nextToken());
				isIcon			=Boolean.parseBoolean(st.nextToken());
				isResizable		=Boolean.parseBoolean(st.nextToken());
	  			int iconX		=Float.valueOf(st.nextToken()).intValue();
	  			int iconY		=Float.valueOf(st.nextToken()).intValue();

  	  		 	if (isVisible==false && isIcon==false) MGR.wb.ajoute_window(frame);
  	  		 	frame.setVisible(isVisible);
		 		frame.setLocation(x,y);
		 		frame.setSize(w,h);
 		 		icone.setLocation(iconX,iconY);
		 		frame.setIcon(isIcon);
  	  		 	frame.setSelected(false);
  	  		 	frame.setResizable(isResizable);
  	  		}
  	  		catch (IOException e)
  	  		{
				// A read failure stops the whole load and closes the stream, while any other
				// failure on one line, such as a missing field, shows two dialogs and the loop
				// moves on to the next line.
				show_dialog(e,"(Warning) Fichier Windows.set invalide, positionnement d'usine");
  	  			System.err.println("(JWaxDesktop) Error on Line = "+Line);
  	  			dis.close();
  				return;
  	  		}
  	  		catch (Exception e)
  	  		{
  	 	 		System.err.println("(Warning) on line "+Line);
  				show_dialog(e,"(Warning) Fichier Windows.set invalide, positionnement d'usine");
  				show_dialog(e,"(Warning) on line "+Line);
  	  		}
  		}
  		dis.close();
 		
 		fis.close();
 		// After all lines are applied the icons of visible iconified frames are ranged again,
 		// which replaces the icon positions just read for them.
 		MGR.wb.repaint();
 		Range_icons();
 		repaint();
 	}
	
	/**
	 * With no exception this is an information dialog; otherwise the exception text is appended
	 * and an error dialog is shown, the message doubling as the title.
	 */
	public void show_dialog(Exception e,String dialog)
	{
		if (e == null) JOptionPane.showMessageDialog(this,  dialog,dialog, JOptionPane.INFORMATION_MESSAGE);
		else JOptionPane.showMessageDialog(this,  dialog+"\r\n\r\nException :"+e,dialog, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns the first frame whose trimmed title equals the trimmed search text ignoring case, or
	 * null when none does.
	 */
	private synchronized JInternalFrame getFramebyTitle(String searchTitle)
	{
		JInternalFrame[] frames = getAllFrames();
		for (int i=0;i< frames.length;i++)
		{
			String title=((frames[i]).getTitle());
			if (title.trim().equalsIgnoreCase(searchTitle.trim())) return frames[i];		
		}
		return null;
	}

  	
	/**
	 * Overwrites the file with one line per frame in getAllFrames order: title, location and size
	 * as doubles, the visible, icon and resizable flags, then the icon's x, y, width and height,
	 * each followed by a semicolon, for example
	 * Editor;10.0;20.0;300.0;200.0;true;false;true;10.0;10.0;96.0;64.0;
	 */
	public synchronized void sauvegarde_etats_fenetres() throws IOException
	{
		JInternalFrame allframes[] =  getAllFrames();
		File f= new File("Datas//windows.set");
		FileOutputStream fos=new FileOutputStream(f);
		DataOutputStream dos = new DataOutputStream(fos);
		PrintStream pis=new PrintStream(dos);


   		for (int i=0;i< allframes.length;i++)
   		{
			String title=((allframes[i]).getTitle());
			boolean isVisible=((allframes[i]).isVisible());
			Point p=(allframes[i]).getLocation();
			Dimension d=(allframes[i]).getSize();
			boolean isIcon=((allframes[i]).isIcon());
			boolean isSelected=((allframes[i]).isSelected());
			boolean isResizable=((allframes[i]).isResizable());
			JInternalFrame.JDesktopIcon di=((allframes[i]).getDesktopIcon());
		
			pis.println(title+";"+p.getX()+";"+p.getY()+";"+d.getWidth()+";"+d.getHeight()+";"+isVisible+";"+isIcon+";"+isResizable+";"+di.getX()+";"+di.getY()+";"+di.getWidth()+";"+di.getHeight()+";");
  			// Echoes a shorter line to stderr, with the selected flag in place of the resizable
  			// flag and icon fields.
  			System.err.println(title+";"+p.getX()+";"+p.getY()+";"+d.getWidth()+";"+d.getHeight()+";"+isVisible+";"+isIcon+";"+isSelected+";");
   		}
    		
    	   pis.flush();
     	   pis.close();  
     	   dos.flush();
     	   dos.close();
     	   fos.flush();
     	   fos.close();
	}
 	
	/**
	 * Clears the highlight on the icon of each iconified frame; the cast needs each such icon to
	 * be a JWaxDesktopIcon.
	 */
	public synchronized void unselect_all_icons()
	{
		JInternalFrame allframes[] =  getAllFrames();

		for (int i=0;i< allframes.length;i++ )
		{	
			boolean isIcon=((allframes[i]).isIcon());
			if (isIcon)
			{
				((JWaxDesktopIcon)(allframes[i]).getDesktopIcon()).setSelected(0);
				((JWaxDesktopIcon)(allframes[i]).getDesktopIcon()).repaint();
			}
		}	
		
		repaint();
	}
	
	/**
	 * Places the icons of visible iconified frames in two columns of 92 by 64 pixel cells from
	 * (10,10), row by row: icons go to (10,10), (102,10), (10,74), then (102,74).
	 */
	public synchronized void Range_icons()
	{
		JInternalFrame allframes[] =  getAllFrames();
		int w=0,h=0;

		AffInfos();
   		for (int i=0;i< allframes.length;i++ )
		{	
   			boolean isIcon=((allframes[i]).isIcon());
	   		if (allframes[i].isVisible()==false) continue;
			if (isIcon)
			{
		 		((JWaxDesktopIcon)allframes[i].getDesktopIcon()).setLocation(10+(w*92),10+(h*64));
		 		w++;
		 		// After the second icon in a row, wrap to the first column of the next row.
		 		if (w>=2)
		 		{
		 			h++;
		 			w=0;
		 		}


		 		((JWaxDesktopIcon)allframes[i].getDesktopIcon()).repaint();
			}

		}
   		unselect_all_icons();
		repaint();
		
	}

	public synchronized void AffInfos()
	{
		JInternalFrame allframes[] =  getAllFrames();
		for (int i=0;i< allframes.length;i++ )
		{	
			boolean isIcon=((allframes[i]).isIcon());
			if (isIcon) continue;
		}
		
	}
	/**
	 * Steps every non-iconified frame 25 pixels down and right, starting at x=192 to leave room
	 * for the icon column. Frames are placed back to front, so each one's title bar shows.
	 */
	private synchronized void Cascade_Fenetres()
	{
		JInternalFrame allframes[] =  getAllFrames();
		int z=0;
 		for (int i=allframes.length-1;i>=0;i-- )
		{	
   			boolean isIcon=(allframes[i]).isIcon();
	   		if (!isIcon)  // On ne déplace que les fenetres affichées
			{
		 		// The third frame placed, with z at 2, goes to (242,50).
		 		allframes[i].setLocation(192+(z*25),z*25);
		 		z++;
			}
		}
		repaint();
	}
	
	/**
	 * Iconifies each frame that allows it and is not closed; a vetoed frame is reported and the
	 * loop goes on.
	 */
	private synchronized void Minimise_Fenetres()
	{
			JInternalFrame allframes[] =  getAllFrames();
			for (int i=0;i< allframes.length;i++) 
			{
				try {
					if(allframes[i].isIconifiable() && !allframes[i].isClosed()) 
					{ 
						allframes[i].setIcon(true); 
					}
				} catch (PropertyVetoException e) { 
					e.printStackTrace(); 
				}
			}
	 		repaint();
	}

	/**
	 * Brings each frame back: deiconified, reopened if closed, made visible, and its button taken
	 * off the bar by title.
	 */
	private synchronized void Maximise_Fenetres()
	{
			JInternalFrame allframes[] =  getAllFrames();
			for (int i=0;i< allframes.length;i++) 
			{
				if(allframes[i].isIcon()) 
				{ 
						try { allframes[i].setIcon(false); } catch (PropertyVetoException e) { e.printStackTrace(); }
				}
				if(allframes[i].isClosed()) 
				{ 
						try { allframes[i].setClosed(false); } catch (PropertyVetoException e) { e.printStackTrace(); }
				}
				if(allframes[i].isVisible()==false) 
				{ 
						allframes[i].setVisible(true); 
				}
				MGR.wb.removeButton(allframes[i].getTitle());
			}

			repaint();
	}
	/**
	 * Closes each frame that is neither iconified nor already closed, so iconified frames stay on
	 * the desktop as icons.
	 */
	public synchronized void Close_Fenetres()
	{
			JInternalFrame allframes[] =  getAllFrames();
			for (int i=0;i< allframes.length;i++) 
			{
				if (allframes[i].isIcon()) continue;
				if(allframes[i].isClosed()) continue;
				try { allframes[i].setClosed(true); } 
				catch (PropertyVetoException e) { e.printStackTrace(); }
			}
			repaint();
	}
    
	/**
	 * The grid is sized from the number of frames: 5 gives sqrt 2, which becomes 2 rows by 3
	 * columns. Frames fill the cells row by row in getAllFrames order, deiconified, right of the
	 * 192 pixels of the icon column.
	 */
	private synchronized void Tile_Fenetres()
	{

		   // gets all the frames of the desktop
		   JInternalFrame allframes[] =  getAllFrames();

		   int x,y;
		   int count=allframes.length;
		   if (count==0) return;
		   
		   int sqrt = (int) Math.sqrt(count);
		   int rows = sqrt;
		   int cols = sqrt;
		   // For 5 frames rows and cols start at 2, 4 is short so cols becomes 3, and 6 covers 5
		   // so rows stays 2; for 3 frames 1x1 grows to 1x2 and then 2x2.
		   if ((rows * cols) < count) {
		      cols++;
		      if ((rows * cols) < count) rows++;
		      }

		   // get size of the desktop
		   Dimension size = getSize();
		   // On the 1600 by 1280 desktop with 3 columns and 2 rows each cell is (1600-192)/3 = 469
		   // by 640.
		   int w = (size.width-192)/cols;
		   int h = size.height/rows;
		   x = y = 0;
 		   JInternalFrame f;
 		   for (int i = 0 ;i < rows;i++)
 		   {
 		      for (int j = 0; j < cols &&  ((i * cols) + j < count);j++)
 		      {
		    	 f = allframes[(i * cols) + j];
		    	 // Only visible, maximizable frames move, and x advances only for them, so a
		    	 // skipped frame leaves no gap and the next one takes its cell.
		    	 if (f.isVisible() && f.isMaximizable())
		    	 {
					if (!f.isClosed()) try { f.setIcon(false); } catch (PropertyVetoException e) { e.printStackTrace(); }

  		    		 // Resizing goes through the desktop manager rather than setBounds, so the
  		    		 // manager handles the new bounds.
  		    		 getDesktopManager().resizeFrame(f, x + 192, y, w, h);
  		    		
 		    		 x += w;
		    	 }
 		      }
 		      y += h;
 		      x = 0;
 		   }
	}

	static float time=0;
  	private JLabel jLabel_IMAGE_FOND = null;

	/**
	 * Dragging over the desktop background pans the view the opposite way to the mouse. The
	 * position is clamped at 0 and at the desktop size minus the scroll pane size plus a 20 pixel
	 * margin.
	 */
	class MouseMotListener extends MouseMotionAdapter 
	{
		public void mouseDragged(MouseEvent e) 
		{
			time++;
			int x=(e.getX());
			int y=(e.getY());
			Point p=(viewport.getViewPosition());
 
			// Moving the mouse right by dx moves the view left by dx, so the content follows the
			// pointer.
			int dx=x-MouseX;
			int dy=y-MouseY;
			int ddx=(int)(p.getX()-dx);
			int ddy=(int)(p.getY()-dy);
			if ((ddx<0) || (ddy<0))
			{
				// Clamped between 0 and desktop size minus scroll pane size plus 20: a 1600 wide
				// desktop in an 800 wide pane can pan up to x=820.
				if (ddx<=0) ddx=0;
				if (ddy<=0) ddy=0;
				if (ddx>getWidth()-parent.getWidth()+20) ddx=getWidth()-parent.getWidth()+20;
				if (ddy>getHeight()-parent.getHeight()+20) ddy=getHeight()-parent.getHeight()+20;
				viewport.setViewPosition( new Point(ddx,ddy));
			}
			else
			{
				if (ddx<0) ddx=0;
				if (ddy<0) ddy=0;
				if (ddx>getWidth()-parent.getWidth()+20) ddx=getWidth()-parent.getWidth()+20;
				if (ddy>getHeight()-parent.getHeight()+20) ddy=getHeight()-parent.getHeight()+20;
				viewport.setViewPosition( new Point(ddx,ddy));
			}
		}
	}


  	class MousePopupListener extends MouseAdapter 
  	{
  		/**
  		 * Every press records the drag origin, whatever the button.
  		 */
  		public void mousePressed(MouseEvent e) 
  		{
  			if (e.getButton()==MouseEvent.BUTTON3) checkPopup(e);
  			MouseX=e.getX();
  			MouseY=e.getY();
  		}
  		
  		public void mouseClicked(MouseEvent e) 
  		{
  			if (e.getButton()==MouseEvent.BUTTON3) checkPopup(e);
  		}

  		public void mouseReleased(MouseEvent e) 
  		{
  			if (e.getButton()==MouseEvent.BUTTON3) checkPopup(e);
  		}

  		/**
  		 * Shows the menu only on the event the platform flags as popup trigger, which is why
  		 * press, click and release all pass through here.
  		 */
  		private void checkPopup(MouseEvent e) 
  		{
   			if ((e.getButton()==MouseEvent.BUTTON3) && (e.isPopupTrigger())) 
  				menu.show(JWaxDesktop.this, e.getX(), e.getY());
  		}
  	}	


	/**
	 * Adds a caller's submenu after the two built-in ones.
	 */
	public void ajoute_elements_menu(JMenu menuAjout)
	{
		menu.add(menuAjout);
	}

  	/**
  	 * This method initializes jMenu_Fenetres	
  	 * 	
  	 * @return javax.swing.JMenu	
  	 */    
  	private JMenu getJMenu_Fenetres() {
  		// Built once; later calls return the same menu, with save and load grouped after the
  		// second separator.
  		if (jMenu_Fenetres == null) {
  			jMenu_Fenetres = new JMenu();
  			jMenu_Fenetres.setText("Fenetres & Icones");
  			jMenu_Fenetres.setToolTipText("Gestion des fenetres et des icones");
  			jMenu_Fenetres.add(item_Ranges_Icones);
  			jMenu_Fenetres.add(item_Tile_Fenetres);
  			jMenu_Fenetres.add(item_Cascade_Fenetres);
  			jMenu_Fenetres.addSeparator();
  			jMenu_Fenetres.add(item_Iconify_Fenetres);
  			jMenu_Fenetres.add(item_Affiche_Fenetres);
  			jMenu_Fenetres.add(item_Close_Fenetres);
  			jMenu_Fenetres.addSeparator();
	
  			jMenu_Fenetres.add(item_Save_Desktop);
  			jMenu_Fenetres.add(item_Load_Fenetres);
  		}
  		return jMenu_Fenetres;
  	}

  	/**
  	 * This method initializes jMenu_Developper	
  	 * 	
  	 * @return javax.swing.JMenu	
  	 */    
  	private JMenu getJMenu_Developper() {
  		if (jMenu_Developper == null) {
  			jMenu_Developper = new JMenu();
  			jMenu_Developper.setText("Pour appeler des debugs.");
  			jMenu_Developper.add(item_Affinfos_Fenetres);
  		}
  		return jMenu_Developper;
  	}
}
