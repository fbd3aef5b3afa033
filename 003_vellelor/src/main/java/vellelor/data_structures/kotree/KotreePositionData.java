/*
 * A point item: it belongs to every node whose box contains its position, and its distance is the
 * squared Euclidean distance over the query's coordinates.
 */
package vellelor.data_structures.kotree;

public class KotreePositionData<T> extends KotreeData<T>
{

	private static final long  serialVersionUID = 1L;

	private double[]     pos              = null;

	public KotreePositionData(T data, double[] pos)
	{

		super(data);

		this.pos = pos;

		initialize();
	}

	private void initialize()
	{

	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	public boolean intersects(KotreeNode node)
	{
		return node.getRange().contains(pos);
	}

	@Override
	public double distanceSquared(double[] pos) 
	{
		double sum = 0;
		
		// The loop runs over the query's length; for example, query (1,2) and stored point (4,6)
		// give 9 + 16 = 25.
		for (int i = 0; i < pos.length; i++) 
		{
			double diff = pos[i] - this.pos[i];
			sum += diff * diff;
		}
		
		return sum;
	}

	public double[] getPosition()
	{

		return pos;
	}

}
