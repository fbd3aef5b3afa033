/*
 * Node of the octree. A leaf collects items until it holds maxNumber, then splits into eight
 * half-radius child cubes, hands its items down and drops its own list. Inner nodes hold only
 * children, and an item that overlaps several children is stored in each of them. Splitting stops
 * once a leaf's radius is at most minRadius. search(pos) descends to the node containing a point,
 * and the range search collects items within a squared distance.
 */
package iras.octree;

import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class OctreeNode<T> {

	private static final long serialVersionUID = 1L;
	
	private Range box;

	/**
	 * Becomes null after a split, so isLeaf must be checked before it is used.
	 */
	private ArrayList<OctreeData> data = new ArrayList<OctreeData>();

	protected OctreeNode<T>[] children = null;

	private int maxNumber = 0;
	private double minRadius = 0d;

	/**
	 * @param box
	 * @param maxNumber
	 * @param minRadius
	 */
	protected OctreeNode(Range box, int maxNumber, double minRadius) {
		this.box = box;
		this.maxNumber = maxNumber;
		this.minRadius = minRadius;
		initialize();
	}

	protected OctreeNode(Point3d center, double radius, int maxNumber, double minRadius) {
		// Builds the cube from center minus radius to center plus radius on each axis.
		this(new Range(new Point3d(center.x - radius, center.y - radius, center.z - radius), new Point3d(center.x + radius, center.y + radius, center.z
				+ radius)), maxNumber, minRadius);
	}

	private void initialize() {
		
	}
	
	public void dispose() {
		// An item stored in several leaves has dispose called once for each leaf.
		if(this.isLeaf())  {
			for(int i = 0; i < data.size(); i++) {
				data.get(i).dispose();
			}
			data.clear();
			data = null;
			return;
		}
		
		for(int i = 0; i < children.length; i++) 
			children[i].dispose();
		
		children = null;
	}
	
	/**
	 * @return the children
	 */
	public OctreeNode<T>[] getChildren() {
		return children;
	}


	public boolean add(OctreeData dNode) {
		boolean contains = dNode.intersects(this);

		if (!contains) {

			return false;
		}

		if (children != null) {
			// Every child tests the item for itself, so an item can end up in several subtrees.
			for (int i = 0; i < children.length; i++) {
				children[i].add(dNode);
			}
		} else {
			data.add(dNode);
			
			//if radius is <= minimum radius then stop splitting
			if(radius() <= minRadius) return true;

			// For example, with maxNumber 2 the second item triggers the split.
			if (data.size() >= maxNumber) {
				split();
			}
		}
		return true;
	}

	private void split() {
		Point3d center = center();
		final double x = center.x;
		final double y = center.y;
		final double z = center.z;
		// Example: centre (0,0,0) and radius 4 give r = 2; child 0 is centred at (-2,-2,-2) and
		// spans -4 to 0 on each axis. Bit 1 of the index picks +x, bit 2 picks +y and bit 4 picks
		// +z.
		final double r = radius() / 2d;
		children = new OctreeNode[8];

		children[0] = newInstance(new Point3d(x - r, y - r, z - r), r, maxNumber, minRadius);
		children[1] = newInstance(new Point3d(x + r, y - r, z - r), r, maxNumber, minRadius);
		children[2] = newInstance(new Point3d(x - r, y + r, z - r), r, maxNumber, minRadius);
		children[3] = newInstance(new Point3d(x + r, y + r, z - r), r, maxNumber, minRadius);

		children[4] = newInstance(new Point3d(x - r, y - r, z + r), r, maxNumber, minRadius);
		children[5] = newInstance(new Point3d(x + r, y - r, z + r), r, maxNumber, minRadius);
		children[6] = newInstance(new Point3d(x - r, y + r, z + r), r, maxNumber, minRadius);
		children[7] = newInstance(new Point3d(x + r, y + r, z + r), r, maxNumber, minRadius);

		// Children may split again while these items are handed down.
		for (int i = 0; i < data.size(); i++) {
			OctreeData d = data.get(i);
			
			for(int j = 0; j < children.length; j++) {
				OctreeNode node = children[j];
				node.add(d);
			}
		}
		
		data.clear();
		data = null;
	}
	
	

	public Point3d center() {
		Point3d c = box.getCenterPoint();
		return c;
	}

	public double radius() {
		// Uses only the width, which relies on the box being a cube, as split builds it.
		return box.getWidth() / 2d;
	}

	public OctreeNode search(Point3d pos) {
		// If search position is not within this nodes range then we
		// can stop here
		if (!box.inRange(pos)) {
			return null;
		}

		// if this node is a leaf then return this node
		// element
		if (isLeaf()) {
			return this;
		}
		
		// If not leaf we seek deeper into the tree
		OctreeNode sNode = null;
		for (int i = 0; i < children.length; i++) {
			OctreeNode node = children[i];
			// Empty leaves are skipped; if no child returns a node, this inner node is returned,
			// and its getData then gathers items from all its descendants.
			if(node.isLeaf() && node.data.isEmpty()) continue;
			sNode = node.search(pos);
			if (sNode != null) {
				break;
			}
		}

		if(sNode == null) {
			return this;
		}
		return sNode;
	}

	public void search(Range range, Point3d pos, double r2, ArrayList<OctreeData> list, boolean[] found) {
		// An empty leaf returns before the overlap test.
		if(isLeaf() && data.isEmpty()) return;
		
		if (!range.overlap(box, true, true, true)) {
			return;
		}
		
		if(isLeaf()) {
			for(int i = 0; i < data.size(); i++) {
				OctreeData d = data.get(i);
				if(found[d.getId()]) continue;
				// The box overlap is only a coarse filter; this squared-distance test decides
				// which items enter the list.
				if (d.distanceSquared(pos) <= r2) {
					list.add(d);
					found[d.getId()] = true;
				}
			}
			return;
		}

		for (int i = 0; i < children.length; i++) {
			OctreeNode node = children[i];
			node.search(range, pos, r2, list, found);
		}
	}

	/**
	 * @return the range
	 */
	public Range getRange() {
		return box;
	}
	
	public void print(int spaces) {
		String spaceString = "";
		for(int i = 0; i < spaces; i++) {
			spaceString = spaceString + "\t";
		}
		if(isLeaf()) {
			// Prints the item count of each leaf and "p" for each inner node, indented by tabs for
			// depth.
			System.out.println(""+ spaceString+data.size());
		} else {
			System.out.println(""+ spaceString+"p");
			for(int i = 0; i < children.length; i++) {
				children[i].print(spaces+1);
			}
		}	
	}
	
	public int depth() {
		if(isLeaf()) return 0;
		
		int maxDepth = 0;
		for(int i = 0; i < children.length; i++) {
			maxDepth = Math.max(children[i].depth(), maxDepth);
		}
		
		// A leaf has depth 0; an inner node is one deeper than its deepest child.
		return maxDepth + 1;
	}

	public boolean isLeaf() {
		return children == null;
	}

	/**
	 * @param center
	 * @param radius
	 * @param maxNumber
	 * @param minRadius
	 * @return a new child node
	 */
	public OctreeNode<T> newInstance(Point3d center, double radius, int maxNumber, double minRadius) {
		// split builds every child through this method, so a subclass can override it to make
		// children of its own type.
		return new OctreeNode<T>(center, radius, maxNumber, minRadius);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<OctreeData> getData() {
		if(children == null) {
			// A leaf returns its own list rather than a copy; an inner node builds a new list in
			// which an item held by several leaves appears several times.
			return data;
		}
		
		ArrayList<OctreeData> dList = new ArrayList<OctreeData>();
		for(int i = 0; i < children.length; i++) {
			dList.addAll(children[i].getData());
		}
		
		return dList;
	}
	
	public ArrayList<OctreeNode> getLeafs() {
		ArrayList<OctreeNode> dList = new ArrayList<OctreeNode>();
		if(children == null) {
			dList.add(this);
			return dList;
		}
		
		for(int i = 0; i < children.length; i++) {
			// Collects leaves depth-first in child index order.
			if(children[i].isLeaf()) dList.add(children[i]);
			else dList.addAll(children[i].getLeafs());
		}
		
		return dList;
	}

}
