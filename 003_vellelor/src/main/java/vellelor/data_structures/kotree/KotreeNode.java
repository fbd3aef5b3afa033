/*
 * Stores items in a tree of axis-aligned boxes of any dimension. add passes an item to each box it
 * intersects, and a leaf that reaches maxNumber items splits into 2^dim half-size children unless
 * its radius is already at or below minRadius. Leaves keep their items in data, while inner nodes
 * have children and a null data list, so isLeaf decides which field is valid. Point lookup
 * descends to the deepest non-empty node containing a position, and range search walks only
 * overlapping boxes, using item ids to report each item once.
 */
package vellelor.data_structures.kotree;

import java.util.ArrayList;

import vellelor.property.KoList;
import vellelor.util.KoRange;

public class KotreeNode<T>
{
	
	private KoRange                	box              		= null;
	
	/**
	 * Becomes null once the node has split.
	 */
	private KoList<KotreeData>      data             		= new KoList<KotreeData>();
	
	protected KotreeNode<T>[]          	children         		= null;
	
	private int               	maxNumber        		= 0;
	
	private double             	minRadius        		= 0;
	
	
	protected KotreeNode(KoRange box, int maxNumber, double minRadius)
	{
		this.box = box;
		this.maxNumber = maxNumber;
		this.minRadius = minRadius;

		initialize();
	}
	
	protected KotreeNode(double[] center, double radius, int maxNumber, double minRadius)
	{

		double[] min = new double[center.length];
		double[] max = new double[center.length];

		for (int i = 0; i < center.length; i++)
		{

			min[i] = center[i] - radius;
			max[i] = center[i] + radius;

		}

		this.box = new KoRange(min, max);
		this.maxNumber = maxNumber;
		this.minRadius = minRadius;

		initialize();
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
	
	/**
	 * Returns false only when the item misses this box. In an inner node the children's results
	 * are ignored, so the item is offered to every child and kept by each one it intersects.
	 */
	public boolean add(KotreeData dNode)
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

			// Splitting stops at small boxes, so a leaf this small may hold more than maxNumber
			// items.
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
	
	private void split()
	{
		double[] center = center();

		// Child half-width is half this node's half-width, so each child covers half the box along
		// every axis.
		double r = radius() / 2;
		
		int dim = this.box.getDimension();
		
		double[] nCenter = new double[dim];
		
		// counts through all 2^dim corner combinations
		int[] indexArray = new int[dim];
		
		KoList<KotreeNode> newChildren = new KoList<>();
		
		// indexArray counts in binary, and the last axis changes fastest. For dim 2: 00 gives
		// (-,-), 01 gives (-,+), 10 gives (+,-) and 11 gives (+,+). The increment after 11 carries
		// to 20, which ends the loop with 4 children.
		while (true)
		{
			for (int i = 0; i < indexArray.length; i++)
			{
			
				if (indexArray[i] == 0)
				{
					nCenter[i] = center[i] - r;
				}
				else if(indexArray[i] == 1)
				{
					nCenter[i] = center[i] + r;
				}
			}
			
			int index = dim - 1;
			
			indexArray[index]++;
			
			while(indexArray[index] >= 2 && index != 0)
			{
				indexArray[index] = 0;
				
				index--;
				
				indexArray[index]++;
			}
			
			// nCenter is reused on every pass. The constructor builds fresh min and max arrays
			// from it, so children already created are unaffected.
			newChildren.add(newInstance(nCenter, r, maxNumber, minRadius));
			
			
			if(indexArray[0] >= 2)
			{
				children = newChildren.toArray(new KotreeNode[0]);
				break;
			}
		}
		
		// add data to new leafs
		for (int i = 0; i < data.size(); i++) 
		{
			KotreeData d = data.get(i);
			
			for (int j = 0; j < children.length; j++) 
			{
				KotreeNode node = children[j];
				node.add(d);
			}
		}

		// remove all data from leaf
		data.clear();
		// From here on data is null. Every other method checks isLeaf or children before reading
		// it.
		data = null;
	}
	
	public double[] center()
	{
		return box.getCenter();
	}
	
	public double radius()
	{
		// Half the largest side; for example, a 4 by 2 box gives 2.
		return box.maxExtent() / 2;
	}
	
	public KotreeNode search(double[] pos)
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

			KotreeNode sNode = null;

			for (int i = 0; i < children.length; i++)
			{
				KotreeNode node = children[i];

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
	 * r2 is the squared radius, so items are compared without square roots; range is the box
	 * around pos that prunes whole subtrees.
	 */
	public void search(KoRange range, double[] pos, double r2, KoList<KotreeData> list, boolean[] found)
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

				// An item stored in several leaves is reported only once. found, indexed by id,
				// must be long enough to cover every stored id.
				KotreeData d = data.get(i);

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
				KotreeNode node = children[i];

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
			// Leaves print their item count and inner nodes print p, indented one tab per level.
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
		// A lone leaf has depth 0, and a root whose children are all leaves has depth 1.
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
	
	/**
	 * split creates children through this method, so a subclass can override it to produce nodes
	 * of its own type.
	 */
	public KotreeNode<T> newInstance(double[] center,
									 double radius,
									 int maxNumber,
									 double minRadius)
	{
		return new KotreeNode<T>(center,
								 radius,
								 maxNumber,
								 minRadius);
	}

	/**
	 * A leaf returns its own list. An inner node returns a new list merged from its subtrees,
	 * which can hold an item more than once if several leaves stored it.
	 */
	public KoList<KotreeData> getData()
	{
		if (children == null)
		{
			return data;
		}
		else
		{
			KoList<KotreeData> dList = new KoList<KotreeData>();

			for (int i = 0; i < children.length; i++)
			{
				dList.addAll(children[i].getData());
			}

			return dList;
		}
	}

	public ArrayList<KotreeNode> getLeafs()
	{

		ArrayList<KotreeNode> dList = new ArrayList<KotreeNode>();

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

	public KotreeNode<T>[] getChildren()
	{
		return children;
	}
	
}
