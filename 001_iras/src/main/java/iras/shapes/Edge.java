package iras.shapes;

import iras.j3d.shapes.geometry.J3DEdge;

import javax.vecmath.Point3d;

/**
 * A straight edge between two vertices.
 */
public class Edge extends J3DEdge
{
	private static final long serialVersionUID = 1L;

	public Edge(Point3d v1, Point3d v2)
	{
		super(v1, v2);
	}
}
