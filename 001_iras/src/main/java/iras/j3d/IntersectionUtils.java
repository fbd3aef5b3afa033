package iras.j3d;

import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Tests of segments and rays against axis-aligned ranges.
 */
public class IntersectionUtils
{
	/**
	 * Returns true if the segment p1-p2 touches the range.
	 */
	public static boolean intersects(Point3d p1, Point3d p2, Range range)
	{
		// dir is not normalised, so t = 0 is p1 and t = 1 is p2.
		Vector3d dir = new Vector3d();
		dir.sub(p2, p1);
		double[] t = Intersections.slabs(p1, dir, range);
		// The segment is t in [0, 1]; it touches the range when that overlaps the line's inside
		// interval.
		return t != null && t[1] >= 0.0 && t[0] <= 1.0;
	}

	/**
	 * Returns the points where the ray from p along dir crosses the surface of the range.
	 */
	public static ArrayList<Point3d> getIntersections(Point3d p, Vector3d dir, Range range)
	{
		return Intersections.intersection(p, dir, range);
	}
}
