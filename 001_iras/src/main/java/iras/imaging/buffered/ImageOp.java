package iras.imaging.buffered;

import iras.error.ErrorHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads and saves BufferedImages; errors are reported and give null / false.
 */
public class ImageOp
{
	protected ImageOp()
	{
	}

	public static BufferedImage loadImage(String filename)
	{
		try
		{
			// ImageIO.read returns null when no reader handles the file.
			return ImageIO.read(new File(filename));
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
		return null;
	}

	public static BufferedImage loadImageURL(URL url)
	{
		try
		{
			return ImageIO.read(url);
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
		return null;
	}

	/**
	 * Saves the image in the format given by the file extension (png when none)
	 */
	public static boolean saveImage(String filename, BufferedImage image)
	{
		try
		{
			String format = "png";
			int dot = filename.lastIndexOf('.');
			// No dot or a trailing dot keeps png; e.g. "a.JPG" gives jpg.
			if(dot >= 0 && dot < filename.length() - 1)
				format = filename.substring(dot + 1).toLowerCase();
			if(format.equals("jpg") || format.equals("jpeg") || format.equals("bmp"))
			{
				// formats without alpha
				BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				// Transparent areas are painted onto white.
				rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.white, null);
				image = rgb;
			}
			// ImageIO.write returns false when no writer handles the format.
			return ImageIO.write(image, format, new File(filename));
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
		return false;
	}
}
