/*
 * Decides whether a triangle and an axis-aligned range overlap. The triangle is moved so the
 * range's centre becomes the origin, then both are projected on thirteen candidate axes. Any axis
 * on which the projections do not meet proves there is no overlap.
 */
package iras.j3d;

import iras.j3d.shapes.geometry.J3DTriangle;
import iras.misc.Range;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Triangle / axis-aligned box overlap by the separating axis theorem
 * (Akenine-Moller): the box axes, the triangle normal and the nine edge cross products.
 */
public class AABB_Polygon_Test
{
	public boolean AABB_TRI_OVERLAP(Range range, J3DTriangle tri)
	{
		Point3d min = range.getMin();
		Point3d max = range.getMax();
		Point3d c = new Point3d();
		c.interpolate(min, max, 0.5);
		double[] h = {(max.x - min.x) / 2, (max.y - min.y) / 2, (max.z - min.z) / 2};

		Vector3d[] v = new Vector3d[3];
		for (int i = 0; i < 3; i++)
		{
			v[i] = new Vector3d(tri.getPoint(i));
			v[i].sub(c);
		}
		Vector3d[] e = new Vector3d[3];
		for (int i = 0; i < 3; i++)
		{
			e[i] = new Vector3d();
			e[i].sub(v[(i + 1) % 3], v[i]);
		}

		Vector3d[] boxAxes = {new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0, 1)};
		Vector3d axis = new Vector3d();
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				axis.cross(boxAxes[i], e[j]);
				if (separates(axis, v, h)) return false;
			}
		}
		for (int i = 0; i < 3; i++)
		{
			if (separates(boxAxes[i], v, h)) return false;
		}
		axis.cross(e[0], e[1]);
		return !separates(axis, v, h);
	}

	private boolean separates(Vector3d axis, Vector3d[] v, double[] h)
	{
		// A zero axis comes from an edge parallel to a box axis, and it can separate nothing.
		if (axis.lengthSquared() == 0.0) return false;
		double p0 = axis.dot(v[0]);
		double p1 = axis.dot(v[1]);
		double p2 = axis.dot(v[2]);
		// This is the box's projected radius: half sizes (1,2,3) on axis (0,1,-1) give 2+3=5.
		double r = h[0] * Math.abs(axis.x) + h[1] * Math.abs(axis.y) + h[2] * Math.abs(axis.z);
		return Math.min(p0, Math.min(p1, p2)) > r || Math.max(p0, Math.max(p1, p2)) < -r;
	}
}
