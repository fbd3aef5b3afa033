package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/**
 * Replaces every pixel equal to the source color (sR,sG,sB) with the destination color (dR,dG,dB).
 */
public class ReplaceColorFilter implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * All six values start at 0 until set.
	 */
	private double sR, sG, sB;
	private double dR, dG, dB;

	/**
	 * Replaces the source color in the supplied image.
	 * @param image The image to modify in place.
	 */
	public void filter(PrecisionImage image)
	{
		Pixel p = new Pixel();
		// Only pixels matching all three source channels exactly are replaced; pixels get cannot
		// read are skipped.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.get(x, y, p) && (p.r() == sR) && (p.g() == sG) && (p.b() == sB))
					image.set(x, y, dR, dG, dB);
	}

	public double getsR(){return sR;}
	public void setsR(double v){sR = v;}
	public double getsG(){return sG;}
	public void setsG(double v){sG = v;}
	public double getsB(){return sB;}
	public void setsB(double v){sB = v;}
	public double getdR(){return dR;}
	public void setdR(double v){dR = v;}
	public double getdG(){return dG;}
	public void setdG(double v){dG = v;}
	public double getdB(){return dB;}
	public void setdB(double v){dB = v;}
}
