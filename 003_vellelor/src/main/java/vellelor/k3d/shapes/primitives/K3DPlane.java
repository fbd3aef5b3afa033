/*
 * A flat plane shape backed by a K3DPlaneGeometry. The superclass connects the geometry to the
 * mesh and keeps the two in step, so this class only chooses the plane's size and leaves disposal
 * to the superclass.
 */
package vellelor.k3d.shapes.primitives;

import vellelor.k3d.shapes.geometry.K3DPlaneGeometry;

public class K3DPlane extends K3DPrimitive<K3DPlaneGeometry>
{
	private static final long	serialVersionUID	= 1L;

	/************************************************************************/
	/* CONSTRUCTOR															*/
	/************************************************************************/
	public K3DPlane(float w, float h)
	{
		super(new K3DPlaneGeometry(w, h));
		initialize();
	}

	/**
	 * Without arguments the plane is 50 by 50 units.
	 */
	public K3DPlane()
	{
		super(new K3DPlaneGeometry(50.0, 50.0));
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
