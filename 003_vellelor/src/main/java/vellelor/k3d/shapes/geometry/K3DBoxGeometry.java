/*
 * Builds a box mesh centred on the origin from width, height and depth. reBuild places eight
 * corners at ±width/2, ±height/2 and ±depth/2, lists them as six quads of four points, and splits
 * each quad into quarters a number of times derived from divisions. It then hands the quads to
 * importFaces and fires the changed event. The constructor turns bothSides off before the first
 * build, so each face is stored with one winding only. The setters only store the value, so
 * reBuild has to be called afterwards for the mesh to change.
 */
package vellelor.k3d.shapes.geometry;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

public class K3DBoxGeometry extends K3DGeometry {

	private static final long serialVersionUID = 1L;

	// ///////////////
	// Variables //
	// ///////////////

	private float width = 1, height = 1, depth = 1;

	// //////////////////
	// Constructors //
	// //////////////////

	public K3DBoxGeometry(float w, float h, float d) {
		super();
		this.width = w;
		this.height = h;
		this.depth = d;
		initialize();
	}

	private void initialize() {
		// This must run before reBuild, because importFaces reads bothSides to decide whether to
		// add reversed triangles.
		setBothSides(false);
		reBuild();
	}

	/*
	 * /////////////
	 * // Methods //
	 * /////////////
	 */

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public final void reBuild() {

		double xmu = width;
		double xmd = width;
		double xpu = width;
		double xpd = width;
		double ym = height, yp = height, z = depth;
		// Every inclination and declination angle is zero, so delX, delY, delZm and delZp all come
		// out 0 and the corners sit exactly at the half extents.
		double inclXZ = 0, inclYZ = 0;
		double declYm = 0, declYp = 0;

		double delX = z / 2 * Math.tan(Math.toRadians(inclXZ));
		double delY = z / 2 * Math.tan(Math.toRadians(inclYZ));
		double delZm = ym / 2 * Math.tan(Math.toRadians(declYm));
		double delZp = yp / 2 * Math.tan(Math.toRadians(declYp));

		// The 8 vertices of our base cube
		KoPoint3D t00 = new KoPoint3D(-xmu / 2 - delX + delZm, ym / 2 - delY,
				-z / 2);
		KoPoint3D t01 = new KoPoint3D(xmu / 2 - delX + delZm, ym / 2 - delY,
				-z / 2);
		KoPoint3D t10 = new KoPoint3D(xmd / 2 - delX - delZm, -ym / 2 - delY,
				-z / 2);
		KoPoint3D t11 = new KoPoint3D(-xmd / 2 - delX - delZm, -ym / 2 - delY,
				-z / 2);
		KoPoint3D b00 = new KoPoint3D(-xpu / 2 + delX + delZp, yp / 2 + delY,
				z / 2);
		KoPoint3D b01 = new KoPoint3D(xpu / 2 + delX + delZp, yp / 2 + delY,
				z / 2);
		KoPoint3D b10 = new KoPoint3D(xpd / 2 + delX - delZp, -yp / 2 + delY,
				z / 2);
		KoPoint3D b11 = new KoPoint3D(-xpd / 2 + delX - delZp, -yp / 2 + delY,
				z / 2);

		// 24 vertices using the base cube to define the 6 sides.
		KoList<KoPoint3D> coordinates = new KoList<KoPoint3D>();
		// Each run of four consecutive points becomes one quad. The first sixteen form the four
		// faces that join the z = -depth/2 corners to the z = +depth/2 corners, for example t00,
		// b00, b01, t01 at y = +height/2. The last eight form the two end caps.
		coordinates.addAll(new KoPoint3D[] {
				// columns
				t00, b00, b01, t01, t01, b01, b10, t10, t10, b10, b11, t11, t11,
				b11, b00, t00,
				// sides
				t00, t01, t10, t11, b11, b10, b01, b00 });

		KoList<K3DFace> faceList = quadArrayToFaces(coordinates);

		// Worked example with the default of 25: 25 - 6 = 19, ln 19 ≈ 2.94, truncated to 2, minus
		// 1 gives 1 split, so the box has 24 quads. Divisions from 7 to 13 give 0 or less, so no
		// split happens.
		int num = divisions - 6; // We have six base squares
		num = (int) (Math.log(num)) - 1; // A formula to calculate subdivisions.
		subDivide(num, faceList);

		// With bothSides off, the 24 quads become 48 triangles in the point and face arrays before
		// observers are notified.
		importFaces(faceList);
		fireChangedEvent();
	}

	// ///////////////////
	// Getters/Setters //
	// ///////////////////

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getDepth() {
		return depth;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}
}
