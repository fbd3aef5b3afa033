/*
 * Builds torus coordinates as a flat list of quad corners and stores them in a J3DGeometry. The
 * private construct samples a grid of rings around the main axis at tube radii rmin and rmax. It
 * emits outer quads, inner quads when rmin is positive, and end-cap quads when the sweep is
 * partial. The public construct then runs process, subDivide and setCoordinates, in that order.
 */
package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class J3DTorusFactory extends J3DShapeFactory {

	private static final long serialVersionUID = 1L;

	public J3DTorusFactory(boolean flip) {
		super(flip);
	}

	private void initialize() {
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void construct(J3DGeometry geo, double rmin, double rmax, double rtor, double phimin, double phimax, int granularity, int divisions) {

		ArrayList<Point3d> points = construct(rmin, rmax, rtor, phimin, phimax, granularity);
		points = process(points, false);

		subDivide(divisions, points);

		geo.setCoordinates(points);
	}

	private ArrayList<Point3d> construct(double rmin, double rmax, double rtor, double phimin, double phimax, int granularity) {

		// The total number of Points that will be in each list
		final int count1 = 4 * granularity;
		final int count2;
		// A full sweep is recognised only when phimin is exactly -180 and phimax exactly 180. In
		// that case the last ring joins ring 0, giving granularity x granularity quads, while a
		// partial sweep has one fewer ring of quads. With granularity 8 this gives 256 versus 224
		// points.
		if (phimin == -180 && phimax == 180) {
			count2 = 4 * granularity * granularity;
		} else {
			count2 = 4 * granularity * (granularity - 1);
		}

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);

		Point3d[][] pmin = new Point3d[granularity][granularity];
		Point3d[][] pmax = new Point3d[granularity][granularity];
		Point3d[] outCoordinates = new Point3d[count2];
		Point3d[] inCoordinates = new Point3d[count2];
		Point3d[] topCoordinates = new Point3d[count1];
		Point3d[] bottomCoordinates = new Point3d[count1];

		double phi = phimin0;
		for (int i = 0; i < granularity; ++i) {
			double psi = 0;
			for (int j = 0; j < granularity; ++j) {
				// Each point sits at angle phi around the main axis and at angle psi around the
				// tube. Its distance from the axis in the xy-plane is rtor + r cos(psi), and its
				// height is r sin(psi).
				pmin[i][j] = new Point3d((rtor + rmin * Math.cos(psi)) * Math.cos(phi), (rtor + rmin * Math.cos(psi)) * Math.sin(phi),
						rmin * Math.sin(psi));
				pmax[i][j] = new Point3d((rtor + rmax * Math.cos(psi)) * Math.cos(phi), (rtor + rmax * Math.cos(psi)) * Math.sin(phi),
						rmax * Math.sin(psi));
				// Psi always spans a full circle in granularity steps, so the last tube column
				// wraps back to column 0 through j1.
				psi += 2 * Math.PI / granularity;
			}
			// A full sweep divides by granularity, so ring granularity would fall on ring 0. A
			// partial sweep divides by granularity - 1, so the last ring lands exactly on phimax.
			// For example, -90..90 with granularity 8 steps by 180/7 degrees.
			phi += (phimax0 - phimin0) / ((phimin == -180 && phimax == 180) ? granularity : granularity - 1);
		}

		int k = 0;
		for (int i = 0; i < granularity; ++i) {
			// In a partial sweep the last ring starts no quads, because no ring follows it.
			if (i == granularity - 1 && ((phimin != -180) || (phimax != 180))) {
				// do nothing
			} else {
				int i1 = ((i == granularity - 1) ? 0 : i + 1);
				for (int j = 0; j < granularity; ++j) {
					int j1 = ((j == granularity - 1) ? 0 : j + 1);
					outCoordinates[k + 0] = pmax[i][j];
					outCoordinates[k + 1] = pmax[i1][j];
					outCoordinates[k + 2] = pmax[i1][j1];
					outCoordinates[k + 3] = pmax[i][j1];
					if (rmin > 0) {
						// Inner-tube quads reverse the corner order of the outer ones so that they
						// face the opposite way.
						inCoordinates[k + 3] = pmin[i][j];
						inCoordinates[k + 2] = pmin[i1][j];
						inCoordinates[k + 1] = pmin[i1][j1];
						inCoordinates[k + 0] = pmin[i][j1];
					}
					k += 4;
				}
			}
		}

		// End caps close each cut face with quads between the inner and outer tube circles at the
		// first and last rings. The two ends use opposite winding.
		if ((phimin != -180) || (phimax != 180)) {
			k = 0;
			for (int j = 0; j < granularity; ++j) {
				int j1 = ((j == granularity - 1) ? 0 : j + 1);
				topCoordinates[k + 0] = pmin[0][j];
				topCoordinates[k + 1] = pmax[0][j];
				topCoordinates[k + 2] = pmax[0][j1];
				topCoordinates[k + 3] = pmin[0][j1];
				bottomCoordinates[k + 3] = pmin[granularity - 1][j];
				bottomCoordinates[k + 2] = pmax[granularity - 1][j];
				bottomCoordinates[k + 1] = pmax[granularity - 1][j1];
				bottomCoordinates[k + 0] = pmin[granularity - 1][j1];
				k += 4;
			}
		}

		ArrayList<Point3d[]> points = new ArrayList<Point3d[]>();
		points.add(outCoordinates);
		if (rmin > 0)
			points.add(inCoordinates);
		if ((phimin != -180) || (phimax != 180)) {
			points.add(topCoordinates);
			points.add(bottomCoordinates);
		}
		ArrayList<Point3d> returnList = convert(points);
		return returnList;
	}
}
