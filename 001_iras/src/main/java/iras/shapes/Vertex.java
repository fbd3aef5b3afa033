package iras.shapes;

import javax.vecmath.Point3d;

/**
 * A corner point of a shape.
 */
public class Vertex extends Point3d
{
	private static final long serialVersionUID = 1L;

	public Vertex()
	{
		super();
	}

	public Vertex(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Vertex(Point3d p)
	{
		super(p);
	}
}
