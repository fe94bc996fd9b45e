/*
 * Four-pixel strip with a north-resize cursor that drags the top side of a WindowResizer.
 */
package NorriRa.jDesktop;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Thin strip on the north side of a WindowResizer; dragging it moves that side.
 */
public class NorthResizeEdge extends JPanel
{
	private static final long serialVersionUID = 1L;

	public NorthResizeEdge(final WindowResizer resizer)
	{
		setPreferredSize(new Dimension(4, 4));
		setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				// e.getY() is relative to the strip, so dragging 5 px above it gives -5: y drops
				// by 5 and height grows by 5, keeping the bottom edge fixed.
				resizer.setBounds(resizer.getX(), resizer.getY() + e.getY(), resizer.getWidth(), resizer.getHeight() - e.getY());
				resizer.validate();
			}
		});
	}
}
