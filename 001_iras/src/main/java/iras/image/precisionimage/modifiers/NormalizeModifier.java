package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

/**
 * Stretches the image intensities linearly so that the lowest channel value
 * over the image becomes 0 and the highest becomes 255.
 */
public class NormalizeModifier extends ImageModifier
{
	private static final long serialVersionUID = 1L;

	public String getName(){return "Normalize";}

	protected void modify(PrecisionImage image)
	{
		Pixel[] extrema = image.getExtrema();
		// One min and max over all channels keeps the ratios between channels; e.g. min 10 and max
		// 110 give scale 2.55, so 60 maps to 127.5.
		double min = Math.min(Math.min(extrema[0].r(), extrema[0].g()), extrema[0].b());
		double max = Math.max(Math.max(extrema[1].r(), extrema[1].g()), extrema[1].b());
		// A flat image is left as it is, avoiding a division by zero.
		if (max <= min) return;
		
		double scale = 255d / (max - min);
		Pixel p = new Pixel();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.get(x, y, p))
					image.set(x, y, (p.r() - min) * scale, (p.g() - min) * scale, (p.b() - min) * scale);
	}
}
