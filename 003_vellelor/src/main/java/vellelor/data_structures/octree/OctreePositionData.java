/*
 * A 3D point item: it belongs to every node whose box contains its position, and its distance uses
 * only the first three coordinates of each array.
 */
package vellelor.data_structures.octree;

public class OctreePositionData<T> extends OctreeData<T>
{

	private static final long  serialVersionUID = 1L;

	private double[]     pos              = null;

	public OctreePositionData(T data, double[] pos)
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
	public boolean intersects(OctreeNode node)
	{
		return node.getRange().contains(pos);
	}

	@Override
	public double distanceSquared(double[] pos)
	{
		// For example, query (0,0,0) and stored point (1,2,2) give 1 + 4 + 4 = 9.
		double dx = pos[0] - this.pos[0];
		double dy = pos[1] - this.pos[1];
		double dz = pos[2] - this.pos[2];

		return dx * dx + dy * dy + dz * dz;
	}

	public double[] getPosition()
	{

		return pos;
	}

}
