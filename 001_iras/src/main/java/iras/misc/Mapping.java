/*
 * Maps a point axis by axis: each coordinate lands at the same fraction of the destination
 * interval as it held in the source interval.
 */
package iras.misc;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Linear map from a source range onto a destination range, axis by axis.
 */
public class Mapping implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Range source = new Range(0, 1, 0, 1, 0, 1);
	private Range destination = new Range(0, 1, 0, 1, 0, 1);

	public void setSourceRange(Range range)
	{
		source = new Range(range);
	}

	public void setDestinationRange(Range range)
	{
		destination = new Range(range);
	}

	public Point3d map(double x, double y, double z)
	{
		return new Point3d(
				map(x, source.xMin(), source.getWidth(), destination.xMin(), destination.getWidth()),
				map(y, source.yMin(), source.getHeight(), destination.yMin(), destination.getHeight()),
				map(z, source.zMin(), source.getDepth(), destination.zMin(), destination.getDepth()));
	}

	private static double map(double v, double sMin, double sWidth, double dMin, double dWidth)
	{
		// A zero-width source axis sends every value to the destination minimum instead of
		// dividing by zero.
		if (sWidth == 0)
			return dMin;
		// Example: source 0..10, destination 100..200, v = 2.5 gives 100 + 2.5 / 10 * 100 = 125.
		return dMin + (v - sMin) / sWidth * dWidth;
	}
}
