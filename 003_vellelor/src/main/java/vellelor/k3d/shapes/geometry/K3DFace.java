/*
 * Holds one polygon of three or four points and converts it for the geometry builders. toTriangles
 * cuts it into triangles for importFaces, and split quarters a quad for subDivide. A point list of
 * any other length leaves the face with no points.
 */
package vellelor.k3d.shapes.geometry;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

public class K3DFace {

	private static final long serialVersionUID = 1L;

	///////////////
	// Variables //
	///////////////

	private KoList<KoPoint3D> points = new KoList<KoPoint3D>();

	////////////////////
	// Constructors //
	////////////////////

	public K3DFace(KoPoint3D... points) {
		initialize();
		setPoints(points);
	}

	private void initialize() {
	}

	///////////////
	// Methods //
	///////////////

	public void dispose() {
	}

	public final void setPoints(KoPoint3D... points) {
		this.points.clear();
		// The length is checked before duplicates are removed, so five points give an empty face
		// even if some of them repeat.
		if (points.length != 4 && points.length != 3) {
			return;
		}
		// A point is kept only if no later point equals it, so the last copy survives. For example
		// (a, b, a, c) becomes (b, a, c), turning the quad into a triangle.
		for (int i = 0; i < points.length; i++) {
			KoPoint3D p1 = points[i];
			boolean found = false;
			for (int j = i + 1; j < points.length; j++) {
				KoPoint3D p2 = points[j];
				if (p1.equals(p2)) {
					found = true;
				}
			}
			if (!found) {
				this.points.add(p1);
			}
		}
	}

	public final KoList<KoPoint3D> getPoints() {
		return points;
	}

	public boolean isQuad() {
		if (points.size() == 4) {
			return true;
		}
		return false;
	}

	public boolean isTriangle() {
		if (points.size() == 3) {
			return true;
		}
		return false;
	}

	public KoList<K3DFace> toTriangles(boolean bothSides) {
		KoList<K3DFace> list = new KoList<K3DFace>();
		// A face left with fewer than three points yields an empty list.
		if (points.size() < 3) {
			return list;
		}
		KoPoint3D p1 = points.get(0);
		KoPoint3D p2 = points.get(1);
		KoPoint3D p3 = points.get(2);
		// A quad a, b, c, d becomes (a, b, c) and (c, d, a). With bothSides, each triangle is
		// followed directly by its reversed copy, and K3DGeometry.getFaces relies on that
		// front/back pairing.
		list.add(new K3DFace(p1, p2, p3));
		if (bothSides) {
			list.add(new K3DFace(p1, p3, p2));
		}
		if (isTriangle()) {
			return list;
		}
		KoPoint3D p4 = points.get(3);
		list.add(new K3DFace(p3, p4, p1));
		if (bothSides) {
			list.add(new K3DFace(p3, p1, p4));
		}
		return list;
	}

	// Separate a quadrilateral into equal size quadrilaterals.
	public KoList<K3DFace> split() {
		KoList<K3DFace> faceList = new KoList<K3DFace>();

		// A face that is not a quad comes back unchanged as a one-element list holding this same
		// object.
		if (!isQuad()) {
			faceList.add(this);
			return faceList;
		}

		KoPoint3D a = getPoints().get(0);
		KoPoint3D b = getPoints().get(1);
		KoPoint3D c = getPoints().get(2);
		KoPoint3D d = getPoints().get(3);
		// e and i are the midpoints of edges ab and dc, g and h are the midpoints of ad and bc,
		// and f is the centre. The four children keep the parent's winding order.
		KoPoint3D e = a.midpoint(b);
		KoPoint3D i = d.midpoint(c);
		KoPoint3D g = a.midpoint(d);
		KoPoint3D h = b.midpoint(c);
		KoPoint3D f = g.midpoint(h);

		faceList.add(new K3DFace(a, e, f, g));
		faceList.add(new K3DFace(e, b, h, f));
		faceList.add(new K3DFace(g, f, i, d));
		faceList.add(new K3DFace(f, h, c, i));

		return faceList;
	}

}
