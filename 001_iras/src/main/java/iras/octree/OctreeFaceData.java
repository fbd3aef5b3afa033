/*
 * Stores a J3DFace in the octree using the face's range as its box. The face goes into every node
 * whose range overlaps that box. Distance queries are passed to the face, and the last query point
 * and its result are cached.
 */
package iras.octree;

import iras.j3d.shapes.geometry.J3DFace;
import iras.misc.Range;

import javax.vecmath.Point3d;

public class OctreeFaceData extends OctreeData<J3DFace> {

	private static final long serialVersionUID = 1L;

	private Range box;

	private transient Point3d lastSearchPoint = null;
	private transient double lastDistance = 0d;

	/**
	 * @param face
	 */
	public OctreeFaceData(J3DFace face) {
		super(face);
		box = face.getRange();
		initialize();
	}

	private void initialize() {
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	/*
	 * @see iras.octree.OctreeData#intersects(iras.octree.OctreeNode)
	 */
	@Override
	public boolean intersects(OctreeNode node) {
		Range nodeRange = node.getRange();

		Range dataRange = box;
		boolean contains = nodeRange.overlap(dataRange, true, true, true);

		return contains;
	}

	@Override
	public double distanceSquared(Point3d pos) {
		// A repeated query with an equal point, as in the two passes of Octree.nearest, returns
		// the cached result without asking the face again.
		if (lastSearchPoint != null) {
			if (lastSearchPoint.equals(pos)) {
				return lastDistance;
			}
		}
		double d2 = getData().distanceSquared(pos);
		// keep a copy so later changes to the caller's point don't affect the cache
		lastSearchPoint = pos == null ? null : new Point3d(pos);
		lastDistance = d2;
		return d2;
	}

}
