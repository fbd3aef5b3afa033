package iras.image.precisionimage;

import java.io.Serializable;

/**
 * Histogram of the grey intensities of a PrecisionImage, used for histogram equalization.
 * An intensity v falls in bin (int)((v - min) * nBins / (max - min)), clamped to [0, nBins].
 */
public class Histogram implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long[] cdf;
	private int nBins;

	/**
	 * Constructor. Builds the histogram of the supplied image.
	 * @param image Image whose grey intensities are counted.
	 * @param min Minimum intensity of the range.
	 * @param max Maximum intensity of the range.
	 * @param nBins Number of bins the range is divided into.
	 */
	public Histogram(PrecisionImage image, double min, double max, int nBins)
	{
		this.nBins = nBins;
		// nBins + 1 entries because a value equal to max lands in bin nBins, e.g. nBins=256 maps
		// max to 256.
		cdf = new long[nBins + 1];
		
		// Needs max > min; with max equal to min the scale is infinite.
		double scale = nBins / (max - min);
		Pixel p = new Pixel();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.get(x, y, p))
					cdf[clamp((int)((p.grey() - min) * scale))]++;
		
		// The running sum turns counts into cumulative counts, so cdf[nBins] is the number of
		// pixels read.
		for (int i = 1; i < cdf.length; i++)
			cdf[i] += cdf[i-1];
	}
	
	private int clamp(int bin)
	{
		return Math.max(0, Math.min(nBins, bin));
	}
	
	/**
	 * Returns the equalized value of a bin: the fraction of pixels at or
	 * below it times the number of bins.
	 * @param bin Bin index.
	 * @return Equalized value in [0, nBins].
	 */
	public double getEqualizedValue(int bin)
	{
		long total = cdf[nBins];
		// An image with no readable pixels gives 0 instead of dividing by zero.
		if (total == 0) return 0;
		// E.g. nBins=10 with 30 of 60 pixels at or below the bin gives 5.0.
		return (double)nBins * cdf[clamp(bin)] / total;
	}
}
