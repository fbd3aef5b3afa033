/*
 * Base settings for every shape, with mesh resolution and drawing style. Subclasses call
 * setDefault and copy through super so these fields are handled first.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

import javax.media.j3d.PolygonAttributes;

/**
 * Settings shared by all shapes: mesh resolution and the way the shape is drawn.
 */
public class IrasShapeParameters extends Parameters
{
	private static final long serialVersionUID = 1L;

	public int segments = 20;
	public int divisions = 1;
	/**
	 * By default shapes are drawn as wireframe lines.
	 */
	public int polyMode = PolygonAttributes.POLYGON_LINE;
	public float lineWidth = 1f;
	public int pointSize = 0;
	public double transparency = 0.0;
	public boolean antialiased = false;

	public IrasShapeParameters()
	{
		super();
		setDefault();
	}

	@Override
	public void setDefault()
	{
		segments = 20;
		divisions = 1;
		polyMode = PolygonAttributes.POLYGON_LINE;
		lineWidth = 1f;
		pointSize = 0;
		transparency = 0.0;
		antialiased = false;
	}

	@Override
	public void copy(Parameters p)
	{
		// A source of an unrelated Parameters type is ignored entirely, and update() is not
		// called.
		if (!(p instanceof IrasShapeParameters)) return;
		IrasShapeParameters c = (IrasShapeParameters) p;
		segments = c.segments;
		divisions = c.divisions;
		polyMode = c.polyMode;
		lineWidth = c.lineWidth;
		pointSize = c.pointSize;
		transparency = c.transparency;
		antialiased = c.antialiased;
		update();
	}
}
