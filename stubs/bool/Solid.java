/*
 * Stand-in for the Solid class of j3dbool (bool.*), a Java3D CSG library no Maven
 * registry serves. It only holds a plain quad or triangle array for BooleanModeller.
 */
package bool;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;

public class Solid extends Shape3D
{
	public Solid(GeometryArray geometry)
	{
		setGeometry(geometry);
	}

	/** Corners of the array's polygons, 3 or 4 per face. */
	Point3d[] getPoints()
	{
		GeometryArray geo = (GeometryArray) getGeometry();
		Point3d[] points = new Point3d[geo.getVertexCount()];
		for (int i = 0; i < points.length; i++)
			points[i] = new Point3d();
		geo.getCoordinates(0, points);
		return points;
	}

	int getFaceSize()
	{
		return getGeometry() instanceof javax.media.j3d.QuadArray ? 4 : 3;
	}
}
