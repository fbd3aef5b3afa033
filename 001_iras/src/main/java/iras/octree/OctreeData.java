/*
 * Base for items stored in the octree. It wraps a payload and an id that Octree.add assigns, and
 * subclasses decide whether the item overlaps a node and how far it is from a point.
 */
package iras.octree;

import javax.vecmath.Point3d;

public abstract class OctreeData<T> {

	private static final long serialVersionUID = 1L;

	private T data;

	private int id = 0;

	public OctreeData(T data) {
		this.data = data;
		initialize();
	}

	private void initialize() {
		
	}
	
	public void dispose() {
		data = null;
	}
	
	public abstract boolean intersects(OctreeNode node);

	public abstract double distanceSquared(Point3d pos);

	/**
	 * @return the data
	 */
	public T getData() {
		return data;
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	

	
	
}
