package NorriRa.jDesktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JInternalFrame;

/**
 * Overview of the desktop: each shown internal frame, or its icon, drawn as a rectangle scaled
 * down to this panel. It moves and resizes as a WindowResizer.
 */
public class WindowWatcher extends WindowResizer
{
	private static final long serialVersionUID = 1L;

	public WindowWatcher(JWaxDesktop desktop)
	{
		super(desktop);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Float division is needed: a 200 px panel over a 1000 px desktop gives 0.2, where int
		// division gives 0.
		float sx = (float) getWidth() / m_desktop.getWidth();
		float sy = (float) getHeight() / m_desktop.getHeight();
		g.setColor(Color.white);
		for (JInternalFrame f : m_desktop.getAllFrames())
		{
			// An iconified frame is hidden, so its icon is drawn in its place.
			Component c = f.isIcon() ? f.getDesktopIcon() : f;
			if (c.isVisible())
				g.drawRect((int) (c.getX() * sx), (int) (c.getY() * sy), (int) (c.getWidth() * sx), (int) (c.getHeight() * sy));
		}
	}
}
