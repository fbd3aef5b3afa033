/*
 * Torus settings on top of the shared shape settings. The defaults give a tube of radius 0.5 on a
 * ring of radius 1, over the full turn in phi.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * A torus about z: tube and ring radii and phi range in degrees.
 */
public class TorusParameters extends IrasShapeParameters
{
	private static final long serialVersionUID = 1L;

	public double rInner = 0.5;
	public double rOuter = 1.0;
	public double phiMin = -180.0;
	public double phiMax = 180.0;

	public TorusParameters()
	{
		super();
		setDefault();
	}

	@Override
	public void setDefault()
	{
		super.setDefault();
		rInner = 0.5;
		rOuter = 1.0;
		phiMin = -180.0;
		phiMax = 180.0;
	}

	@Override
	public void copy(Parameters p)
	{
		super.copy(p);
		// A non-torus source keeps only the shared settings copied by super.copy.
		if (!(p instanceof TorusParameters)) return;
		TorusParameters c = (TorusParameters) p;
		rInner = c.rInner;
		rOuter = c.rOuter;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		update();
	}
}
