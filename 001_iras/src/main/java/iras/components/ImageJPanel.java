/*
 * Panel that paints a BufferedImage through ImagePainter in one of six layout modes, with a
 * transparency clamped to 0..1. It remembers the rectangle that the last paint returned. Images
 * can be set directly or loaded as class-path resources.
 */
package iras.components;

import iras.misc.ImagePainter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ImageJPanel extends JPanel
{

	/**
	 * Layout modes handed to ImagePainter on every paint.
	 */
	public static final int CENTER = 0;
	public static final int FILL = 1;
	public static final int FILL_KEEPASPECT = 2;
	public static final int FILL_HORIZONTAL = 3;
	public static final int FILL_VERTICAL = 4;
	public static final int TOPLEFT = 5;

	private BufferedImage image = null;
	private int mode = CENTER;
	private double transparency = 1;
	private Rectangle imageRect = new Rectangle();

	public ImageJPanel()
	{
	}

	public ImageJPanel(int mode)
	{
		this();
		setMode(mode);
	}

	public void clear()
	{
		setImage((BufferedImage) null);
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
		repaint();
	}

	public void setImage(String url)
	{
		try
		{
			// The resource path is resolved relative to this class; any failure leaves the current
			// image in place.
			URL resourceUrl = this.getClass().getResource(url);
			BufferedImage loadedImage = ImageIO.read(resourceUrl);
			setImage(loadedImage);
		}catch (Exception e){}
	}
	
	public BufferedImage getImage()
	{
		return image;
	}

	public void setMode(int mode)
	{
		// Takes effect at the next paint; no repaint is requested here.
		this.mode = mode;
	}

	public int getMode()
	{
		return mode;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		ImagePainter painter = new ImagePainter();
		painter.setMode(mode);
		painter.setTransparency(transparency);

		Rectangle r = this.getBounds();
		// getBounds is in parent coordinates, so the origin is zeroed to paint in this panel's own
		// space.
		r.x = 0;
		r.y = 0;

		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, r.width, r.height);
		}
		Graphics2D g2d = (Graphics2D) g;

		// Stored for getImageRect, so it reflects the most recent paint only.
		imageRect = painter.paint(image, r, g2d);
	}

	public void setTransparency(double value)
	{
		// Out-of-range values are clamped: 1.5 becomes 1, and -0.2 becomes 0.
		if (value < 0)
			value = 0;
		if (value > 1)
			value = 1;

		transparency = value;
	}

	public double getTransparency()
	{
		return transparency;
	}

	public Rectangle getImageRect()
	{
		return imageRect;
	}
}
