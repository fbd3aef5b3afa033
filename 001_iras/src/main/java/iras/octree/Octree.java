/*
 * Spatial index over 3D items backed by a tree of OctreeNode cubes. add sends each item down from
 * the root and gives every item the root accepts the next sequential id, and search uses that id
 * to index its found array. nearest first finds the leaf holding the query point and takes the
 * closest item there. It then runs a radius search at that distance to catch nearer items in
 * neighbouring nodes.
 */
package iras.octree;

import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class Octree<T> {

	private static final long serialVersionUID = 1L;

	private OctreeNode<T> root;

	private int numDataItems = 0;

	public Octree(OctreeNode<T> root) {
		this.root = root;
		initialize();
	}

	public Octree(Range box, int maxNumber, double minRadius) {
		// The root is made a cube: its centre is the box centre and the half-size is half the
		// largest extent, so a 4×2×1 box gets a cube of side 4.
		double size = Math.max(Math.max(box.getWidth(), box.getHeight()), box.getDepth());
		Range nRange = new Range(box.getCenterPoint(), size / 2d);
		// A maxNumber below 2 is raised to 2; with 1, every leaf would split as soon as it
		// received a single item.
		if(maxNumber <= 1) maxNumber = 2;
		root = new OctreeNode<T>(nRange, maxNumber, minRadius);
		initialize();
	}

	private void initialize() {
		
	}
	
	public void dispose() {
		root.dispose();
		root = null;
	}
	
	@SuppressWarnings("unchecked")
	public void add(OctreeData<T> data) {
		boolean value = root.add(data);
		if(value) {		
			// Ids are given only to accepted items and run densely from 0, which keeps them valid
			// indexes into the found array sized by numDataItems.
			data.setId(numDataItems);
			numDataItems++;
		}
	}

	@SuppressWarnings("unchecked")
	public OctreeData nearest(Point3d pos) {
		OctreeNode node = root.search(pos);
		if(node == null) return null;

		//find nearest within node
		double min = Double.POSITIVE_INFINITY;
		OctreeData minData = null;
		ArrayList<OctreeData> data = node.getData();
		for(int i = 0; i < data.size(); i++) {
			OctreeData oD = data.get(i);
			double di = oD.distanceSquared(pos);
			
			if(di < 0) continue;
			if(di < min) {
				min = di;
				minData = oD;
			}
		}
		
		//check around node for nearer
		data = search(pos, Math.sqrt(min));
		for(int i = 0; i < data.size(); i++) {
			OctreeData oD = data.get(i);
			double di = oD.distanceSquared(pos);

			if(di < min) {
				min = di;
				minData = oD;
			}
		}
		
		return minData;
	}

	@SuppressWarnings("unchecked")
	public OctreeNode search(Point3d pos) {
		return root.search(pos);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<OctreeData> search(Point3d pos, double radius) {
		// One flag per id, so an item stored in several leaves is added to the result only once.
		boolean[] found = new boolean[numDataItems];
		ArrayList<OctreeData> list = new ArrayList<OctreeData>();
		Range range = new Range(pos, radius);
		root.search(range, pos, radius * radius, list, found);
		return list;
	}

	public ArrayList<OctreeData> getData() {
		return root.getData();
	}

	public ArrayList<OctreeNode> getLeafs() {
		return root.getLeafs();
	}
	
	public void print() {
		root.print(0);
	}
	
	public int depth() {
		return root.depth();
	}
	
	/**
	 * @return the root
	 */
	public OctreeNode<T> getRoot() {
		return root;
	}
}
