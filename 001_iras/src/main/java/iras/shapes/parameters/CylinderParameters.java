/*
 * Cylinder settings on top of the shared shape settings. The defaults give a solid cylinder,
 * radius 20 and length 100, over a full turn from -180 to 180 degrees.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * A (hollow) cylinder along z: radii, length, vertical segments and phi range in degrees.
 */
public class CylinderParameters extends IrasShapeParameters
{
	private static final long serialVersionUID = 1L;

	public double innerRadius = 0.0;
	public double outerRadius = 20.0;
	public double length = 100.0;
	public int vertSegments = 2;
	public double phiMin = -180.0;
	public double phiMax = 180.0;

	public CylinderParameters()
	{
		super();
		setDefault();
	}

	@Override
	public void setDefault()
	{
		super.setDefault();
		innerRadius = 0.0;
		outerRadius = 20.0;
		length = 100.0;
		vertSegments = 2;
		phiMin = -180.0;
		phiMax = 180.0;
	}

	@Override
	public void copy(Parameters p)
	{
		super.copy(p);
		// A source that is not a CylinderParameters keeps only the shared settings from
		// super.copy.
		if (!(p instanceof CylinderParameters)) return;
		CylinderParameters c = (CylinderParameters) p;
		innerRadius = c.innerRadius;
		outerRadius = c.outerRadius;
		length = c.length;
		vertSegments = c.vertSegments;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		// update() comes after all fields are assigned, so listeners never see a half-copied
		// cylinder.
		update();
	}
}
