/*
 * A box shape whose mesh comes from a K3DBoxGeometry built from the given width, height and depth.
 * The superclass constructor subscribes to geometry changes and fills the mesh before this class's
 * own empty initialize runs. Disposal is left to the superclass, which also disposes the geometry.
 */
package vellelor.k3d.shapes.primitives;

import vellelor.k3d.shapes.geometry.K3DBoxGeometry;

public class K3DBox extends K3DPrimitive<K3DBoxGeometry>
{
	private static final long	serialVersionUID	= 1L;

	/************************************************************************/
	/* CONSTRUCTOR															*/
	/************************************************************************/
	public K3DBox(float w, float h, float d)
	{
		super(new K3DBoxGeometry(w, h, d));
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
