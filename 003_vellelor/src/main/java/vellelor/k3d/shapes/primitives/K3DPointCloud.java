/*
 * A point-cloud shape whose mesh data comes from a K3DPointGeometry created with no arguments. The
 * superclass subscribes this shape to that geometry and copies its arrays into the mesh. dispose
 * defers to the superclass, which also disposes the geometry.
 */
package vellelor.k3d.shapes.primitives;

import vellelor.k3d.shapes.geometry.K3DPointGeometry;

public class K3DPointCloud extends K3DPrimitive<K3DPointGeometry>
{
	private static final long	serialVersionUID	= 1L;

	/************************************************************************/
	/* CONSTRUCTOR															*/
	/************************************************************************/
	public K3DPointCloud()
	{
		super(new K3DPointGeometry());
		initialize();
	}

	/************************************************************************/
	/* INIT																	*/
	/************************************************************************/
	private void initialize()
	{
	}

	/************************************************************************/
	/* DISPOSE																*/
	/************************************************************************/
	@Override
	public void dispose()
	{
		super.dispose();
	}

}
