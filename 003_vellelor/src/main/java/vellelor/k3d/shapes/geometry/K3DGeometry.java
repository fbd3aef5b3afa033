/*
 * Base for meshes built in code. A subclass's reBuild makes a list of quad faces, may pass it
 * through subDivide, and then importFaces turns it into flat arrays. points holds x, y, z for each
 * vertex. faces holds point/texture index pairs, three pairs per triangle, and every texture index
 * is 0, which refers to the single (0, 0) texture coordinate. getFaces and getFace rebuild
 * triangles from those arrays, so bothSides must have the same value at read-back as it had at
 * import.
 */
package vellelor.k3d.shapes.geometry;

import vellelor.k3d.shapes.events.GeometryChangedEvent;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;
import vellelor.util.KoObservable;

public abstract class K3DGeometry implements KoObservable {

	private static final long serialVersionUID = 1L;

	///////////////
	// Variables //
	///////////////

	// Number of divisions used when building the geometry.
	protected int divisions = 25;

	/**
	 * When true, importFaces also stores a reversed copy of each triangle.
	 */
	private boolean bothSides = true;

	// Geometry data storage arrays
	protected float[] points;
	protected float[] textCoordinates;
	protected int[] faces;
	protected int[] smoothinGroups;

	private GeometryChangedEvent changedEvent = new GeometryChangedEvent();

	////////////////////
	// Constructors //
	////////////////////

	public K3DGeometry() {
		initialize();
	}

	private void initialize() {
	}

	///////////////
	// Methods //
	///////////////

	public void dispose() {
		changedEvent.clear();
	}

	// Rebuilds the geometry data from the current parameters.
	public abstract void reBuild();

	protected <E extends KoPoint3D> KoList<K3DFace> quadArrayToFaces(
			KoList<E> quads) {
		KoList<K3DFace> faceList = new KoList<K3DFace>();
		// Reads consecutive groups of four, so the size should be a multiple of four; for example
		// 24 points give 6 faces.
		for (int i = 0; i < quads.size(); i += 4) {
			K3DFace face = new K3DFace(quads.get(i), quads.get(i + 1),
					quads.get(i + 2), quads.get(i + 3));
			faceList.add(face);
		}
		return faceList;
	}

	protected KoList<K3DFace> triArrayToFaces(KoList<KoPoint3D> quads) {
		KoList<K3DFace> faceList = new KoList<K3DFace>();
		// Reads consecutive groups of three, so the size should be a multiple of three.
		for (int i = 0; i < quads.size(); i += 3) {
			K3DFace face = new K3DFace(quads.get(i), quads.get(i + 1),
					quads.get(i + 2));
			faceList.add(face);
		}
		return faceList;
	}

	// Splits the faces into triangles and fills the point and
	// face index arrays from them.
	protected void importFaces(KoList<K3DFace> faces) {
		// An empty list leaves the arrays from the previous build untouched.
		if (faces.isEmpty()) {
			return;
		}
		KoList<K3DFace> tris = new KoList<K3DFace>();
		for (int i = 0; i < faces.size(); i++) {
			K3DFace face = faces.get(i);
			tris.addAll(face.toTriangles(bothSides));
		}
		// Each triangle takes 9 floats and 6 ints. For example, 24 quads with bothSides off give
		// 48 triangles, which means 432 floats and 288 ints.
		points = new float[tris.size() * 3 * 3];
		this.faces = new int[tris.size() * 3 * 2];
		textCoordinates = new float[] { 0, 0 };
		int numPoints = 0, pIndex = 0, fIndex = 0;

		for (int i = 0; i < tris.size(); i++) {
			K3DFace tri = tris.get(i);
			// A triangle whose points shrank below three in setPoints is skipped, and its slots
			// stay zero.
			if (tri.isTriangle()) {
				KoPoint3D p1 = tri.getPoints().get(0);
				KoPoint3D p2 = tri.getPoints().get(1);
				KoPoint3D p3 = tri.getPoints().get(2);
				points[pIndex++] = (float) p1.getX();
				points[pIndex++] = (float) p1.getY();
				points[pIndex++] = (float) p1.getZ();
				points[pIndex++] = (float) p2.getX();
				points[pIndex++] = (float) p2.getY();
				points[pIndex++] = (float) p2.getZ();
				points[pIndex++] = (float) p3.getX();
				points[pIndex++] = (float) p3.getY();
				points[pIndex++] = (float) p3.getZ();
				// Vertices are never shared: each triangle gets three new point indices. The 0
				// after each index is its texture coordinate index.
				this.faces[fIndex++] = numPoints++;
				this.faces[fIndex++] = 0;
				this.faces[fIndex++] = numPoints++;
				this.faces[fIndex++] = 0;
				this.faces[fIndex++] = numPoints++;
				this.faces[fIndex++] = 0;
			}
		}
	}

	public KoList<K3DFace> getFaces() {
		KoList<K3DFace> faceList = new KoList<K3DFace>();
		// Each stored triangle uses six ints. With bothSides on, the loop steps by two to skip the
		// reversed copy that follows each front triangle.
		int numFaces = faces.length / 6;
		
		int offset = 1;
		if (bothSides) {
			offset = 2;
		}
		
		for (int i = 0; i < numFaces; i += offset) {
			K3DFace face = getFace(i);
			faceList.add(face);
		}
		
		return faceList;
	}

	public KoPoint3D getPoint(int index) {
		int i = index * 3;
		double x = points[i];
		double y = points[i + 1];
		double z = points[i + 2];
		return new KoPoint3D(x, y, z);
	}

	public K3DFace getFace(int index) {
		// Only the even slots hold point indices; the odd slots hold texture indices.
		int i = index * 6;
		int i1 = faces[i];
		int i2 = faces[i + 2];
		int i3 = faces[i + 4];
		KoPoint3D p1 = getPoint(i1);
		KoPoint3D p2 = getPoint(i2);
		KoPoint3D p3 = getPoint(i3);
		K3DFace face = new K3DFace(p1, p2, p3);
		return face;
	}

	/**
	 * Recursive and done in place: each level replaces every quad with its four children, so the
	 * count grows by 4 to the power exp. For example, 6 quads with exp 2 give 96. Triangles pass
	 * through unchanged.
	 */
	protected void subDivide(int exp, KoList<K3DFace> faces) {
		if (exp <= 0) {
			return;
		}
		KoList<K3DFace> tempList = new KoList<K3DFace>();
		for (int i = 0; i < faces.size(); i++) {
			K3DFace face = faces.get(i);
			tempList.addAll(face.split());
		}
		faces.clear();
		faces.addAll(tempList);
		subDivide(exp - 1, faces);
	}

	// Flip vertex order so normals are facing properly
	protected KoPoint3D[] flip(KoPoint3D[] oldList, int vertices) {
		KoPoint3D[] newList = new KoPoint3D[oldList.length];
		// Reverses each consecutive block of `vertices` entries, so (a, b, c, d) becomes (d, c, b,
		// a). The array length must be a multiple of the block size, or the index runs past the
		// end and throws.
		for (int i = 0; i < oldList.length; i += vertices) {
			for (int j = 0; j < vertices; j++) {
				newList[i + j] = oldList[i + vertices - j - 1];
			}
		}
		return newList;
	}

	@Override
	public GeometryChangedEvent getChangedEvent() {
		return changedEvent;
	}

	///////////////////
	// Getters/Setters //
	///////////////////

	public float[] getPointsArray() {
		return points;
	}

	public float[] getTextCoordinatesArray() {
		return textCoordinates;
	}

	public int[] getFacesArray() {
		return faces;
	}

	public int[] getSmoothinGroupsArray() {
		return smoothinGroups;
	}

	public int getDivisions() {
		return divisions;
	}

	/**
	 * Read by the subclasses' reBuild; the new value has no effect until reBuild runs again.
	 */
	public void setDivisions(int divisions) {
		this.divisions = divisions;
	}

	public boolean isBothSides() {
		return bothSides;
	}

	public void setBothSides(boolean bothSides) {
		this.bothSides = bothSides;
	}
}
