package vellelor.k3d.shapes.geometry;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

//A sphere centered at the origin, rotated around the Y axis.
public class K3DSphereGeometry extends K3DGeometry {

	private static final long serialVersionUID = 1L;

	// ///////////////
	// Variables //
	// ///////////////

	// the thickness of the sphere
	// 0 for solid, > 0 for hollow
	private float rMax = 1, rMin = 0;

	// cut the sphere horizontally, this is the angle to
	// begin at (degrees).
	private float thetaMin = -90;
	// cut the sphere horizontally, this is the angle to
	// end at (degrees).
	private float thetaMax = 90;

	// cut the sphere vertically, this is the angle to
	// begin at (degrees).
	private float phiMin = 0;
	// cut the sphere vertically, this is the angle to
	// end at (degrees).
	private float phiMax = 360;

	// //////////////////
	// Constructors //
	// //////////////////

	public K3DSphereGeometry(float radius) {
		super();
		// The radius must be set before initialize, because it rebuilds at once. bothSides keeps
		// its default of true.
		this.rMax = radius;
		initialize();
	}

	private void initialize() {
		reBuild();
	}

	// ///////////////
	// Methods //
	// ///////////////

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public final void reBuild() {
		// This is always false here, so only the angle ranges decide whether caps and walls are
		// added.
		boolean open = false;

		// A ring of caps or walls holds divisions quads of four points each. The full grid holds
		// divisions squared quads. The default of 25 gives 100 and 2500 points.
		int count1 = 4 * divisions;
		int count2 = 4 * divisions * divisions;

		double phimin0 = Math.toRadians(phiMin);
		double phimax0 = Math.toRadians(phiMax);
		double thetamin0 = Math.toRadians(thetaMin);
		double thetamax0 = Math.toRadians(thetaMax);

		// The grid is (divisions+1) squared. i steps phi and j steps theta, so the last row and
		// column land exactly on phiMax and thetaMax.
		KoPoint3D[][] pmin = new KoPoint3D[divisions + 1][divisions + 1];
		KoPoint3D[][] pmax = new KoPoint3D[divisions + 1][divisions + 1];

		// the points of the shape.
		KoPoint3D[] outCoordinates = new KoPoint3D[count2];
		KoPoint3D[] inCoordinates = new KoPoint3D[count2];
		KoPoint3D[] topCoordinates = new KoPoint3D[count1];
		KoPoint3D[] bottomCoordinates = new KoPoint3D[count1];
		KoPoint3D[] leftCoordinates = new KoPoint3D[count1];
		KoPoint3D[] rightCoordinates = new KoPoint3D[count1];

		// set up tables of all of the vertex positions.
		// these tables are used later to generate polygons representing the
		// sphere.
		double phi = phimin0;
		// For the default full sphere at 25 divisions, dPhi is 360/25 = 14.4 degrees and dTheta is
		// 180/25 = 7.2 degrees.
		double dPhi = (phimax0 - phimin0) / divisions;
		double dTheta = (thetamax0 - thetamin0) / divisions;
		double theta;
		for (int i = 0; i < divisions + 1; i++) {
			double sinPhi = Math.sin(phi);
			double cosPhi = Math.cos(phi);
			theta = thetamin0;
			for (int j = 0; j < divisions + 1; j++) {
				double sinTheta = Math.sin(theta);
				double cosTheta = Math.cos(theta);

				// Theta sets the height (Y = r sin theta) and phi turns around Y. With rMin 0,
				// every inner point is the origin.
				pmin[i][j] = new KoPoint3D(rMin * cosTheta * cosPhi, rMin
						* sinTheta, rMin * cosTheta * sinPhi);
				pmax[i][j] = new KoPoint3D(rMax * cosTheta * cosPhi, rMax
						* sinTheta, rMax * cosTheta * sinPhi);
				theta += dTheta;
			}
			phi += dPhi;
		}

		// now we have tables which contain all the points necessary to
		// generate the sphere. the tables are to avoid recalculating sine
		// and cosine over and over again.

		int k = 0;

		// generate right polygons for the "main" part of the sphere. (neither
		// the 'top' nor the 'bottom')
		for (int i = 0; i < divisions; i++) // roll along phi
		{
			// Outer quads run (i,j), (i+1,j), (i+1,j+1), (i,j+1). Inner quads store the same
			// corners in reverse order, so they face the other way.
			for (int j = 0; j < divisions; j++) // roll along theta
			{
				// out points.
				outCoordinates[k] = pmax[i][j];
				outCoordinates[k + 1] = pmax[i + 1][j];
				outCoordinates[k + 2] = pmax[i + 1][j + 1];
				outCoordinates[k + 3] = pmax[i][j + 1];
				// in points.
				inCoordinates[k + 3] = pmin[i][j];
				inCoordinates[k + 2] = pmin[i + 1][j];
				inCoordinates[k + 1] = pmin[i + 1][j + 1];
				inCoordinates[k] = pmin[i][j + 1];
				k += 4;
			}
		}

		// generate the polygons at the top and bottom of the sphere.
		k = 0;
		// The top ring uses column j=0, which is thetaMin, and the bottom ring uses j=divisions,
		// which is thetaMax. The walls use rows i=0 and i=divisions, indexed here by theta.
		for (int i = 0; i < divisions; i++) // roll along phi
		{
			// generate top polygons on top half of sphere.
			if (thetaMax <= 90) {
				topCoordinates[k + 3] = pmax[i][0];
				topCoordinates[k + 2] = pmax[i + 1][0];
				topCoordinates[k + 1] = pmin[i + 1][0];
				topCoordinates[k] = pmin[i][0];
			}
			// generate bottom polygons on bottom half of sphere.
			if (thetaMin >= -90) {
				bottomCoordinates[k] = pmax[i][divisions];
				bottomCoordinates[k + 1] = pmax[i + 1][divisions];
				bottomCoordinates[k + 2] = pmin[i + 1][divisions];
				bottomCoordinates[k + 3] = pmin[i][divisions];
			}

			// generate left and right polygons at the vertical cut.
			if ((phiMin > 0) || (phiMax < 360)) {
				leftCoordinates[k] = pmax[0][i];
				leftCoordinates[k + 1] = pmax[0][i + 1];
				leftCoordinates[k + 2] = pmin[0][i + 1];
				leftCoordinates[k + 3] = pmin[0][i];
				rightCoordinates[k + 3] = pmax[divisions][i];
				rightCoordinates[k + 2] = pmax[divisions][i + 1];
				rightCoordinates[k + 1] = pmin[divisions][i + 1];
				rightCoordinates[k] = pmin[divisions][i];
			} else // copy the last column into the first so the sphere
					// closes completely.
			{
				pmax[0][i] = new KoPoint3D(pmax[divisions][i]);
				pmax[0][i + 1] = new KoPoint3D(pmax[divisions][i + 1]);
				pmin[0][i + 1] = new KoPoint3D(pmin[divisions][i + 1]);
				pmin[0][i] = new KoPoint3D(pmin[divisions][i]);
			}

			k += 4;
		}

		// do this to pass a non-indexed array of vertices
		KoList<KoPoint3D> vertices = new KoList<KoPoint3D>();

		// Add the points to the vertices list
		vertices.addAll(flip(outCoordinates, 4));

		// The inner shell is added only when the sphere is hollow. With rMin 0, all its quads
		// would sit at the origin.
		if (rMin > 0) {
			vertices.addAll(flip(inCoordinates, 4));
		}

		// Caps are added only when theta does not span the full -90..90. The same tests that
		// filled each cap array guard adding it, so unfilled null slots never reach
		// quadArrayToFaces.
		if (!((thetaMax == 90) && (thetaMin == -90)) && !open) // if neither
																// top nor
																// bottom of
																// sphere is
																// cut then
																// skip.
		{
			if (thetaMax <= 90) {
				vertices.addAll(flip(topCoordinates, 4));
			}
			if (thetaMin >= -90) {
				vertices.addAll(flip(bottomCoordinates, 4));
			}
		}

		// Walls are added under exactly the condition that filled them above, so their slots are
		// never null.
		if (((phiMin > 0) || (phiMax < 360)) && !open) // if left and right of
														// sphere are cut then
														// do.
		{
			vertices.addAll(flip(leftCoordinates, 4));
			vertices.addAll(flip(rightCoordinates, 4));
		}

		// We need the points as Face objects for importing
		KoList<K3DFace> faceList = quadArrayToFaces(vertices);

		importFaces(faceList);
		fireChangedEvent();
	}

	// ///////////////////
	// Getters/Setters //
	// ///////////////////

	public float getrMax() {
		return rMax;
	}

	/**
	 * Setters only store values. Call reBuild to apply them.
	 */
	public void setrMax(float rMax) {
		this.rMax = rMax;
	}

	public float getrMin() {
		return rMin;
	}

	public void setrMin(float rMin) {
		this.rMin = rMin;
	}

	public float getThetaMin() {
		return thetaMin;
	}

	/**
	 * Given in degrees; reBuild converts it with Math.toRadians.
	 */
	public void setThetaMin(float thetaMin) {
		this.thetaMin = thetaMin;
	}

	public float getThetaMax() {
		return thetaMax;
	}

	public void setThetaMax(float thetaMax) {
		this.thetaMax = thetaMax;
	}

	public float getPhiMin() {
		return phiMin;
	}

	public void setPhiMin(float phiMin) {
		this.phiMin = phiMin;
	}

	public float getPhiMax() {
		return phiMax;
	}

	public void setPhiMax(float phiMax) {
		this.phiMax = phiMax;
	}
}
