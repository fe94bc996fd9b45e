package NorriRa.Graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageUtilities
{
	/**
	 * @return the image file scaled to w x h, or null when it can't be read.
	 */
	public static ImageIcon getImageIconResized(String path, int w, int h)
	{
		try
		{
			BufferedImage img = ImageIO.read(new File(path));
			// ImageIO.read gives null, not an exception, when no reader knows the format.
			if (img == null) return null;
			return new ImageIcon(img.getScaledInstance(w, h, Image.SCALE_SMOOTH));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
