package iras.j3d;

import iras.j3d.shapes.geometry.J3DFace;
import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Sutherland-Hodgman clipping of a face against an axis-aligned range.
 */
public class Clipping
{
	/**
	 * Returns the part of the face inside the range, or null if nothing is left.
	 */
	public static J3DFace clip(J3DFace face, Range range)
	{
		ArrayList<Point3d> points = face.getPoints();
		Point3d min = range.getMin();
		Point3d max = range.getMax();
		// Clips against the min and max plane of each axis in turn, stopping once nothing is left.
		for (int axis = 0; axis < 3 && !points.isEmpty(); axis++)
		{
			points = clip(points, axis, get(min, axis), 1.0);
			points = clip(points, axis, get(max, axis), -1.0);
		}
		// Fewer than three points means the face vanished or shrank to an edge or a point.
		if (points.size() < 3) return null;
		J3DFace result = new J3DFace();
		for (Point3d p : points)
			result.addPoint(p);
		return result;
	}

	private static double get(Point3d p, int axis)
	{
		return axis == 0 ? p.x : axis == 1 ? p.y : p.z;
	}

	// Keeps the part of the polygon where side*(coordinate-value) >= 0
	private static ArrayList<Point3d> clip(ArrayList<Point3d> in, int axis, double value, double side)
	{
		ArrayList<Point3d> out = new ArrayList<Point3d>();
		for (int i = 0; i < in.size(); i++)
		{
			Point3d a = in.get(i);
			Point3d b = in.get((i + 1) % in.size());
			double da = side * (get(a, axis) - value);
			double db = side * (get(b, axis) - value);
			// Points lying on the plane count as inside.
			if (da >= 0) out.add(new Point3d(a));
			if ((da >= 0) != (db >= 0))
			{
				Point3d p = new Point3d();
				// The signs differ, so da - db is not zero. E.g. da = 2, db = -1 gives t = 2/3
				// along a to b.
				p.interpolate(a, b, da / (da - db));
				out.add(p);
			}
		}
		return out;
	}
}
