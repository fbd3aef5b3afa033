/*
 * Stand-in for the BooleanModeller class of j3dbool (bool.*), a Java3D CSG library no
 * Maven registry serves. Unlike j3dbool it does not split faces: each face of a solid is
 * kept or dropped whole, by whether its centre lies inside the other solid (ray parity),
 * so results are exact only where the solids' faces do not cross each other.
 * The "subtract" flags of j3dbool are accepted and ignored.
 */
package bool;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class BooleanModeller
{
	private Solid a;
	private Solid b;

	public BooleanModeller(Solid a, Solid b)
	{
		this.a = a;
		this.b = b;
	}

	/** Faces of A outside B and of B outside A. */
	public Solid getUnion(boolean subtract)
	{
		return combine(false, false, false);
	}

	/** Faces of A outside B and, turned inwards, of B inside A. */
	public Solid getDifference(boolean subtract)
	{
		return combine(false, true, true);
	}

	/** Faces of A inside B and of B inside A. */
	public Solid getIntersection(boolean subtract)
	{
		return combine(true, true, false);
	}

	private Solid combine(boolean aInside, boolean bInside, boolean flipB)
	{
		ArrayList<Point3d> quads = new ArrayList<Point3d>();
		select(a, b, aInside, false, quads);
		select(b, a, bInside, flipB, quads);
		if (quads.isEmpty()) return null;
		QuadArray geo = new QuadArray(quads.size(), GeometryArray.COORDINATES | GeometryArray.NORMALS);
		geo.setCoordinates(0, quads.toArray(new Point3d[0]));
		for (int i = 0; i < quads.size(); i += 4)
		{
			Vector3f n = new Vector3f(normal(quads.get(i), quads.get(i + 1), quads.get(i + 2), quads.get(i + 3)));
			for (int j = 0; j < 4; j++)
				geo.setNormal(i + j, n);
		}
		return new Solid(geo);
	}

	// Adds the faces of s whose centres are inside (or outside) other, as quads
	private void select(Solid s, Solid other, boolean inside, boolean flip, ArrayList<Point3d> quads)
	{
		Point3d[] p = s.getPoints();
		int size = s.getFaceSize();
		Point3d[] q = other.getPoints();
		int qSize = other.getFaceSize();
		for (int i = 0; i + size <= p.length; i += size)
		{
			Point3d c = new Point3d();
			for (int j = 0; j < size; j++)
				c.scaleAdd(1.0 / size, p[i + j], c);
			if (isInside(c, q, qSize) != inside) continue;
			for (int j = 0; j < 4; j++)
			{
				int k = Math.min(j, size - 1);
				quads.add(new Point3d(p[i + (flip ? size - 1 - k : k)]));
			}
		}
	}

	// Odd number of crossings of a ray from c with the faces
	private boolean isInside(Point3d c, Point3d[] q, int size)
	{
		Vector3d dir = new Vector3d(0.5773, 0.5774, 0.5775);
		int count = 0;
		for (int i = 0; i + size <= q.length; i += size)
		{
			for (int j = 1; j + 1 < size; j++)
			{
				if (hits(c, dir, q[i], q[i + j], q[i + j + 1])) count++;
			}
		}
		return count % 2 == 1;
	}

	private boolean hits(Point3d o, Vector3d d, Point3d p0, Point3d p1, Point3d p2)
	{
		Vector3d e1 = new Vector3d();
		e1.sub(p1, p0);
		Vector3d e2 = new Vector3d();
		e2.sub(p2, p0);
		Vector3d h = new Vector3d();
		h.cross(d, e2);
		double det = e1.dot(h);
		if (Math.abs(det) < 1e-12) return false;
		Vector3d s = new Vector3d();
		s.sub(o, p0);
		double u = s.dot(h) / det;
		if (u < 0 || u > 1) return false;
		Vector3d qv = new Vector3d();
		qv.cross(s, e1);
		double v = d.dot(qv) / det;
		if (v < 0 || u + v > 1) return false;
		return e2.dot(qv) / det > 1e-12;
	}

	// Newell's normal of the polygon (repeated corners add nothing)
	private Vector3d normal(Point3d... p)
	{
		Vector3d n = new Vector3d();
		for (int i = 0; i < p.length; i++)
		{
			Point3d c = p[i];
			Point3d d = p[(i + 1) % p.length];
			n.x += (c.y - d.y) * (c.z + d.z);
			n.y += (c.z - d.z) * (c.x + d.x);
			n.z += (c.x - d.x) * (c.y + d.y);
		}
		if (n.lengthSquared() > 0) n.normalize();
		return n;
	}
}
