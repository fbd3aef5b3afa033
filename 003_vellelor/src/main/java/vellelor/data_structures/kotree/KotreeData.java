/*
 * Base for items stored in the tree: it holds a payload and an id, and subclasses decide which
 * nodes an item belongs to and its squared distance to a query point.
 */
package vellelor.data_structures.kotree;

public abstract class KotreeData<T>
{

	private static final long          serialVersionUID = 1L;

	private T data             = null;

	private int               id               = 0;

	public KotreeData(T data)
	{
		// redirect to data item

		this.data = data;

		initialize();
	}

	private void initialize()
	{

	}

	public void dispose()
	{
		data = null;
	}

	public abstract boolean intersects(KotreeNode node);
	
	public abstract double distanceSquared(double[] pos);

	public T getData()
	{
		return this.data;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Set by the tree after a successful add; range search uses it as an index into its found
	 * array.
	 */
	public void setId(int id)
	{
		this.id = id;
	}

}
