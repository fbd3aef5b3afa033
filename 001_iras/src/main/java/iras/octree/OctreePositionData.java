/*
 * Stores a payload at one point. The item belongs to a node when that point is in the node's
 * range, and its distance to a query is the squared Euclidean distance from that point.
 */
package iras.octree;

import javax.vecmath.Point3d;

public class OctreePositionData<T> extends OctreeData<T> {

	private static final long serialVersionUID = 1L;

	private Point3d pos;

	public OctreePositionData(T data, Point3d pos) {
		super(data);
		// The point is stored as it is given, so changing it afterwards moves the item without
		// moving it to another node.
		this.pos = pos;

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
		return node.getRange().inRange(pos);
	}

	@Override
	public double distanceSquared(Point3d pos) {
		return this.pos.distanceSquared(pos);
	}

	/**
	 * @return the pos
	 */
	public Point3d getPosition() {
		return pos;
	}

}
