/*
 * Keeps a scrollable strip of buttons, one per closed internal frame, and the user can drag the
 * strip around the desktop. ajoute_window marks a frame closed and adds a button that carries its
 * title and frame icon. Releasing the mouse on that button reopens and shows the frame and removes
 * the button. removeButton and clear drop buttons without reopening anything, and the drag handler
 * keeps the strip's position within the part of the desktop visible through its parent viewport.
 */
package NorriRa.jDesktop;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;

public class WindowBar extends JScrollPane
{
	// This custom component shows the closed windows
	// as buttons in a bar

	protected int m_width;
	protected int m_height;

	/**
	 * Subtracted from the target position on each drag; when both are 0, the strip's top-left
	 * corner goes to the pointer's position.
	 */
	protected int m_XDifference;
	protected int m_YDifference;
	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	/**
	 * Its parent supplies the visible bounds for dragging; if that parent is a JViewport, its view
	 * position shifts them.
	 */
	JWaxDesktop desk = null;
	/**
	 * Width given to setSize in initialize; the height there is fixed at 56.
	 */
	int width = 600;

	public WindowBar(JWaxDesktop wax, int w)
	{
		super();
		desk = wax;
		width = w;
		initialize();
	}

	public void clear()
	{
		jPanel.removeAll();
	}

	public void ajoute_window(final JInternalFrame jif)
	{
		// The title becomes the button text, which removeButton later matches ignoring case.
		final JButton jb = new JButton(jif.getTitle());

		jb.setIcon(jif.getFrameIcon());
		jb.setFont(new Font("Tahoma", Font.PLAIN, 10));
		jb.addMouseListener(new MouseAdapter()
		{
			// Reopens and shows the frame before removing this button; revalidate lets the
			// BoxLayout close the gap the button leaves.
			public void mouseReleased(MouseEvent e)
			{
				try
				{
					jif.setClosed(false);
				} catch (PropertyVetoException e1)
				{
					e1.printStackTrace();
				}
				jif.setVisible(true);
				jPanel.remove(jb);
				jPanel.revalidate();
				jPanel.repaint();
			}
		});
		try
		{
			// The button is wired before the close, so it is added even if the close is vetoed; in
			// that case only the stack trace is printed.
			jif.setClosed(true);
		} catch (PropertyVetoException e1)
		{
			e1.printStackTrace();
		}
		jPanel.add(jb);
		jPanel.repaint();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(width, 56);
		// Always showing the horizontal bar keeps the strip's height the same whether or not the
		// buttons overflow its width.
		this.setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
		this.setViewportView(getJPanel());

		MouseInputAdapter ma = new MouseInputAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
			}

			/**
			 * moves the bar while the mouse is dragged, keeping it inside the visible
			 * area of the desktop.
			 */

			public void mouseDragged(MouseEvent e)
			{

				int vx = 0;
				int vy = 0;
				if (desk.getParent() instanceof JViewport)
				{
					vx = ((JViewport) desk.getParent()).getViewPosition().x;
					vy = ((JViewport) desk.getParent()).getViewPosition().y;
				}

				int w = desk.getParent().getWidth();
				int h = desk.getParent().getHeight();

				int x = getX();
				int y = getY();

				int ex = e.getX();
				int ey = e.getY();

				// Mouse is inside the visible area
				if ((ey + y > vy && ey + y < h + vy) && (ex + x > vx && ex + x < w + vx))
				{
					setLocation(ex - m_XDifference + x, ey - m_YDifference + y);
				}

				else if ((ey + y > vy && ey + y < h + vy) || (ex + x <= vx || ex + x >= w + vx))
				{
					if ((ey + y > vy && ey + y < h + vy) && (ex + x <= vx || ex + x >= w + vx))
					{
						if (ex + x <= vx && ex + x < w + vx)
						{
							setLocation(vx - m_XDifference, ey - m_YDifference + y);
						} else if (ex + x > vx && ex + x >= w)
						{
							setLocation(w + vx - m_XDifference, ey - m_YDifference + y);
						}
					} else if ((ey + y <= vy && ey + y < h + vy) && (ex + x <= vx && ex + x < w + vx))
					{
						setLocation(vx - m_XDifference, vy - m_YDifference);
					} else if ((ey + y <= vy && ey + y < h + vy) && (ex + x > vx && ex + x >= w + vx))
					{
						setLocation(w + vx - m_XDifference, vy - m_YDifference);
					} else if ((ey + y > vy && ey + y >= h + vy) && (ex + x <= vx && ex + x < w + vx))
					{
						setLocation(vx - m_XDifference, h + vy - m_YDifference);
					} else if ((ey + y > vy && ey + y >= h + vy) && (ex + x > vx && ex + x >= w + vx))
					{
						setLocation(w + vx - m_XDifference, h + vy - m_YDifference);
					}
				}

				else if (ey + y <= vy && ey + y < h + vy)
				{
					setLocation(ex - m_XDifference + x, vy - m_YDifference);

				} else if (ey + y > vy && ey + y >= h + vy)
				{
					setLocation(ex - m_XDifference + x, h + vy - m_YDifference);
				}

			}

			public void mouseEntered(MouseEvent e)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}

			public void mouseExited(MouseEvent e)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			// X_AXIS places the buttons left to right in the order they were added.
			jPanel.setLayout(new BoxLayout(getJPanel(), BoxLayout.X_AXIS));
		}
		return jPanel;
	}

	/**
	 * @param title
	 */
	public void removeButton(String title)
	{
		// Only the first button whose text equals title, ignoring case, is removed; this method
		// neither revalidates nor repaints the panel.
		for (int i = 0; i < jPanel.getComponentCount(); i++)
		{
			Component comp = jPanel.getComponent(i);
			if (comp instanceof JButton)
			{
				JButton jb = (JButton) comp;
				if (jb.getText().equalsIgnoreCase(title))
				{
					jPanel.remove(jb);
					return;
				}
			}
		}
	}

}
