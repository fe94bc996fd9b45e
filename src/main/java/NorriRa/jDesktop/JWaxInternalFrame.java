/*
 * Builds internal frames whose desktop icon is a JWaxDesktopIcon and whose title-bar icon is the
 * same image scaled to 24 by 24 pixels. Each constructor loads its image through getImageIcon,
 * which switches to a default file when loading fails. It then installs the desktop icon and calls
 * initialize for the size and an empty BorderLayout content pane.
 */
package NorriRa.jDesktop;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class JWaxInternalFrame extends JInternalFrame
{
	private static final long serialVersionUID = 7901104636303543633L;
	private JPanel jContentPane = null;

	public JWaxInternalFrame()
	{
		this("Default", true, true, true, true);
	}

	ImageIcon getImageIcon(String imageIcon)
	{
		ImageIcon img = null;
		img = new ImageIcon(imageIcon);

		// image could not be loaded: fall back to the default icon
		if (img.getIconHeight() == -1)
		{
			img = new ImageIcon("Images/Icons/DefaultIcon.gif");
		}
		return img;
	}

	public JWaxInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable,
			boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		// Without an icon argument the image always comes from Export.gif, and the frame keeps the
		// default layer.
		ImageIcon ic = getImageIcon("Export.gif");
		JWaxDesktopIcon jdi = new JWaxDesktopIcon(this, ic);
		setDesktopIcon(jdi);
		initialize();

		Image img2 = ic.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH);
		setFrameIcon(new ImageIcon(img2));
	}

	public JWaxInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable,
			boolean iconifiable, String icon)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		ImageIcon icon1 = getImageIcon(icon);
		JWaxDesktopIcon jdi = new JWaxDesktopIcon(this, icon1);

		setDesktopIcon(jdi);

		initialize();

		// Frames built with an icon argument go on the modal layer, which is above the palette
		// layer WindowManager uses for desktop icons.
		setLayer(JDesktopPane.MODAL_LAYER);

		Image img2 = icon1.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH);
		setFrameIcon(new ImageIcon(img2));
	}

	private void initialize()
	{
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());

		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
			};

			public void mouseClicked(MouseEvent e)
			{
			};
		});
	}

	private JPanel getJContentPane()
	{
		// Created once on first call; later calls return the same panel, so the content pane is
		// never replaced.
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
		}
		return jContentPane;
	}
}
