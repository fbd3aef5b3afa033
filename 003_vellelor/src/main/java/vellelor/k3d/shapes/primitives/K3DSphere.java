/*
 * A sphere shape whose mesh comes from a K3DSphereGeometry built with the given radius. Geometry
 * subscription and the first mesh fill happen in the superclass constructor, before the empty
 * local initialize runs. dispose hands over to the superclass, which also disposes the geometry.
 */
package vellelor.k3d.shapes.primitives;

import vellelor.k3d.shapes.geometry.K3DSphereGeometry;

public class K3DSphere extends K3DPrimitive<K3DSphereGeometry>
{
	private static final long	serialVersionUID	= 1L;

	/************************************************************************/
	/* CONSTRUCTOR															*/
	/************************************************************************/
	public K3DSphere(float radius)
	{
		super(new K3DSphereGeometry(radius));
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
