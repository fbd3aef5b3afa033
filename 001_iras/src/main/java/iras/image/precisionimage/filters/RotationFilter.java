package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/**
 * Rotates an image clockwise about its center by an angle in degrees, keeping its size.
 * Each pixel takes the nearest source pixel; pixels whose source lies outside the image become black.
 */
public class RotationFilter implements Serializable
{
	private static final long serialVersionUID = 1L;
	private double angle = 0;

	/**
	 * Rotates the supplied image in place.
	 * @param image The image to rotate.
	 */
	public void filter(PrecisionImage image)
	{
		// Reads from a copy, since pixels already written must not feed later ones.
		PrecisionImage source = image.copy();
		double a = Math.toRadians(angle);
		double cos = Math.cos(a);
		double sin = Math.sin(a);
		// Centre in pixel coordinates, e.g. a width of 5 gives cx=2.
		double cx = (image.getWidth() - 1) / 2d;
		double cy = (image.getHeight() - 1) / 2d;
		
		Pixel p = new Pixel();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
			{
				double dx = x - cx;
				double dy = y - cy;
				// Inverse mapping: each destination pixel looks up its source, so no gaps appear;
				// rounding picks the nearest pixel.
				int sx = (int)Math.round(cx + cos * dx + sin * dy);
				int sy = (int)Math.round(cy - sin * dx + cos * dy);
				if (source.get(sx, sy, p))
					image.set(x, y, p);
				else
					image.set(x, y, 0, 0, 0);
			}
	}

	public double getAngle(){return angle;}

	public void setAngle(double angle){this.angle = angle;}
}
