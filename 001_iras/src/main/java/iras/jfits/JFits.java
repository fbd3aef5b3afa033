package iras.jfits;

import java.awt.Dimension;
import java.awt.Point;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.ImageHDU;
import nom.tam.util.ArrayFuncs;

/**
 * The first image of a FITS file, read as physical values (BZERO + BSCALE * stored value).
 * Point (x,y) addresses column x of FITS row y, row 0 being the first row stored (the bottom
 * of the picture). Of a data cube only the first plane is read.
 */
public class JFits
{
	/**
	 * Empty until the constructor has read an image.
	 */
	private float[][] data = new float[0][0];
	private Dimension size = new Dimension();

	/**
	 * Constructor. Reads the first image found in the supplied FITS file.
	 * @param filename The path and filename of the FITS file.
	 * @throws Exception If the file cannot be read or holds no image.
	 */
	public JFits(String filename) throws Exception
	{
		Fits fits = new Fits(filename);
		try
		{
			BasicHDU<?> hdu;
			while ((hdu = fits.readHDU()) != null)
			{
				// Skips units that are not images or have fewer than two axes, such as an empty
				// primary unit.
				if (!(hdu instanceof ImageHDU) || (hdu.getAxes() == null) || (hdu.getAxes().length < 2))
					continue;
				// Converted to float whatever type the file stores.
				Object kernel = ArrayFuncs.convertArray(hdu.getKernel(), float.class);
				// Of a cube [plane][row][column] only plane 0 is kept.
				while (kernel instanceof float[][][])
					kernel = ((float[][][])kernel)[0];
				data = (float[][])kernel;
				float bZero = (float)hdu.getBZero();
				float bScale = (float)hdu.getBScale();
				// E.g. BZERO 32768 and BSCALE 1 turn a stored -32768 into 0.
				for (float[] row : data)
					for (int i = 0; i < row.length; i++)
						row[i] = bZero + bScale * row[i];
				// Width is the row length (NAXIS1); data[0] needs at least one row.
				size = new Dimension(data[0].length, data.length);
				return;
			}
			throw new Exception("No image in FITS file " + filename);
		}
		finally
		{
			// Closed on every path, including the no-image exception.
			fits.close();
		}
	}

	/**
	 * Returns the size of the image in pixels.
	 * @return Width (NAXIS1) and height (NAXIS2) of the image.
	 */
	public Dimension getSize(){return size;}

	/**
	 * Returns the value at the supplied pixel.
	 * @param p Column (x) and FITS row (y) of the pixel.
	 * @return The physical value of the pixel.
	 */
	public float getValue(Point p){return data[p.y][p.x];}
}
