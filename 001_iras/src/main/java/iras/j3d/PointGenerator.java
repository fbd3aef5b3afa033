package iras.j3d;

import iras.grid.IrasGrid;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DTriangle;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

/**
 * Samples a mesh on the cells of a grid. Each sample names a triangle of the mesh and the
 * barycentric coordinates of a point on it.
 */
public class PointGenerator
{
	public static final int VOLUME = 0;
	public static final int SURFACE = 1;

	/**
	 * Returns one sample per grid cell: for VOLUME the cells whose centre is inside the
	 * mesh (the sample is where a ray from the centre along +x leaves the mesh), for SURFACE
	 * the cells the mesh passes through (the sample is the mesh point nearest the centre).
	 */
	public ArrayList<IntersectionPoint> meshToPoints(IrasGrid grid, J3DGeometry geo, int type)
	{
		ArrayList<IntersectionPoint> points = new ArrayList<IntersectionPoint>();
		J3DTriangle[] tris = geo.getTriangles();
		// Cost is size^3 cells times the triangle count, e.g. 64^3 cells and 1000 triangles make
		// about 262 million tests.
		int size = grid.getSize();
		// Tilted slightly off +x so the ray does not run exactly through shared edges or vertices,
		// where one crossing would be counted twice.
		Vector3d dir = new Vector3d(1, 1e-7, 2e-7);
		for (int x = 0; x < size; x++)
		{
			for (int y = 0; y < size; y++)
			{
				for (int z = 0; z < size; z++)
				{
					Point3d c = grid.getPosition(x, y, z);
					Range range = grid.getRange(x, y, z);
					IntersectionPoint best = null;
					int crossings = 0;
					for (int i = 0; i < tris.length; i++)
					{
						IntersectionPoint p;
						if (type == VOLUME)
						{
							p = rayHit(c, dir, tris[i]);
							if (p == null) continue;
							crossings++;
						}
						else
						{
							// SURFACE only looks at triangles passing through the cell.
							if (!tris[i].intersects(range)) continue;
							p = closest(c, tris[i]);
						}
						p.face = i;
						// The nearest hit or nearest surface point wins; face records which
						// triangle it is on.
						if (best == null || p.distance < best.distance) best = p;
					}
					// An even number of crossings means the centre is outside the mesh.
					if (best == null || (type == VOLUME && crossings % 2 == 0)) continue;
					best.index = new Point3i(x, y, z);
					points.add(best);
				}
			}
		}
		return points;
	}

	// Moller-Trumbore ray / triangle test
	private IntersectionPoint rayHit(Point3d o, Vector3d d, J3DTriangle tri)
	{
		Point3d p0 = tri.getP0();
		Vector3d e1 = new Vector3d();
		e1.sub(tri.getP1(), p0);
		Vector3d e2 = new Vector3d();
		e2.sub(tri.getP2(), p0);
		Vector3d h = new Vector3d();
		h.cross(d, e2);
		double det = e1.dot(h);
		// The ray is parallel to the triangle's plane.
		if (Math.abs(det) < 1e-14) return null;
		Vector3d s = new Vector3d();
		s.sub(o, p0);
		double u = s.dot(h) / det;
		if (u < 0 || u > 1) return null;
		Vector3d q = new Vector3d();
		q.cross(s, e1);
		double v = d.dot(q) / det;
		if (v < 0 || u + v > 1) return null;
		double t = e2.dot(q) / det;
		// Only hits strictly ahead of the origin count.
		if (t <= 0) return null;
		// d is not of unit length, so t is scaled by its length to give a distance.
		return new IntersectionPoint(tri, u, v, t * d.length());
	}

	// Nearest point of the triangle to p (Ericson, Real-Time Collision Detection 5.1.5)
	private IntersectionPoint closest(Point3d p, J3DTriangle tri)
	{
		Point3d a = tri.getP0();
		Vector3d ab = new Vector3d();
		ab.sub(tri.getP1(), a);
		Vector3d ac = new Vector3d();
		ac.sub(tri.getP2(), a);
		Vector3d ap = new Vector3d();
		ap.sub(p, a);
		double d1 = ab.dot(ap), d2 = ac.dot(ap);
		double u, v;
		Vector3d bp = new Vector3d();
		bp.sub(p, tri.getP1());
		double d3 = ab.dot(bp), d4 = ac.dot(bp);
		Vector3d cp = new Vector3d();
		cp.sub(p, tri.getP2());
		double d5 = ab.dot(cp), d6 = ac.dot(cp);
		double va = d3 * d6 - d5 * d4, vb = d5 * d2 - d1 * d6, vc = d1 * d4 - d3 * d2;
		// Vertex regions first, then edge regions, then the interior; u and v are the weights of
		// P1 and P2.
		if (d1 <= 0 && d2 <= 0) { u = 0; v = 0; }
		else if (d3 >= 0 && d4 <= d3) { u = 1; v = 0; }
		else if (d6 >= 0 && d5 <= d6) { u = 0; v = 1; }
		else if (vc <= 0 && d1 >= 0 && d3 <= 0) { u = d1 / (d1 - d3); v = 0; }
		else if (vb <= 0 && d2 >= 0 && d6 <= 0) { u = 0; v = d2 / (d2 - d6); }
		else if (va <= 0 && (d4 - d3) >= 0 && (d5 - d6) >= 0)
		{
			v = (d4 - d3) / ((d4 - d3) + (d5 - d6));
			u = 1 - v;
		}
		else
		{
			// Interior: weights from the areas va, vb, vc, normalised to sum to 1.
			double denom = 1.0 / (va + vb + vc);
			u = vb * denom;
			v = vc * denom;
		}
		IntersectionPoint ip = new IntersectionPoint(tri, u, v, 0);
		// Distance from the centre to the nearest point, compared in meshToPoints.
		ip.distance = ip.getPosition().distance(p);
		return ip;
	}

	/**
	 * A point on a mesh triangle: its index, the barycentric coordinates (u, v) along
	 * its second and third corners, and the grid cell it was sampled for.
	 */
	public static class IntersectionPoint implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * -1 until meshToPoints sets the triangle's index.
		 */
		public int face = -1;
		public double u;
		public double v;
		public Point3i index;
		private double distance;
		private Point3d position;

		IntersectionPoint(J3DTriangle tri, double u, double v, double distance)
		{
			this.u = u;
			this.v = v;
			this.distance = distance;
			position = new Point3d();
			// position = (1-u-v)*P0 + u*P1 + v*P2, e.g. u = v = 0 gives P0 and u = 1, v = 0 gives
			// P1.
			position.scaleAdd(1 - u - v, tri.getP0(), position);
			position.scaleAdd(u, tri.getP1(), position);
			position.scaleAdd(v, tri.getP2(), position);
		}

		public Point3d getPosition()
		{
			return position;
		}
	}
}
