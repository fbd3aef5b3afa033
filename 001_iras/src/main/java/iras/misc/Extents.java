package iras.misc;

import java.io.Serializable;

/**
 * A closed interval [min, max] of values or pixels.
 */
public class Extents implements Serializable
{
	private static final long serialVersionUID = 1L;

	private double min;
	private double max;

	/**
	 * No ordering is enforced; max below min gives a negative width.
	 */
	public Extents(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	public double min()
	{
		return min;
	}

	public double max()
	{
		return max;
	}

	public double getWidth()
	{
		return max - min;
	}
}
