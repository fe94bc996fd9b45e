/*
 * Handles frame operations as a desktop manager: each override lets DefaultDesktopManager do the
 * work, or sets bounds directly, and then repaints a WindowWatcher built for the same desktop.
 * Closing a frame hides it and hands it to a WindowBar instead of removing it from the desktop,
 * while openFrame shows it and clears its closed flag. Dragging clamps frames and desktop icons
 * inside the desktop's bounds, and iconifying moves frames to the modal layer and icons to the
 * palette layer.
 */
package NorriRa.jDesktop;

import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class WindowManager extends DefaultDesktopManager
{
	private static final long serialVersionUID = 2366812656885880284L;

	/**
	 * Public, and also reachable through the synchronized accessors below; every override here
	 * repaints it after acting.
	 */
	public WindowWatcher ww;
	public WindowBar wb;

	public WindowManager(JWaxDesktop desktop)
	{
		super();
		ww = new WindowWatcher(desktop);
		wb = new WindowBar(desktop, 600);
	}

	/**
	 * Sets icon placement in iconifyFrame: 0 puts the icon where the frame was, and any other
	 * value, including the default 1, keeps the placement DefaultDesktopManager chose.
	 */
	int MODE = 1;

	public void iconifyFrame(JInternalFrame f)
	{
		JDesktopPane desk = f.getDesktopPane();
		desk.setLayer(f, JDesktopPane.MODAL_LAYER);
		JInternalFrame.JDesktopIcon dskicon = f.getDesktopIcon();

		// The frame's position is read before super.iconifyFrame, which replaces the frame with
		// its icon on the desktop.
		int x = f.getX();
		int y = f.getY();

		super.iconifyFrame(f);

		if (MODE == 0)
		{
			/*
			 * This mode allows to have icons keep the location of
			 * an iconified view
			 */
			dskicon.setLocation(x, y);
		}
		// The icon goes on the palette layer, below the modal layer the frame was given.
		desk.setLayer(dskicon, JDesktopPane.PALETTE_LAYER);
	}

	public void deiconifyFrame(JInternalFrame f)
	{
		JDesktopPane desk = f.getDesktopPane();
		desk.setLayer(f, JDesktopPane.MODAL_LAYER);
		super.deiconifyFrame(f);
	}

	public void dragFrame(JComponent f, int x, int y)
	{
		if (f instanceof JInternalFrame || f instanceof JInternalFrame.JDesktopIcon)
		{
			JInternalFrame frame = null;
			if (f instanceof JInternalFrame)
			{
				frame = (JInternalFrame) f;
			} else
			{
				frame = ((JInternalFrame.JDesktopIcon) f).getInternalFrame();
			}
			JDesktopPane desk = frame.getDesktopPane();
			Dimension d = desk.getSize();
			// Example: in an 800 by 600 desktop a 300 by 200 frame dragged to x = 650 is set back
			// to 500; a frame wider than the desktop gets a negative x. For an icon, the limits
			// use its frame's size.
			if (x < 0)
			{
				x = 0;
			} else if (x + frame.getWidth() > d.width)
			{
				x = d.width - frame.getWidth();
			}
			if (y < 0)
			{
				y = 0;
			} else if (y + frame.getHeight() > d.height)
			{
				y = d.height - frame.getHeight();
			}

			if (f instanceof JInternalFrame)
			{
				super.dragFrame(f, x, y);
			}
			if (f instanceof JInternalFrame.JDesktopIcon)
			{
				super.dragFrame(f, x, y);
			}
		}
	}

	public void activateFrame(JInternalFrame f)
	{
		super.activateFrame(f);
		ww.repaint();
	}

	public void beginDraggingFrame(JComponent f)
	{
		super.beginDraggingFrame(f);
		ww.repaint();
	}

	public void beginResizingFrame(JComponent f, int direction)
	{
		super.beginResizingFrame(f, direction);
		ww.repaint();
	}

	public void closeFrame(JInternalFrame f)
	{
		// The bar receives the frame before it is hidden, so the new button takes the frame's
		// title and icon.
		wb.ajoute_window(f);
		f.setVisible(false);
		try
		{
			f.setClosed(true);
		} catch (PropertyVetoException e)
		{
			e.printStackTrace();
		}
		ww.repaint();
		wb.repaint();
	}

	public void deactivateFrame(JInternalFrame f)
	{
		super.deactivateFrame(f);
		ww.repaint();
		wb.repaint();
	}

	public void endDraggingFrame(JComponent f)
	{
		super.endDraggingFrame(f);
		ww.repaint();
	}

	public void endResizingFrame(JComponent f)
	{
		super.endResizingFrame(f);
		ww.repaint();
	}

	public void maximizeFrame(JInternalFrame f)
	{
		super.maximizeFrame(f);
		ww.repaint();
	}

	public void minimizeFrame(JInternalFrame f)
	{
		super.minimizeFrame(f);
		ww.repaint();
	}

	public void openFrame(JInternalFrame f)
	{
		f.setVisible(true);
		try
		{
			f.setClosed(false);
		} catch (PropertyVetoException e)
		{
			e.printStackTrace();
		}
		ww.repaint();
		wb.repaint();
	}

	public void resizeFrame(JComponent f, int newX, int newY, int newWidth, int newHeight)
	{
		// Bounds are set directly rather than through DefaultDesktopManager, and the watcher is
		// repainted after each resize step.
		f.setBounds(newX, newY, newWidth, newHeight);
		ww.repaint();
	}

	public void setBoundsForFrame(JComponent f, int newX, int newY, int newWidth, int newHeight)
	{
		f.setBounds(newX, newY, newWidth, newHeight);
		ww.repaint();
	}

	public synchronized WindowWatcher getWindowWatcher()
	{
		return ww;
	}

	public synchronized void setWindowWatcher(WindowWatcher ww)
	{
		this.ww = ww;
	}

	public synchronized WindowBar getWindowBar()
	{
		return wb;
	}

	public synchronized void setWindowBar(WindowBar wb1)
	{
		wb = wb1;
	}
}
