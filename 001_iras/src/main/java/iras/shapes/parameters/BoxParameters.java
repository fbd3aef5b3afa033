/*
 * Box size per axis on top of the shared shape settings. copy() takes the box fields only from
 * another BoxParameters.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * Size of a box centred on the origin.
 */
public class BoxParameters extends IrasShapeParameters
{
	private static final long serialVersionUID = 1L;

	public double width = 1.0;
	public double height = 1.0;
	public double depth = 1.0;

	public BoxParameters()
	{
		super();
		setDefault();
	}

	@Override
	public void setDefault()
	{
		super.setDefault();
		width = 1.0;
		height = 1.0;
		depth = 1.0;
	}

	@Override
	public void copy(Parameters p)
	{
		super.copy(p);
		if (!(p instanceof BoxParameters)) return;
		BoxParameters c = (BoxParameters) p;
		width = c.width;
		height = c.height;
		depth = c.depth;
		// update() runs once the three sizes are all set.
		update();
	}
}
