package vellelor.data_structures.kotree;

import java.util.ArrayList;

import vellelor.property.KoList;
import vellelor.util.KoRange;

/**
 * Octree-like tree of arbitrary dimension for point based search 
 *
 */
public class Kotree<T>
{

	/**
	 * Set here but never read: neither this class nor its fields implement Serializable.
	 */
	private static final long         serialVersionUID = 1L;

	private KotreeNode<T> root             = null;

	private int                       numDataItems     = 0;

	public Kotree(KotreeNode<T> root)
	{
		this.root = root;

		initialize();
	}

	/**
	 * The root range is built from the box center and half the largest extent, the same
	 * center-and-radius form split() uses for children.
	 */
	public Kotree(KoRange box, int maxNumber, double minRadius)
	{
		double size = box.maxExtent();

		KoRange nRange = new KoRange(box.getCenter(), size / 2);

		// A leaf splits once it holds maxNumber items. Clamping to 2 keeps a single item from
		// forcing a split on every insertion.
		if (maxNumber <= 1)
		{
			maxNumber = 2;
		}

		this.root = new KotreeNode<T>(nRange, maxNumber, minRadius);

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
	 * Only items inside the root get an id. Ids run densely from 0 and index the found array in
	 * search(pos, radius).
	 */
	public void add(KotreeData<T> data)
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
	 * Returns null when pos lies outside the root. The first pass scans the node that search(pos)
	 * returns. The second pass uses the best squared distance so far as a radius, which covers
	 * closer items stored in neighbouring nodes.
	 */
	public KotreeData nearest(double[] pos)
	{

		KotreeNode node = root.search(pos);

		if (node == null)
		{
			return null;
		}

		double min = Double.POSITIVE_INFINITY;
		KotreeData minData = null;
		// search in search corresponding octree node
		KoList<KotreeData> data = node.getData();

		for (int i = 0; i < data.size(); i++)
		{

			KotreeData oD = data.get(i);

			double di = oD.distanceSquared(pos);

			// Negative distances are skipped only in this first pass.
			if (di < 0)
			{
				continue;
			}

			if (di < min)
			{
				min = di;
				minData = oD;
			}
		}

		// search in surrounding octree nodes

		// compute radius for enclosing nodes
		double radius = Math.sqrt(min);

		// search range items

		data = search(pos, radius);

		for (int i = 0; i < data.size(); i++)
		{

			KotreeData oD = data.get(i);

			double di = oD.distanceSquared(pos);

			if (di < min)
			{
				min = di;
				minData = oD;
			}
		}

		return minData;
	}

	public KotreeNode search(double[] pos)
	{
		return root.search(pos);
	}

	public KoList<KotreeData> search(double[] pos, double radius)
	{

		// Sized by numDataItems, so every stored item must have been added through this tree.
		boolean[] found = new boolean[numDataItems];

		// inititalize result list
		KoList<KotreeData> list = new KoList<KotreeData>();

		// create search range
		KoRange range = new KoRange(pos, radius);

		// search octree
		root.search(range, pos, radius * radius, list, found);

		return list;
	}

	public KoList<KotreeData> getData()
	{
		return root.getData();
	}

	public ArrayList<KotreeNode> getLeafs()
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

	public KotreeNode<T> getRoot()
	{
		return root;
	}

}
