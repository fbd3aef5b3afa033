/*
 * Builds sphere-shell coordinates as flat lists of quad corner points and stores them in a
 * J3DGeometry. The public construct chooses one of two paths. The geodesic path takes triangles
 * from the Java 3D Sphere utility and turns each one into a quad. The angular path samples a grid
 * in spherical coordinates and emits outer, inner, cap and side quads. Both results then go
 * through the inherited process and subDivide steps before setCoordinates.
 */
package iras.j3d.shapes.factories;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.Sphere;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DTriangle;

import java.util.ArrayList;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;

public class J3DSphereFactory extends J3DShapeFactory {

	private static final long serialVersionUID = 1L;

	public J3DSphereFactory(boolean flip) {
		super(flip);
	}

	private void initialize() {
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Builds a full sphere of the given radius with the Java 3D Sphere utility and converts its
	 * geometry to indexed triangles. It then returns the corner points of the quad made from each
	 * triangle. Granularity is doubled to give the sphere's division count.
	 */
	private ArrayList<Point3d> getGeoSpherePoints(double radius, int granularity) {

		// -- TODO Need to determine how many polygons to make the Sphere with

		Sphere sphere = new Sphere((float) radius, 16, granularity * 2);
		Shape3D shape = sphere.getShape();
		Geometry geometry = shape.getGeometry();

		GeometryInfo info = new GeometryInfo((GeometryArray) geometry);
		info.convertToIndexedTriangles();
		GeometryArray geoArray = info.getGeometryArray();

		Point3d pointA = new Point3d();
		Point3d pointB = new Point3d();
		Point3d pointC = new Point3d();
		ArrayList<Point3d> points = new ArrayList<Point3d>();

		// Reads each run of three consecutive coordinates as one triangle. The three scratch
		// points are reused on every pass, so each quad corner is copied into a new Point3d before
		// it is added to the list.
		for (int i = 0; i < geoArray.getVertexCount(); i += 3) {

			geoArray.getCoordinate(i, pointA);
			geoArray.getCoordinate(i + 1, pointB);
			geoArray.getCoordinate(i + 2, pointC);
			J3DTriangle t = new J3DTriangle(pointA, pointB, pointC);
			J3DFace face = t.toQuad();
			for (int j = 0; j < face.getNumPoints(); ++j) {
				points.add(new Point3d(face.getPoint(j)));
			}
		}

		return points;
	}

	/**
	 * Returns the outer shell at rmax, followed by a second shell at rmin when rmin is positive.
	 * The angle, mirror, open and divisions arguments play no part on this path.
	 */
	public ArrayList<Point3d> constructGeoSphere(J3DGeometry geo, double rmin, double rmax, double phimin, double phimax, double thetamin,
			double thetamax, int granularity, boolean mirror, boolean open, int divisions) {
		ArrayList<Point3d> points = getGeoSpherePoints(rmax, granularity);

		if (rmin > 0d) {
			points.addAll(getGeoSpherePoints(rmin, granularity));
		}

		return points;
	}

	public void construct(J3DGeometry geo, double rmin, double rmax, double phimin, double phimax, double thetamin, double thetamax,
			int granularity, boolean mirror, boolean open, int divisions, boolean isGeo) {
		ArrayList<Point3d> points;
		// Geodesic points already come as quads, so divisions is set to zero before subDivide
		// runs.
		if (isGeo) {
			points = constructGeoSphere(geo, rmin, rmax, phimin, phimax, thetamin, thetamax, granularity, mirror, open, divisions);
			divisions = 0;
		} else {
			// Mirroring turns the whole phi range by 180 degrees, and the private construct then
			// adds its own 180-degree shift on top of that.
			if (mirror) {
				points = construct(rmin, rmax, phimin + 180, phimax + 180, thetamin, thetamax, open, granularity);
			}

			else {
				points = construct(rmin, rmax, phimin, phimax, thetamin, thetamax, open, granularity);
			}
		}

		// Both paths finish the same way: process first, then subDivide on the processed list,
		// then the list goes to geo.
		points = process(points, open);

		subDivide(divisions, points);
		geo.setCoordinates(points);
	}

	/**
	 * Samples a (granularity+1) x (granularity+1) vertex grid at each radius and assembles it into
	 * quads of four points each.
	 */
	private ArrayList<Point3d> construct(double rmin, double rmax, double phimin, double phimax, double thetamin, double thetamax,
			boolean open, int granularity) {
		//
		// Shift the angles before computing the points
		//
		// So if the input in phimin = -180, phimax = 180
		// thetamin = -90, thetamax = 90
		//
		// The results will be shifted to:
		// phimin = 0, phimax = 360
		// thetamin = -180, thetamax = 0

		phimin += 180;
		phimax += 180;
		thetamin -= 90;
		thetamax -= 90;

		// The total number of Points that will be in each list
		final int count1 = 4 * granularity;
		// With granularity 4, each cap or side strip holds 16 points (4 quads) and each shell
		// holds 64 points (16 quads).
		final int count2 = 4 * granularity * granularity;

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);
		double thetamin0 = Math.toRadians(thetamin);
		double thetamax0 = Math.toRadians(thetamax);

		// 2D point arrays for building the coordinates upon
		Point3d[][] pmin = new Point3d[granularity + 1][granularity + 1];
		Point3d[][] pmax = new Point3d[granularity + 1][granularity + 1];

		// The coordinates to be returned from the function
		Point3d[] outCoordinates = new Point3d[count2];
		Point3d[] inCoordinates = new Point3d[count2];
		Point3d[] topCoordinates = new Point3d[count1];
		Point3d[] bottomCoordinates = new Point3d[count1];
		Point3d[] leftCoordinates = new Point3d[count1];
		Point3d[] rightCoordinates = new Point3d[count1];

		//
		// Here we use spherical coordinates to compute the points
		//

		double phi = phimin0;
		// Each grid point uses x = r cos(theta) cos(phi), y = r cos(theta) sin(phi) and z = r
		// sin(theta). Phi runs across the rows i and theta across the columns j, each stepped so
		// that the last index lands on the max angle.
		for (int i = 0; i < granularity + 1; ++i) {
			double theta = thetamin0;
			for (int j = 0; j < granularity + 1; ++j) {

				pmin[i][j] = new Point3d(rmin * Math.cos(theta) * Math.cos(phi), rmin * Math.cos(theta) * Math.sin(phi), rmin * Math.sin(theta));

				pmax[i][j] = new Point3d(rmax * Math.cos(theta) * Math.cos(phi), rmax * Math.cos(theta) * Math.sin(phi), rmax * Math.sin(theta));

				theta += (thetamax0 - thetamin0) / granularity;
			}
			phi += (phimax0 - phimin0) / granularity;
		}

		//
		// Once complete we fill in the arrays
		//

		int k = 0;
		for (int i = 0; i < granularity; ++i) {
			for (int j = 0; j < granularity; ++j) {
				// Outer quads run i,j then i+1,j then i+1,j+1 then i,j+1, and inner quads list the
				// same corners in reverse so they face the other way. When rmin is not positive,
				// inCoordinates stays null and is not returned.
				outCoordinates[k] = pmax[i][j];
				outCoordinates[k + 1] = pmax[i + 1][j];
				outCoordinates[k + 2] = pmax[i + 1][j + 1];
				outCoordinates[k + 3] = pmax[i][j + 1];
				if (rmin > 0) {
					inCoordinates[k + 3] = pmin[i][j];
					inCoordinates[k + 2] = pmin[i + 1][j];
					inCoordinates[k + 1] = pmin[i + 1][j + 1];
					inCoordinates[k] = pmin[i][j + 1];
				}
				k += 4;
			}
		}

		k = 0;
		// The tests in this loop compare the shifted angles. For example, an input phi of
		// -180..180 becomes 0..360, so the side strips are skipped and the else branch runs
		// instead.
		for (int i = 0; i < granularity; ++i) {
			if (thetamax <= 90) {
				// The top strip uses theta column 0 and the bottom strip uses column granularity,
				// and each joins an outer point to its inner point. When rmin is zero, every inner
				// point sits at the origin.
				topCoordinates[k + 3] = pmax[i][0];
				topCoordinates[k + 2] = pmax[i + 1][0];
				topCoordinates[k + 1] = pmin[i + 1][0];
				topCoordinates[k] = pmin[i][0];
			}
			if (thetamin >= -90) {
				bottomCoordinates[k] = pmax[i][granularity];
				bottomCoordinates[k + 1] = pmax[i + 1][granularity];
				bottomCoordinates[k + 2] = pmin[i + 1][granularity];
				bottomCoordinates[k + 3] = pmin[i][granularity];
			}

			if (phimin > 0 || phimax < 360) {

				leftCoordinates[k] = pmax[0][i];
				leftCoordinates[k + 1] = pmax[0][i + 1];
				leftCoordinates[k + 2] = pmin[0][i + 1];
				leftCoordinates[k + 3] = pmin[0][i];
				rightCoordinates[k + 3] = pmax[granularity][i];
				rightCoordinates[k + 2] = pmax[granularity][i + 1];
				rightCoordinates[k + 1] = pmin[granularity][i + 1];
				rightCoordinates[k] = pmin[granularity][i];

			}

			else {
				// Copies the coordinates of row granularity into the row 0 point objects in place.
				// The quads built above hold references to these same objects, so this step joins
				// the seam even though it runs after the quads were filled.
				pmax[0][i].set(pmax[granularity][i]);
				pmax[0][i + 1].set(pmax[granularity][i + 1]);
				pmin[0][i + 1].set(pmin[granularity][i + 1]);
				pmin[0][i].set(pmin[granularity][i]);
			}
			k += 4;
		}

		//
		// Now we determine which surface of coordinates to return, and whether or not they
		// are viable to be returned
		//

		ArrayList<Point3d[]> points = new ArrayList<Point3d[]>();
		points.add(outCoordinates);
		if (rmin > 0) {
			points.add(inCoordinates);
		}

		// Caps are added only when open is false and the shifted theta range is not exactly
		// -90..90. For example, an input of -90..90 shifts to -180..0, which passes this test.
		if ((thetamax != 90 || thetamin != -90) && !open)

		{
			if (thetamax <= 90) {
				points.add(topCoordinates);
			}
			if (thetamin >= -90) {
				points.add(bottomCoordinates);
			}

		}

		if ((phimin > 0 || phimax < 360) && !open) {
			points.add(leftCoordinates);
			points.add(rightCoordinates);
		}

		// The chosen arrays go to convert in a fixed order: outer, inner, top, bottom, left,
		// right.
		ArrayList<Point3d> pointList = convert(points);
		return pointList;
	}
}
