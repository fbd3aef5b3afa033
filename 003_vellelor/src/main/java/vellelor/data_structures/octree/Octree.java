package vellelor.data_structures.octree;

import java.util.ArrayList;

import vellelor.util.KoRange;

/**
 * Octree for point based search 
 *
 */
public class Octree<T>
{

	/**
	 * Set here but never read: neither this class nor its fields implement Serializable.
	 */
	private static final long         serialVersionUID = 1L;

	private OctreeNode<T> root             = null;

	private int                       numDataItems     = 0;

	public Octree(OctreeNode<T> root)
	{
		this.root = root;

		initialize();
	}

	/**
	 * Same root construction and maxNumber clamp as Kotree: a leaf splits at maxNumber items, so
	 * at least 2 is used.
	 */
	public Octree(KoRange box, int maxNumber, double minRadius)
	{
		double size = box.maxExtent();

		KoRange nRange = new KoRange(box.getCenter(), size / 2);

		if (maxNumber <= 1)
		{
			maxNumber = 2;
		}

		this.root = new OctreeNode<T>(nRange, maxNumber, minRadius);

		initialize();
	}

	private void initialize()
	{

	}

	public void dispose()
	{
		this.root.dispose();

		this.root = null;
	}

	/**
	 * Only accepted items get an id. Ids are dense from 0 and index found in search(pos, radius).
	 */
	public void add(OctreeData<T> data)
	{
		// add data item
		boolean value = root.add(data);

		if (value)
		{
			// give data item an id

			data.setId(numDataItems);

			// update number of data items
			numDataItems++;
		}
	}

	/**
	 * Returns null for an empty tree.
	 */
	public OctreeData nearest(double[] pos)
	{

		OctreeData nearestData = root.search(pos, null);

		return nearestData;
	}

	public OctreeNode search(double[] pos)
	{
		return root.search(pos);
	}

	public ArrayList<OctreeData> search(double[] pos, double radius)
	{

		// Sized by numDataItems, so only items added through this tree may be stored.
		boolean[] found = new boolean[numDataItems];

		// initialize result list
		ArrayList<OctreeData> list = new ArrayList<OctreeData>();

		// create search range
		KoRange range = new KoRange(pos, radius);

		// search octree
		root.search(range, pos, radius * radius, list, found);

		return list;
	}

	public ArrayList<OctreeData> getData()
	{
		return root.getData();
	}

	public ArrayList<OctreeNode> getLeafs()
	{
		return root.getLeafs();
	}

	public void print()
	{
		root.print(0);
	}

	/**
	 * Returns the depth of the tree
	 * @return the depth of the tree
	 */
	public int depth()
	{
		return this.root.depth();
	}

	public OctreeNode<T> getRoot()
	{
		return root;
	}

}
