package iras.image.fitsimage;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.File;

import nom.tam.fits.Fits;

/**
 * A PrecisionImage as a FITS image: one 32 bit float value per pixel, the grey value
 * (mean of the three channels), the image's top row stored last as FITS counts rows upward.
 */
public class FitsImage
{
	private float[][] data;

	/**
	 * Determines from its extension (.fts, .fits, .fit) if a file is a FITS file.
	 * @param filename The file name.
	 * @return TRUE if the name is that of a FITS file.
	 */
	public static boolean isFits(String filename)
	{
		if (filename == null) return false;
		String name = filename.toLowerCase();
		return name.endsWith(".fts") || name.endsWith(".fits") || name.endsWith(".fit");
	}

	/**
	 * Constructor.
	 * @param image The image to convert.
	 */
	public FitsImage(PrecisionImage image)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		data = new float[h][w];
		Pixel p = new Pixel();
		// Pixels that get cannot read stay 0.
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				if (image.get(x, y, p))
					data[h - y - 1][x] = (float)p.grey();
	}

	/**
	 * Writes the image to a FITS file.
	 * @param filename The path and filename of the file to write.
	 * @throws Exception If the file cannot be written.
	 */
	public void write(String filename) throws Exception
	{
		Fits fits = new Fits();
		fits.addHDU(Fits.makeHDU(data));
		// Removes an existing file first so the write starts from nothing; the result of delete is
		// ignored.
		new File(filename).delete();
		fits.write(new File(filename));
		fits.close();
	}
}
