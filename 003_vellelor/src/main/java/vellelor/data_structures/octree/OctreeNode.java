package vellelor.data_structures.octree;

import java.util.ArrayList;

import javax.vecmath.Point3d;

import vellelor.util.KoRange;

import org.apache.commons.math3.util.FastMath;

public class OctreeNode<T>
{
	private static final long                          	serialVersionUID = 1L;
	
	private KoRange                box              = null;
	
	private ArrayList<OctreeData>      data             = new ArrayList<OctreeData>();
	
	protected OctreeNode<T>[]          children         = null;
	
	private int               maxNumber        = 0;
	
	private double             minRadius        = 0;
	
	
	protected OctreeNode(KoRange box, int maxNumber, double minRadius)
	{
		this.box = box;
		this.maxNumber = maxNumber;
		this.minRadius = minRadius;

		initialize();
	}
	
	/**
	 * Builds a cube spanning center ±radius on x, y and z.
	 */
	protected OctreeNode(Point3d center, double radius, int maxNumber, double minRadius)
	{

		this(new KoRange(new double[]
		{ center.x - radius, center.y - radius, center.z - radius }, new double[]
		{ center.x + radius, center.y + radius, center.z + radius }), maxNumber, minRadius);
	}

	private void initialize()
	{

	}
	
	public void dispose()
	{
		if (isLeaf())
		{
			for (int i = 0; i < data.size(); i++)
			{
				data.get(i).dispose();
			}

			data.clear();

			data = null;
		}
		else
		{
			for (int i = 0; i < children.length; i++)
			{
				children[i].dispose();
			}

			children = null;
		}
	}
	
	public boolean add(OctreeData dNode)
	{

		boolean contains = dNode.intersects(this);

		if (!contains)
		{
			return false;
		}

		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				children[i].add(dNode);
			}
		}
		else
		{

			data.add(dNode);

			if (radius() <= minRadius)
			{
				return true;
			}

			if (data.size() >= maxNumber)
			{
				split();
			}

		}

		return true;
	}
	
	/**
	 * Uses only the first three coordinates. Children are ordered with x changing fastest, then y,
	 * then z, and each child's half-width is half this node's.
	 */
	private void split()
	{
		double[] center = center();

		double x = center[0];
		double y = center[1];
		double z = center[2];

		double r = radius() / 2;

		children = new OctreeNode[]
		{

				newInstance(new Point3d(x - r, y - r, z - r), r, maxNumber, minRadius),
				newInstance(new Point3d(x + r, y - r, z - r), r, maxNumber, minRadius),
				newInstance(new Point3d(x - r, y + r, z - r), r, maxNumber, minRadius),
				newInstance(new Point3d(x + r, y + r, z - r), r, maxNumber, minRadius),
				
				newInstance(new Point3d(x - r, y - r, z + r), r, maxNumber, minRadius),
				newInstance(new Point3d(x + r, y - r, z + r), r, maxNumber, minRadius),
				newInstance(new Point3d(x - r, y + r, z + r), r, maxNumber, minRadius),
				newInstance(new Point3d(x + r, y + r, z + r), r, maxNumber, minRadius),
				};

		// add data to new leafs
		for (int i = 0; i < data.size(); i++) 
		{
			OctreeData d = data.get(i);
			
			for (int j = 0; j < children.length; j++) 
			{
				OctreeNode node = children[j];
				node.add(d);
			}
		}

		// remove all data from leaf
		data.clear();
		data = null;
	}
	
	public double[] center()
	{
		return box.getCenter();
	}
	
	/**
	 * Half the extent along the first axis. Boxes built by split() have equal extent on all three
	 * axes.
	 */
	public double radius()
	{
		return box.extent(0) / 2;
	}
	
	/**
	 * Returns the deepest non-empty node containing pos; on shared faces the first child wins.
	 * Returns this node when no non-empty child contains pos, or null when pos is outside.
	 */
	public OctreeNode search(double[] pos)
	{

		if (!box.contains(pos))
		{
			return null;
		}

		if (isLeaf())
		{
			return this;
		}
		else
		{

			OctreeNode sNode = null;

			for (int i = 0; i < children.length; i++)
			{
				OctreeNode node = children[i];

				// if node contains data traverse tree
				if (node.isLeaf() && node.data.isEmpty())
				{
					continue;
				}

				sNode = node.search(pos);

				if (sNode != null)
				{
					break;
				}
			}

			if (sNode == null)
			{
				sNode = this;
			}

			return sNode;
		}
	}

	/**
	 * Recursively searches this node and its children for the data item
	 * nearest to the given position.
	 */
	public OctreeData search(double[] pos, OctreeData minData)
	{

		// A passed-in best bounds the search from the start. Strict comparisons keep the first
		// item found on ties.
		double d2Min = Double.POSITIVE_INFINITY;

		if (minData != null)
		{
			d2Min = minData.distanceSquared(pos);
		}

		// search in search corresponding octree node

		if (data != null)
		{

			for (int i = 0; i < data.size(); i++)
			{

				// fuer jedes data paket berechnet man nun im node den abstand vom punkt pos.
				OctreeData d = data.get(i);
				double d2 = d.distanceSquared(pos);

				if (d2 < d2Min)
				{
					d2Min = d2;
					minData = d;
				}
			}
		}

		if (isLeaf())
		{
			return minData;
		}

		// search in relevant children
		// als erstes wird ermittelt fuer alle children was den abstand zum box. 
		// ist der abstand vorhand kleiner wird die methode nochmal aufgerufen und 
		// das kleinste zurueck bekommen.

		for (int i = 0; i < children.length; i++)
		{
			OctreeNode node = children[i];

			// if node contains data traverse tree
			if (node.isLeaf() && node.data.isEmpty())
			{
				continue;
			}

			double d2Child = 0;

			// Squared distance from pos to the child box, 0 when inside. With x range [2,4], x=5
			// contributes 1 and x=3 contributes 0.
			for (int j = 0; j < pos.length; j++)
			{
				d2Child += FastMath.pow(FastMath.max(0, FastMath.max(node.box.getMin(j) - pos[j], pos[j] - node.box.getMax(j))), 2);
			}

			// check the minimum distance of the box

			if (d2Child < d2Min)
			{
				// minData is threaded through, so later children are pruned against the improved
				// best.
				minData = node.search(pos, minData);
			}
		}

		return minData;
	}

	/**
	 * found holds item ids and stops items stored in several leaves from being listed twice.
	 */
	public void search(KoRange range, double[] pos, double r2, ArrayList<OctreeData> list, boolean[] found)
	{

		// if node contains no data ignore node
		if (isLeaf() && data.isEmpty())
		{
			return;
		}

		// check distance between range and node range

		if (!range.overlap(box))
		{
			return;
		}

		if (isLeaf())
		{

			// check point is in range
			for (int i = 0; i < data.size(); i++)
			{

				OctreeData d = data.get(i);

				// check if data item was already search in previous octree
				// nodes
				if (found[d.getId()])
				{
					continue;
				}

				double di = d.distanceSquared(pos);

				if (di <= r2)
				{
					list.add(d);

					// remember found data item
					found[d.getId()] = true;
				}

			}
		}
		else
		{
			for (int i = 0; i < children.length; i++)
			{
				OctreeNode node = children[i];

				node.search(range, pos, r2, list, found);
			}
		}
	}
	
	public KoRange getRange()
	{
		return box;
	}
	
	public void print(int spaces)
	{
		String spaceString = "";

		for (int i = 0; i < spaces; i++)
		{
			spaceString += "\t";
		}

		if (isLeaf())
		{
			System.out.println("" + spaceString + data.size());
			return;
		}
		else
		{
			System.out.println("" + spaceString + "p");
		}

		for (int i = 0; i < children.length; i++)
		{
			children[i].print(spaces + 1);
		}
	}

	/**
	 * Returns the depth of the tree
	 * @return the depth of the tree
	 */
	public int depth()
	{
		if (isLeaf()) return 0;

		int maxDepth = 0;

		for (int i = 0; i < children.length; i++)
		{
			maxDepth = Math.max(children[i].depth(), maxDepth);
		}

		return maxDepth + 1;
	}
	
	public boolean isLeaf()
	{
		return children == null;
	}
	
	public OctreeNode<T> newInstance(Point3d center,
									 double radius,
									 int maxNumber,
									 double minRadius)
	{
		return new OctreeNode<T>(center,
								 radius,
								 maxNumber,
								 minRadius);
	}

	/**
	 * A leaf returns its own list. For an inner node, items stored in several leaves are repeated.
	 */
	public ArrayList<OctreeData> getData()
	{
		if (children == null)
		{
			return data;
		}
		else
		{
			ArrayList<OctreeData> dList = new ArrayList<OctreeData>();

			for (int i = 0; i < children.length; i++)
			{
				dList.addAll(children[i].getData());
			}

			return dList;
		}
	}

	public ArrayList<OctreeNode> getLeafs()
	{

		ArrayList<OctreeNode> dList = new ArrayList<OctreeNode>();

		if (children == null)
		{
			dList.add(this);
			return dList;
		}
		else
		{
			for (int i = 0; i < children.length; i++)
			{
				if (children[i].isLeaf())
				{
					dList.add(children[i]);
				}
				else
				{
					dList.addAll(children[i].getLeafs());
				}
			}
		}

		return dList;

	}

	public OctreeNode<T>[] getChildren()
	{
		return children;
	}
	
}
