/*
 * Four-pixel strip with a west-resize cursor that drags the left side of a WindowResizer.
 */
package NorriRa.jDesktop;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Thin strip on the west side of a WindowResizer; dragging it moves that side.
 */
public class WestResizeEdge extends JPanel
{
	private static final long serialVersionUID = 1L;

	public WestResizeEdge(final WindowResizer resizer)
	{
		setPreferredSize(new Dimension(4, 4));
		setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				// x moves by the mouse's x within the strip and width shrinks by the same amount,
				// so the right edge stays fixed; a drag to x = -6 widens it by 6.
				resizer.setBounds(resizer.getX() + e.getX(), resizer.getY(), resizer.getWidth() - e.getX(), resizer.getHeight());
				resizer.validate();
			}
		});
	}
}
