/*
 * Settings for a sphere section on top of the shared shape settings. The defaults are a solid unit
 * sphere: radius 0 to 1, theta 0 to 180 degrees and phi -180 to 180 degrees.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * A (hollow) sphere section: radii and theta and phi ranges in degrees.
 */
public class SphereParameters extends IrasShapeParameters
{
	private static final long serialVersionUID = 1L;

	public double rMin = 0.0;
	public double rMax = 1.0;
	public double minTheta = 0.0;
	public double maxTheta = 180.0;
	public double minPhi = -180.0;
	public double maxPhi = 180.0;
	/**
	 * The three flags are private, so other code reads and writes them through the accessors.
	 * copy() and setDefault() handle them like the public fields.
	 */
	private boolean mirror = false;
	private boolean open = false;
	private boolean geoSphere = false;

	public SphereParameters()
	{
		super();
		setDefault();
	}

	@Override
	public void setDefault()
	{
		super.setDefault();
		rMin = 0.0;
		rMax = 1.0;
		minTheta = 0.0;
		maxTheta = 180.0;
		minPhi = -180.0;
		maxPhi = 180.0;
		mirror = false;
		open = false;
		geoSphere = false;
	}

	@Override
	public void copy(Parameters p)
	{
		super.copy(p);
		// Only a SphereParameters source supplies the radii, angles and flags; any other source
		// leaves them as they are.
		if (!(p instanceof SphereParameters)) return;
		SphereParameters c = (SphereParameters) p;
		rMin = c.rMin;
		rMax = c.rMax;
		minTheta = c.minTheta;
		maxTheta = c.maxTheta;
		minPhi = c.minPhi;
		maxPhi = c.maxPhi;
		mirror = c.mirror;
		open = c.open;
		geoSphere = c.geoSphere;
		// update() comes last, so listeners see the radii, angles and flags all copied.
		update();
	}

	public boolean isMirror()
	{
		return mirror;
	}

	public void setMirror(boolean mirror)
	{
		this.mirror = mirror;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}

	public boolean isGeoSphere()
	{
		return geoSphere;
	}

	public void setGeoSphere(boolean geoSphere)
	{
		this.geoSphere = geoSphere;
	}
}
