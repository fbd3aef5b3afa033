/*
 * Solid is a Shape3D that this class rebuilds from a flat list of vertex coordinates. Each path
 * gathers points and wraps them in a new GeometryInfo of primitive type 2. It then regenerates
 * normals with a shared generator at the current crease angle and either returns or installs the
 * resulting GeometryArray. The last GeometryInfo built is kept in a field for getGeometryInfo.
 * divide and offset hand the current geometry to IrasGeometry and rebuild from what comes back.
 */
package org.freehep.j3d;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import iras.shapes.geometry.IrasGeometry;

import java.util.ArrayList;
import java.util.Arrays;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Solid primitive.
 */
public abstract class Solid extends Shape3D {

    /**
     * Held in degrees and shared by every Solid; each build converts it to radians and sets it on
     * the generator, so setCreaseAngle affects only later builds.
     */
    private static double creaseAngle = 20;
    /**
     * One generator serves all instances, so its crease angle is set again right before every use.
     */
    private static NormalGenerator normalGenerator = new NormalGenerator();
    protected GeometryInfo geometryInfo = null; 
    
    /**
     * Builds and returns the array without installing it on the shape, though it still replaces
     * the geometryInfo field.
     */
    protected GeometryArray getGeometry(Point3d[] coordinates) {
        ArrayList<Point3d> points = new ArrayList<Point3d>();
        points.addAll(Arrays.asList(coordinates));
        geometryInfo = new GeometryInfo(2);
        geometryInfo.setCoordinates(points.toArray(new Point3d[0]));
        normalGenerator.setCreaseAngle(Math.toRadians(creaseAngle));
        normalGenerator.generateNormals(geometryInfo);
        return geometryInfo.getGeometryArray();
    }
    
    /**
     * Concatenates the vertices of all non-null arrays in list order; for example, arrays of 3 and
     * 6 vertices give 9 points, with the first array's points first. A null list leaves the shape
     * unchanged, and existing normals are dropped and regenerated from the coordinates alone.
     */
    protected void setGeometry(ArrayList<GeometryArray> list)
    {
	if(list == null) return;
		ArrayList<Point3d> points = new ArrayList();
		for(int j = 0; j < list.size() ; j++)
		{
			GeometryArray geo = (GeometryArray)list.get(j);
			if(geo == null) continue;
				Point3d[] oPoints = new Point3d[geo.getVertexCount()];
				// getCoordinates fills existing Point3d objects, so each slot must be allocated
				// first.
				for(int i = 0; i < oPoints.length; i++) oPoints[i] = new Point3d();
					geo.getCoordinates(0,oPoints);
					points.addAll(Arrays.asList(oPoints));
		}
		geometryInfo = new GeometryInfo(2);
		geometryInfo.setCoordinates((Point3d[])points.toArray(new Point3d[0]));
		normalGenerator.setCreaseAngle(Math.toRadians(creaseAngle));
		normalGenerator.generateNormals(geometryInfo);
		// Calls the Shape3D setGeometry overload to install the rebuilt array.
		setGeometry(geometryInfo.getGeometryArray());
    }
    
	public void divide(int subdivisions)
	{
		// The cast requires the shape's current geometry to be a GeometryArray.
		GeometryArray geoArray = (GeometryArray)this.getGeometry();
		int divisions = subdivisions;
		geoArray = IrasGeometry.subDivide(divisions,geoArray);
		ArrayList<GeometryArray> list = new ArrayList();
		list.add(geoArray);
		setGeometry(list);

	}

	public void offset(double dx, double dy, double dz)
	{
		Transform3D transform = new Transform3D();
		transform.setTranslation(new Vector3d(dx,dy,dz));
		GeometryArray geoArray = (GeometryArray)this.getGeometry();
		geoArray = IrasGeometry.transform(transform,geoArray);
		ArrayList<GeometryArray> list = new ArrayList();
		list.add(geoArray);
		setGeometry(list);
	}

    
    /**
     * Existing vertices come first and the given ones follow; with no current geometry only the
     * given points are used. Returns the new GeometryInfo, which is also stored in the field.
     */
    protected GeometryInfo addCoordinates(Point3d[] coordinates) {
        ArrayList<Point3d> points = new ArrayList<Point3d>();
        GeometryArray geo = (GeometryArray) getGeometry();
        if (geo != null) {
            Point3d[] oPoints = new Point3d[geo.getVertexCount()];
            for (int i = 0; i < oPoints.length; i++) {
                oPoints[i] = new Point3d();
            }
            geo.getCoordinates(0, oPoints);
            points.addAll(Arrays.asList(oPoints));
        }
        points.addAll(Arrays.asList(coordinates));
        geometryInfo = new GeometryInfo(2);
        geometryInfo.setCoordinates(points.toArray(new Point3d[0]));
        normalGenerator.setCreaseAngle(Math.toRadians(creaseAngle));
        normalGenerator.generateNormals(geometryInfo);
        setGeometry(geometryInfo.getGeometryArray());
        return geometryInfo;
    }
    
    /**
     * Works like getGeometry(Point3d[]) but also installs the result on the shape.
     */
    protected GeometryInfo getGeometryInfo(Point3d[] coordinates) {
        ArrayList<Point3d> points = new ArrayList<Point3d>();
        points.addAll(Arrays.asList(coordinates));
        geometryInfo = new GeometryInfo(2);
        geometryInfo.setCoordinates(points.toArray(new Point3d[0]));
        normalGenerator.setCreaseAngle(Math.toRadians(creaseAngle));
        normalGenerator.generateNormals(geometryInfo);
        setGeometry(geometryInfo.getGeometryArray());
        return geometryInfo;
    }
    
    
    public static void setCreaseAngle(double angle) {
        creaseAngle = angle;
    }
    
    public GeometryInfo getGeometryInfo() {
    	return geometryInfo;
    }

    
    
}
