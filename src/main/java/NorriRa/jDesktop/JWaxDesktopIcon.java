/*
 * Draws a frame's desktop icon as a 32 by 32 image above a small white title in a 96 by 64 cell,
 * with a blue fill behind the title while selected. Pressing it clears the highlight on every icon
 * through the owning JWaxDesktop and then selects this one; a double click deiconifies the frame
 * through that desktop's WindowManager.
 */
package NorriRa.jDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

public class JWaxDesktopIcon extends JInternalFrame.JDesktopIcon
{

	private static final long serialVersionUID = -2067902038868344687L;
	JInternalFrame jif=null;

	/**
	 * 1 draws the highlight; any other value draws none.
	 */
	private int selected=0;  
	JLabel jLabel_TITLE = null;
    JLabel jLabel_IMAGE= null;
 
    
    JWaxDesktopIcon(JInternalFrame f,ImageIcon img)
    {
    	super(f);
    	Dimension dim=new Dimension(96,64);
        setPreferredSize(dim);
        // The default icon content is removed so only the two labels added below show.
        this.removeAll();
        
        setLayout(new BorderLayout());
        setBorder(null);

        Image scaledImage=img.getImage().getScaledInstance(32,32,Image.SCALE_SMOOTH);
 		jLabel_IMAGE=new JLabel(new ImageIcon(scaledImage));
  		jLabel_IMAGE.setHorizontalAlignment(JLabel.CENTER);
        jLabel_IMAGE.setVerticalAlignment(JLabel.BOTTOM);

        String title=f.getTitle();
        // A frame without a title is shown as Default Window.
        if (title==null) title="Default Window";
  		jLabel_TITLE=new JLabel(title);
  		jLabel_TITLE.setHorizontalAlignment(JLabel.CENTER);
        jLabel_TITLE.setFont(new Font("Tahoma", Font.PLAIN, 10));
        jLabel_TITLE.setForeground(new Color(255,255,255));
        jLabel_TITLE.setOpaque(false);
        jLabel_IMAGE.setOpaque(false);
        setOpaque(false);
        
        add(jLabel_IMAGE,BorderLayout.CENTER);
        add(jLabel_TITLE, BorderLayout.SOUTH);
         
        jif=f;
        initialize();
    }

    protected void paintComponent(Graphics g) 
    {
       // The fill comes before the superclass paint so the labels draw on top of it.
       if (selected==1)
        {
         	g.setColor(new Color(0,0,255,255));
       		Rectangle r=jLabel_TITLE.getBounds();
     		g.fillRect((int)r.getX(),(int)r.getY(),(int)r.getWidth(),(int)r.getHeight());
       	}
       super.paintComponent(g);
     }

    private void initialize()
    {
      	addMouseListener(
	      	new MouseAdapter()
	   		{
	   			 public void mousePressed(MouseEvent e)
	   			 {
   					// The cast needs the frame's desktop pane to be a JWaxDesktop.
   					JWaxDesktop desk=(JWaxDesktop)jif.getDesktopPane();
   					desk.unselect_all_icons();
   					setSelected(1);

	   				repaint();
				 	}

				    public void mouseClicked(MouseEvent e)
				    {
	   					if (e.getClickCount()>=2)
	   					{
							JWaxDesktop desk=(JWaxDesktop)jif.getDesktopPane();
	   						selected=0;
	   						desk.MGR.deiconifyFrame(jif);
	   	   					repaint();
	   					}
	   				}
	   		}
      	);
  	}

	public synchronized int getSelected() {
		return selected;
	}

	public synchronized void setSelected(int nb) {
		selected = nb;
	}
}
