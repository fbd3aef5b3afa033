/*
 * A perspective camera whose only addition is zoom, which scales the z translation. updateCamera
 * rotates that offset, so zooming moves the camera toward or away from the origin along its
 * viewing axis.
 */
package vellelor.m3d.cameras;

public class PerspectiveCamera extends M3DCamera
{
	private static final long	serialVersionUID	= 1L;

	/************************************************************************/
	/* CONSTRUCT															*/
	/************************************************************************/
	public PerspectiveCamera()
	{
		initialize();
	}

	/************************************************************************/
	/* INIT																	*/
	/************************************************************************/
	private void initialize()
	{

	}

	/************************************************************************/
	/* ZOOM																	*/
	/************************************************************************/
	@Override
	public void zoom(double factor)
	{
		// A z of 0 is first set to 1, because scaling 0 could never move the camera. For example,
		// z -10 with factor 0.5 becomes -5, halving the distance.
		if (zTransProperty.get() == 0) zTransProperty.set(1.0f);
		zTransProperty.set(zTransProperty.get() * factor);
	}
}
