/*
 * Frustum settings on top of the shared shape settings. The defaults describe a solid cone from
 * radius 1 to 2 over a length of 2 and a full turn in phi.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * A cone or frustum along z: inner and outer radii at both ends, length, phi range in degrees.
 */
public class ConeParameters extends IrasShapeParameters
{
	private static final long serialVersionUID = 1L;

	public double minInnerRadius = 0.0;
	public double maxInnerRadius = 0.0;
	public double minOutterRadius = 1.0;
	public double maxOutterRadius = 2.0;
	public double length = 2.0;
	public double phiMin = -180.0;
	public double phiMax = 180.0;
	public int zSlices = 2;
	/**
	 * Private, unlike the other fields, so it is reached only through the accessors below. copy()
	 * and setDefault() still include it.
	 */
	private boolean apexCenter = true;

	public ConeParameters()
	{
		super();
		// super() already calls this override, but this class's field initializers run after
		// super() returns, so the defaults are applied again here. Both sets of values are the
		// same.
		setDefault();
	}

	@Override
	public void setDefault()
	{
		super.setDefault();
		minInnerRadius = 0.0;
		maxInnerRadius = 0.0;
		minOutterRadius = 1.0;
		maxOutterRadius = 2.0;
		length = 2.0;
		phiMin = -180.0;
		phiMax = 180.0;
		zSlices = 2;
		apexCenter = true;
	}

	@Override
	public void copy(Parameters p)
	{
		super.copy(p);
		// From a source of another shape type, only the shared settings are copied.
		if (!(p instanceof ConeParameters)) return;
		ConeParameters c = (ConeParameters) p;
		minInnerRadius = c.minInnerRadius;
		maxInnerRadius = c.maxInnerRadius;
		minOutterRadius = c.minOutterRadius;
		maxOutterRadius = c.maxOutterRadius;
		length = c.length;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		zSlices = c.zSlices;
		apexCenter = c.apexCenter;
		update();
	}

	public boolean isApexCenter()
	{
		return apexCenter;
	}

	public void setApexCenter(boolean apexCenter)
	{
		this.apexCenter = apexCenter;
	}
}
