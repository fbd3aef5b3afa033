/*
 * Converts Java3D geometry between forms and returns new QuadArray or TriangleArray objects that
 * always carry coordinates and normals. Each public method first passes its input through plain(),
 * which triangulates anything other than a quad or triangle array. It then reads the vertices with
 * coordinates() and normals(), builds new vertex lists, and makes the result with create().
 * Vertices are taken in order, three per triangle or four per quad.
 */
package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Conversions of plain (non-indexed) Java3D quad and triangle arrays.
 */
public class IrasGeometry
{
	/**
	 * getCoordinates fills the given objects, so each slot must exist first.
	 */
	private static Point3d[] coordinates(GeometryArray geo)
	{
		Point3d[] points = new Point3d[geo.getVertexCount()];
		for (int i = 0; i < points.length; i++)
			points[i] = new Point3d();
		geo.getCoordinates(0, points);
		return points;
	}

	private static Vector3f[] normals(GeometryArray geo)
	{
		Vector3f[] normals = new Vector3f[geo.getVertexCount()];
		for (int i = 0; i < normals.length; i++)
			normals[i] = new Vector3f();
		// Without stored normals, every normal stays (0, 0, 0).
		if ((geo.getVertexFormat() & GeometryArray.NORMALS) != 0)
			geo.getNormals(0, normals);
		return normals;
	}

	// Any other array is triangulated first
	private static GeometryArray plain(GeometryArray geo)
	{
		if (geo instanceof QuadArray || geo instanceof TriangleArray) return geo;
		GeometryInfo info = new GeometryInfo(geo);
		info.convertToIndexedTriangles();
		return info.getGeometryArray();
	}

	/**
	 * type only chooses between quads and triangles. Its own contents are not read.
	 */
	private static GeometryArray create(GeometryArray type, Point3d[] points, Vector3f[] normals)
	{
		int format = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		GeometryArray geo = type instanceof QuadArray ? new QuadArray(points.length, format)
				: new TriangleArray(points.length, format);
		geo.setCoordinates(0, points);
		geo.setNormals(0, normals);
		return geo;
	}

	/**
	 * Turns each triangle into a quad whose last corner repeats the third one.
	 */
	public static GeometryArray triToQuad(GeometryArray geo)
	{
		if (geo == null) return null;
		geo = plain(geo);
		if (geo instanceof QuadArray) return geo;
		Point3d[] p = coordinates(geo);
		Vector3f[] n = normals(geo);
		// Each triangle i gives the quad p[3i], p[3i+1], p[3i+2], p[3i+2]; for j = 3, Math.min(j,
		// 2) picks the third corner again.
		int num = p.length / 3;
		Point3d[] qp = new Point3d[num * 4];
		Vector3f[] qn = new Vector3f[num * 4];
		for (int i = 0; i < num; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				qp[i * 4 + j] = p[i * 3 + Math.min(j, 2)];
				qn[i * 4 + j] = n[i * 3 + Math.min(j, 2)];
			}
		}
		// An empty input gives null, not an empty array.
		if (qp.length == 0) return null;
		// The small QuadArray only tells create() to build quads.
		return create(new QuadArray(4, GeometryArray.COORDINATES), qp, qn);
	}

	/**
	 * Splits every quad into divisions x divisions quads and every triangle into
	 * divisions^2 triangles.
	 */
	public static GeometryArray subDivide(int divisions, GeometryArray geo)
	{
		if (geo == null || divisions <= 1) return geo;
		geo = plain(geo);
		Point3d[] p = coordinates(geo);
		Vector3f[] n = normals(geo);
		// type is the number of vertices per face, so num counts faces.
		int type = geo instanceof QuadArray ? 4 : 3;
		int num = p.length / type;
		// Enough room for d*d sub-faces per face. For triangles, exactly d*d are emitted, so index
		// ends at num * per.
		int per = divisions * divisions * type;
		Point3d[] dp = new Point3d[num * per];
		Vector3f[] dn = new Vector3f[num * per];
		int index = 0;
		double d = divisions;
		for (int f = 0; f < num; f++)
		{
			int o = f * type;
			for (int i = 0; i < divisions; i++)
			{
				for (int j = 0; j < divisions; j++)
				{
					double[][] uv;
					if (type == 4)
						uv = new double[][]{{i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1}};
					else if (i + j < divisions - 1 || j == divisions - 1 - i)
						uv = new double[][]{{i, j}, {i + 1, j}, {i, j + 1}};
					else
						continue;
					for (double[] c : uv)
					{
						dp[index] = point(p, o, type, c[0] / d, c[1] / d);
						// Every sub-vertex takes the normal of its face's first vertex.
						dn[index++] = n[o];
					}
					if (type == 3 && i + j < divisions - 1)
					{
						double[][] up = {{i + 1, j}, {i + 1, j + 1}, {i, j + 1}};
						for (double[] c : up)
						{
							dp[index] = point(p, o, type, c[0] / d, c[1] / d);
							dn[index++] = n[o];
						}
					}
				}
			}
		}
		Point3d[] rp = new Point3d[index];
		Vector3f[] rn = new Vector3f[index];
		System.arraycopy(dp, 0, rp, 0, index);
		System.arraycopy(dn, 0, rn, 0, index);
		return create(geo, rp, rn);
	}

	// Bilinear point of a quad, or barycentric point (1-u-v, u, v) of a triangle
	private static Point3d point(Point3d[] p, int o, int type, double u, double v)
	{
		Point3d r = new Point3d();
		if (type == 4)
		{
			// Corner weights in the order (0,0), (1,0), (1,1), (0,1). At u = v = 0.5 each weight
			// is 0.25, giving the quad's centre.
			double[] w = {(1 - u) * (1 - v), u * (1 - v), u * v, (1 - u) * v};
			for (int k = 0; k < 4; k++)
				r.scaleAdd(w[k], p[o + k], r);
		}
		else
		{
			// (u, v) = (0, 0) gives p[o], (1, 0) gives p[o+1] and (0, 1) gives p[o+2].
			r.scaleAdd(1 - u - v, p[o], r);
			r.scaleAdd(u, p[o + 1], r);
			r.scaleAdd(v, p[o + 2], r);
		}
		return r;
	}

	/**
	 * Returns a transformed copy of the array.
	 */
	public static GeometryArray transform(Transform3D transform, GeometryArray geo)
	{
		if (geo == null) return null;
		geo = plain(geo);
		Point3d[] p = coordinates(geo);
		Vector3f[] n = normals(geo);
		for (int i = 0; i < p.length; i++)
		{
			// Points and normals get the same Transform3D. For a vector, Transform3D ignores the
			// translation part.
			transform.transform(p[i]);
			transform.transform(n[i]);
		}
		return create(geo, p, n);
	}
}
