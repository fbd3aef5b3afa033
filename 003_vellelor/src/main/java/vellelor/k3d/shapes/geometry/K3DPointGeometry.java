package vellelor.k3d.shapes.geometry;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

//A cloud of points. A TriangleMesh cannot draw points, so each point
//becomes a small square face of the point size in the X-Y plane.
public class K3DPointGeometry extends K3DGeometry {

	private static final long serialVersionUID = 1L;

	// ///////////////
	// Variables //
	// ///////////////

	private KoList<KoPoint3D> cloud = new KoList<KoPoint3D>();
	/**
	 * Default square side length is 1.
	 */
	private double pointSize = 1;

	// //////////////////
	// Constructors //
	// //////////////////

	public K3DPointGeometry() {
		super();
		initialize();
	}

	/**
	 * Builds once at construction, when the cloud is still empty.
	 */
	private void initialize() {
		reBuild();
	}

	// ///////////////
	// Methods //
	// ///////////////

	@Override
	public final void reBuild() {

		// Half the side, e.g. size 1 gives d 0.5 and corners from x-0.5 to x+0.5.
		double d = pointSize / 2;

		KoList<KoPoint3D> coordinates = new KoList<KoPoint3D>();
		// Each point gives four corners, so n points give 4n coordinates; an empty cloud gives
		// none.
		for (int i = 0; i < cloud.size(); i++) {
			KoPoint3D p = cloud.get(i);
			// Corners go round the square in order at the point's own z, so they form one quad.
			coordinates.add(new KoPoint3D(p.getX() - d, p.getY() - d, p.getZ()));
			coordinates.add(new KoPoint3D(p.getX() + d, p.getY() - d, p.getZ()));
			coordinates.add(new KoPoint3D(p.getX() + d, p.getY() + d, p.getZ()));
			coordinates.add(new KoPoint3D(p.getX() - d, p.getY() + d, p.getZ()));
		}

		// The old points and faces are dropped so none carry over into the new mesh.
		points = new float[0];
		faces = new int[0];
		importFaces(quadArrayToFaces(coordinates));
		// Listeners are told only after the mesh is complete.
		fireChangedEvent();
	}

	// ///////////////////
	// Getters/Setters //
	// ///////////////////

	// The points of the cloud; call reBuild after changing them.
	public KoList<KoPoint3D> getPoints() {
		return cloud;
	}

	public double getPointSize() {
		return pointSize;
	}

	/**
	 * Does not rebuild; call reBuild for the new size to show.
	 */
	public void setPointSize(double pointSize) {
		this.pointSize = pointSize;
	}
}
