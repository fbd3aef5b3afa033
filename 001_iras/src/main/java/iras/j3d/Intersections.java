package iras.j3d;

import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Intersections of lines and rays with planes and axis-aligned ranges.
 */
public class Intersections
{
	/**
	 * Returns the point where the segment p1-p2 crosses the plane, or null if it does not.
	 */
	public static Point3d intersection(J3DPlane plane, Point3d p1, Point3d p2)
	{
		double d1 = plane.a() * p1.x + plane.b() * p1.y + plane.c() * p1.z + plane.d();
		double d2 = plane.a() * p2.x + plane.b() * p2.y + plane.c() * p2.z + plane.d();
		// Equal signed values mean the segment is parallel to the plane or has zero length: null
		// even when it lies in the plane.
		if (d1 == d2) return null;
		// E.g. d1 = 3, d2 = -1 gives t = 0.75; scaling the plane equation leaves t unchanged.
		double t = d1 / (d1 - d2);
		if (t < 0.0 || t > 1.0) return null;
		Point3d p = new Point3d();
		p.interpolate(p1, p2, t);
		return p;
	}

	/**
	 * Returns the parameters [tEnter, tExit] of the line src + t*dir inside the range,
	 * or null if the line misses it.
	 */
	static double[] slabs(Point3d src, Vector3d dir, Range range)
	{
		double[] o = {src.x, src.y, src.z};
		double[] d = {dir.x, dir.y, dir.z};
		Point3d minP = range.getMin();
		Point3d maxP = range.getMax();
		double[] min = {minP.x, minP.y, minP.z};
		double[] max = {maxP.x, maxP.y, maxP.z};
		double tMin = Double.NEGATIVE_INFINITY;
		double tMax = Double.POSITIVE_INFINITY;
		for (int i = 0; i < 3; i++)
		{
			// Parallel to this slab: the line is inside it everywhere or nowhere.
			if (d[i] == 0.0)
			{
				if (o[i] < min[i] || o[i] > max[i]) return null;
				continue;
			}
			// A negative component swaps t1 and t2, hence the min and max below.
			double t1 = (min[i] - o[i]) / d[i];
			double t2 = (max[i] - o[i]) / d[i];
			tMin = Math.max(tMin, Math.min(t1, t2));
			tMax = Math.min(tMax, Math.max(t1, t2));
		}
		// The slab intervals do not overlap anywhere along the line.
		if (tMin > tMax) return null;
		// A zero dir with src inside gives [-infinity, +infinity].
		return new double[]{tMin, tMax};
	}

	private static Point3d at(Point3d src, Vector3d dir, double t)
	{
		return new Point3d(src.x + t * dir.x, src.y + t * dir.y, src.z + t * dir.z);
	}

	/**
	 * Returns the points, nearest first, where the ray from src along dir enters and
	 * leaves the range (only the exit when src is inside, none when it misses).
	 */
	public static ArrayList<Point3d> intersection(Point3d src, Vector3d dir, Range range)
	{
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		double[] t = slabs(src, dir, range);
		// The whole range lies behind the ray start.
		if (t == null || t[1] < 0.0) return list;
		if (t[0] >= 0.0) list.add(at(src, dir, t[0]));
		// Adds the exit unless it equals the entry (a ray grazing an edge or corner); with src
		// inside only the exit is returned.
		if (t[1] > t[0] || t[0] < 0.0) list.add(at(src, dir, t[1]));
		return list;
	}

	/**
	 * Sets enter and exit to where the ray from src along dir enters (src itself when
	 * inside) and leaves the range.
	 * @return false if the ray misses the range
	 */
	public static boolean intersections(Point3d src, Vector3d dir, Range range, Point3d enter, Point3d exit)
	{
		double[] t = slabs(src, dir, range);
		if (t == null || t[1] < 0.0) return false;
		// Starting inside gives a negative tEnter, so the entry is clamped to src.
		enter.set(at(src, dir, Math.max(t[0], 0.0)));
		exit.set(at(src, dir, t[1]));
		return true;
	}
}
