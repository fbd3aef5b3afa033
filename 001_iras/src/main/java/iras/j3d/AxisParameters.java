/*
 * Holds the settings read by Axis and Grid: three direction vectors with their colors, axis
 * length, origin, half or full extent, visibility and line width, plus grid spacing, color, width
 * and transparency. setDefault and copy both finish with update(), inherited from Parameters; copy
 * writes into the existing vector, point and color objects instead of replacing them.
 */
package iras.j3d;

import iras.parameters.Parameters;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class AxisParameters extends Parameters
{
	private static final long serialVersionUID = 1L;

	// Variables for setting the Axis parameters
	public Vector3d xVector = new Vector3d(1, 0, 0);
	public Vector3d yVector = new Vector3d(0, 1, 0);
	public Vector3d zVector = new Vector3d(0, 0, 1);
	
	public Color3f xColor;
	public Color3f yColor;
	public Color3f zColor;

	/**
	 * Axis uses this as the reach of each line from the origin and Grid as the reach of each
	 * plane.
	 */
	public double length = 400;
	public Point3d origin = new Point3d(0, 0, 0);
	public boolean full = false;
	public boolean visible = true;
	public double width = 2.0;	//Line width

	// Variables for setting the Grid parameters
	private double gridDivisions = 10;
	public boolean showGrid = false;
	public boolean axisColors = false;	//if true, then the grid takes on the color of the axis otherwise, use gridColor
	public double gridWidth = 1.0;	//Line width
	public double gridTransparency = 0.5;	//0 is opaque, 1 is transparent
	public Color3f gridColor = new Color3f(0.5f, 0.5f, 0.5f);	//default is gray

	/**
	 * Parameters for an axis.
	 */
	public AxisParameters()
	{
		super();
		this.setDefault();
	}

	@Override
	public void setDefault()
	{
		// These are new objects, so references to the previous vectors and colors held elsewhere
		// keep their old values.
		xVector = new Vector3d(1, 0, 0);
		yVector = new Vector3d(0, 1, 0);
		zVector = new Vector3d(0, 0, 1);

		xColor = new Color3f(1.0f, 0.4f, 0.4f);
		yColor = new Color3f(0.4f, 1.0f, 0.4f);
		zColor = new Color3f(0.0f, 0.4f, 0.8f);

		length = 400;
		origin = new Point3d(0, 0, 0);
		full = false;
		visible = true;
		width = 2.0;

		// Unlike the axis colors, gridColor is reset in place.
		gridColor.set(0.5f, 0.5f, 0.5f);
		showGrid = false;
		axisColors = false;
		gridWidth = 1.0;
		gridTransparency = 0.5;
		gridDivisions = 10;
		
		this.update();
	}

	@Override
	public void copy(final Parameters p)
	{
		// Any other Parameters type is ignored without error.
		if (!(p instanceof AxisParameters))
		{
			return;
		}

		final AxisParameters c = (AxisParameters) p;
		
		xVector.set(c.xVector);
		yVector.set(c.yVector);
		zVector.set(c.zVector);
		
		xColor.set(c.xColor);
		yColor.set(c.yColor);
		zColor.set(c.zColor);
		
		length = c.length;
		origin.set(c.origin);
		full = c.full;
		visible = c.visible;
		width = c.width;
		
		gridColor.set(c.gridColor);
		showGrid = c.showGrid;
		gridDivisions = c.gridDivisions;
		axisColors = c.axisColors;
		gridWidth = c.gridWidth;
		gridTransparency = c.gridTransparency;
		
		this.update();
	}

	public double getGridDivisions()
	{
		return gridDivisions;
	}

	/**
	 * Does not call update(), unlike setDefault and copy.
	 */
	public void setGridDivisions(double gridDivisions)
	{
		this.gridDivisions = gridDivisions;
	}

}
