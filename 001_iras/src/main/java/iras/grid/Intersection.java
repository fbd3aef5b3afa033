package iras.grid;

import java.io.Serializable;

import javax.vecmath.Point3i;

/**
 * A grid cell crossed by a path, with the length of the path inside it.
 */
public class Intersection implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * getIndex returns this Point3i itself, so changes made by a caller change the intersection.
	 */
	private Point3i index = new Point3i();
	private double pathLength = 0;

	public void setIndex(int x, int y, int z)
	{
		index.set(x, y, z);
	}

	public Point3i getIndex()
	{
		return index;
	}

	public void setPathLength(double pathLength)
	{
		this.pathLength = pathLength;
	}

	public double getPathLength()
	{
		return pathLength;
	}
}
