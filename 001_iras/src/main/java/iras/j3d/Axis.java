/*
 * Draws three colored line segments for the X, Y and Z directions plus a Grid, all under one
 * Switch so the whole set can be shown or hidden at once. Each axis shape is built once and then
 * updated in place: buildAxis creates a Shape3D with writable appearance only when given null, and
 * later just resets its color, width and geometry. The current AxisParameters object is shared
 * with the Grid, and each change notification from it leads to refresh, which rebuilds the
 * geometry from the parameter fields.
 */
package iras.j3d;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Axis extends TransformGroup implements ParametersChangedListener
{
	
	// Declare Nodes for Axis, grid, Switch, and parameters
	private Shape3D xAxis = null;
	private Shape3D yAxis = null;
	private Shape3D zAxis = null;
	private Grid grid = new Grid();
	private Switch sGroup = new Switch();
	private AxisParameters param = new AxisParameters();

	/**
	 * Read only when an axis shape is first created, so later refreshes never change antialiasing.
	 */
	private boolean antiAlias = false;
	
	public Axis(final boolean antialias) 
	{
		super();
		this.antiAlias = antialias;
		initialize();

	}
	
	public Axis()
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		// Allow the children and the transform to be changed at runtime
		this.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		this.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		this.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		this.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		// let the switching group change which children are displayed
		sGroup.setCapability(Switch.ALLOW_SWITCH_READ);
		sGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Runs before create(): setParameters calls refresh, which finds the axis fields null and
		// so builds the three shapes; create then reuses them and only attaches them to the scene
		// graph.
		this.setParameters(new AxisParameters());
		// Create all nodes and add them to the shape root
		create();
	}
	
	/**
	 * Changes parameters for the AxisParameters object.
	 * 
	 * @param param
	 */
	public void setParameters(final AxisParameters param)
	{
		// Detaches from the old parameter object so its later changes no longer trigger refresh
		// here.
		this.param.removeChangedListener(this);
		this.param = param;
		// The grid gets the same object, so both draw from one set of values; the grid itself is
		// redrawn through the refresh call below.
		this.grid.setParameters(this.param);

		this.param.addChangedListener(this);
		refresh();
	}
	
	public AxisParameters getParameters()
	{
		return param;
	}
	
	/**
	 * Creates the X, Y and Z axes, each with its own color,
	 * and adds them together with the grid to the switch group.
	 */
	private void create() 
	{
		this.removeAllChildren();

		xAxis = buildAxis(xAxis, param.origin, param.xVector, param.xColor);
		yAxis = buildAxis(yAxis, param.origin, param.yVector, param.yColor);
		zAxis = buildAxis(zAxis, param.origin, param.zVector, param.zColor);

		// The grid is a child of this switch, so CHILD_NONE in refresh hides it together with the
		// axes, whatever showGrid says.
		sGroup.addChild(grid);
		sGroup.addChild(xAxis);
		sGroup.addChild(yAxis);
		sGroup.addChild(zAxis);
		
		this.addChild(sGroup);
		param.addChangedListener(this);
		
		this.refresh();
	}
	
	/**
	 * Updates the axis and grid graphics using the current parameters.
	 */
	public void refresh()
	{
		xAxis = buildAxis(xAxis, param.origin, param.xVector, param.xColor);
		yAxis = buildAxis(yAxis, param.origin, param.yVector, param.yColor);
		zAxis = buildAxis(zAxis, param.origin, param.zVector, param.zColor);
		
		grid.refresh();
		
		// visible governs the whole switch; the grid additionally needs showGrid through its own
		// inner switch.
		if (param.visible)
		{
			sGroup.setWhichChild(Switch.CHILD_ALL);
		} else
			sGroup.setWhichChild(Switch.CHILD_NONE);
	}
	
	
	private Shape3D buildAxis(Shape3D shape, final Point3d orig, final Vector3d dir, final Color3f c) 
	{	
		// Null means first use: build an appearance whose color, width and antialiasing stay
		// writable so later calls can change them on a live shape.
		if (shape == null)
		{
			Appearance app = new Appearance();
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);

			ColoringAttributes ca = new ColoringAttributes(c, ColoringAttributes.SHADE_FLAT);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);

			LineAttributes la = new LineAttributes();
			la.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
			la.setCapability(LineAttributes.ALLOW_WIDTH_READ);
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_READ);
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);
			la.setLineWidth((float)param.width);
			la.setLineAntialiasingEnable(antiAlias);
	
			app.setColoringAttributes(ca);
			app.setLineAttributes(la);
	
			shape = new Shape3D();
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setAppearance(app);
		}

		// From here on, new and existing shapes take the same path: color and width are refreshed
		// from the parameters on every call.
		Appearance app = shape.getAppearance();
		ColoringAttributes ca = app.getColoringAttributes();
		LineAttributes la = app.getLineAttributes();

		ca.setColor(c);
		la.setLineWidth((float)param.width);

		//Create the axis line geometry
		Point3d[] points = new Point3d[2];
		// A half axis runs from the origin outward; a full axis is mirrored through the origin.
		// With origin (0,0,0), xVector (1,0,0) and length 400, half gives (0,0,0) to (400,0,0) and
		// full gives (-400,0,0) to (400,0,0). The direction is not normalized here, so its
		// magnitude scales the drawn length.
		if (!param.full)
			points[0] = new Point3d(orig);
		else
		{
			points[0] = new Point3d(dir);
			points[0].scale(-param.length);
			points[0].add(orig);
		}
		
		points[1] = new Point3d(dir);
		points[1].scale(param.length);
		points[1].add(orig);
		
		LineArray geo = new LineArray(2, LineArray.COORDINATES);
		geo.setCoordinates(0, points);
		
		// A fresh two-vertex LineArray replaces the old geometry rather than editing it.
		shape.removeAllGeometries();
		shape.setAppearance(app);
		shape.addGeometry(geo);

		return shape;
	}

	@Override
	public void parametersChanged(ParametersChangedEvent evt)
	{
		refresh();
	}
}
