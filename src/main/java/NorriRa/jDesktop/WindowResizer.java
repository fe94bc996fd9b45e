/*
 * Builds a panel that the user drags around the desktop, with an edge component on each of its
 * four sides placed by BorderLayout, and each edge is built with this panel. The drag handler
 * keeps the panel's position within the part of the desktop visible through its parent viewport.
 * It pins the panel to an edge or a corner when the pointer leaves that area. Entering and leaving
 * the panel switch between the move cursor and the default cursor.
 */
package NorriRa.jDesktop;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;

public class WindowResizer extends JPanel
{

	/**
	 * Movable panel with resize edges on its four sides.
	 */
	private static final long serialVersionUID = -5099679338295203427L;

	/**
	 * Subtracted from the target position on each drag; when both are 0, the panel's top-left
	 * corner goes to the pointer.
	 */
	protected int m_XDifference;
	protected int m_YDifference;
	/**
	 * Its parent gives the width and height of the visible area; a JViewport parent also gives the
	 * area's origin.
	 */
	protected JWaxDesktop m_desktop;

	protected NorthResizeEdge m_northResizer;
	protected SouthResizeEdge m_southResizer;
	protected EastResizeEdge m_eastResizer;
	protected WestResizeEdge m_westResizer;

	WindowResizer(JWaxDesktop desktop)
	{
		m_desktop = desktop;

		m_northResizer = new NorthResizeEdge(this);
		m_southResizer = new SouthResizeEdge(this);
		m_eastResizer = new EastResizeEdge(this);
		m_westResizer = new WestResizeEdge(this);

		setLayout(new BorderLayout());
		add(m_northResizer, BorderLayout.NORTH);
		add(m_southResizer, BorderLayout.SOUTH);
		add(m_eastResizer, BorderLayout.EAST);
		add(m_westResizer, BorderLayout.WEST);

		MouseInputAdapter ma = new MouseInputAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
			}

			/**
			 * moves the panel while the mouse is dragged, keeping it inside the visible
			 * area of the desktop.
			 */

			public void mouseDragged(MouseEvent e)
			{

				int vx = 0;
				int vy = 0;
				// Without a viewport the visible area starts at (0, 0) and spans the parent's full
				// width and height.
				if (m_desktop.getParent() instanceof JViewport)
				{
					vx = ((JViewport) m_desktop.getParent()).getViewPosition().x;
					vy = ((JViewport) m_desktop.getParent()).getViewPosition().y;
				}

				int w = m_desktop.getParent().getWidth();
				int h = m_desktop.getParent().getHeight();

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
		// Registered for plain and motion events both, since entering and leaving come as plain
		// events and dragging comes as a motion event.
		addMouseListener(ma);
		addMouseMotionListener(ma);

	}
}
