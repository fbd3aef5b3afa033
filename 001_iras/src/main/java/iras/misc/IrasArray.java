package iras.misc;

import javax.vecmath.Point3i;

/**
 * Helpers for arrays: linear indices of 3D grids and convolution.
 */
public class IrasArray
{
	private IrasArray()
	{
	}

	/**
	 * Linear index of (x,y,z) in a grid of sizeX*sizeY*sizeZ, x running fastest
	 */
	public static int getIndex(int x, int y, int z, int sizeX, int sizeY, int sizeZ)
	{
		// Example: sizeX 4, sizeY 3, point (1, 2, 1) gives 1 + 4 * (2 + 3 * 1) = 21.
		return x + sizeX * (y + sizeY * z);
	}

	/**
	 * Grid position of a linear index (inverse of the above); sizeZ is not needed
	 */
	public static Point3i getIndex(int index, int sizeX, int sizeY, int sizeZ)
	{
		// Index 21 with sizeX 4 and sizeY 3 gives back (1, 2, 1).
		int x = index % sizeX;
		int y = (index / sizeX) % sizeY;
		int z = index / (sizeX * sizeY);
		return new Point3i(x, y, z);
	}

	/**
	 * Convolves the values y(x) with a gaussian of the given full width at half
	 * maximum (in units of x). x need not be evenly spaced.
	 */
	public static double[] convolve(double[] x, double[] y, double fwhm)
	{
		// FWHM = 2 sqrt(2 ln 2) sigma, about 2.3548 sigma.
		double sigma = fwhm / (2.0 * Math.sqrt(2.0 * Math.log(2.0)));
		double[] c = new double[y.length];
		for(int i = 0; i < x.length; i++)
		{
			double sum = 0, weight = 0;
			for(int j = 0; j < x.length; j++)
			{
				double d = (x[j] - x[i]) / sigma;
				// Points beyond 5 sigma would weigh under 4e-6 and are skipped.
				if(Math.abs(d) > 5)
					continue;
				double w = Math.exp(-0.5 * d * d);
				sum += w * y[j];
				weight += w;
			}
			// Dividing by the summed weights keeps the kernel normalised on uneven spacing.
			c[i] = weight > 0 ? sum / weight : y[i];
		}
		return c;
	}
}
