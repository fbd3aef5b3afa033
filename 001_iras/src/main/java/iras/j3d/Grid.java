/*
 * Draws up to three sets of grid lines, one per plane spanned by two of the axis directions (XY,
 * XZ, YZ), under a Switch driven by showGrid. Each plane is one Shape3D built on first use and
 * updated in place on refresh, taking its color from an axis color or from gridColor, plus the
 * grid width and transparency. createGrid produces the line endpoints as consecutive pairs for a
 * LineArray. When owned by Axis the Grid shares its AxisParameters object; setParameters only
 * moves the listener and leaves redrawing to the next refresh.
 */
package iras.j3d;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import java.util.ArrayList;
import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Grid extends TransformGroup implements ParametersChangedListener
{
	private Shape3D xyPlane;
	private Shape3D xzPlane;
	private Shape3D yzPlane;
	private Switch sGroup;
	private AxisParameters param;

	/**
	 * A 3D grid.
	 */
	public Grid()
	{
		super();
		this.xyPlane = null;
		this.xzPlane = null;
		this.yzPlane = null;
		this.sGroup = new Switch();
		// Own default parameters until setParameters swaps them; create below needs a non-null
		// object to read.
		this.param = new AxisParameters();

		this.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		this.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		this.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		this.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		// let the switching group change which planes are displayed
		this.sGroup.setCapability(Switch.ALLOW_SWITCH_READ);
		this.sGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create all nodes and add them to the shape root
		this.create();
	}

	/**
	 * Changes parameters for the AxisParameters object.
	 * 
	 * @param param
	 */
	public void setParameters(final AxisParameters param)
	{
		// Unlike Axis.setParameters this does not redraw; the new values appear only after
		// refresh, which Axis.refresh calls.
		this.param.removeChangedListener(this);
		this.param = param;

		this.param.addChangedListener(this);

	}

	public AxisParameters getParameters()
	{
		return this.param;
	}

	/**
	 * Initializes the creation of the three 3D planes: XY, YZ and XZ.
	 * 
	 */
	private void create()
	{
		this.removeAllChildren();

		this.xyPlane = this.buildPlane(this.xyPlane, this.param.origin,
				this.param.xVector, this.param.yVector, this.param.xColor);
		this.xzPlane = this.buildPlane(this.xzPlane, this.param.origin,
				this.param.xVector, this.param.zVector, this.param.yColor);
		this.yzPlane = this.buildPlane(this.yzPlane, this.param.origin,
				this.param.yVector, this.param.zVector, this.param.zColor);

		this.sGroup.addChild(this.xyPlane);
		this.sGroup.addChild(this.xzPlane);
		this.sGroup.addChild(this.yzPlane);

		this.addChild(this.sGroup);
		this.param.addChangedListener(this);

		this.refresh();
	}

	/**
	 * Refreshes (updates) the plane graphics using the current parameters.
	 */
	public void refresh()
	{
		// Color pairing is XY with xColor, XZ with yColor and YZ with zColor; it only takes effect
		// when axisColors is true.
		this.xyPlane = this.buildPlane(this.xyPlane, this.param.origin,
				this.param.xVector, this.param.yVector, this.param.xColor);
		this.xzPlane = this.buildPlane(this.xzPlane, this.param.origin,
				this.param.xVector, this.param.zVector, this.param.yColor);
		this.yzPlane = this.buildPlane(this.yzPlane, this.param.origin,
				this.param.yVector, this.param.zVector, this.param.zColor);

		// showGrid selects all three planes or none; there is no per-plane choice.
		if (this.param.showGrid)
		{
			this.sGroup.setWhichChild(Switch.CHILD_ALL);
		} else
			this.sGroup.setWhichChild(Switch.CHILD_NONE);
	}

	/**
	 * Constructs a single 3D grid plane using the parameters stored in the
	 * AxisParameters object.
	 * 
	 * @param shape
	 * @param orig
	 * @param dir1
	 * @param dir2
	 * @param c
	 * @return
	 */
	private Shape3D buildPlane(Shape3D shape, final Point3d orig,
			final Vector3d dir1, final Vector3d dir2, final Color3f c)
	{

		// Create the objects
		if (shape == null)
		{
			final Appearance app = new Appearance();
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
			app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
			app
					.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

			final ColoringAttributes ca = new ColoringAttributes(c,
					ColoringAttributes.SHADE_FLAT);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);

			final LineAttributes la = new LineAttributes();
			la.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
			la.setCapability(LineAttributes.ALLOW_WIDTH_READ);
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_READ);
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);
			// This starting width is overwritten by gridWidth below on every call, while
			// antialiasing is always on for grid lines.
			la.setLineWidth((float) this.param.width);
			la.setLineAntialiasingEnable(true);

			final TransparencyAttributes ta = new TransparencyAttributes();
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);

			app.setColoringAttributes(ca);
			app.setLineAttributes(la);
			app.setTransparencyAttributes(ta);

			shape = new Shape3D();
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setAppearance(app);
		}

		final Appearance app = shape.getAppearance();
		final ColoringAttributes ca = app.getColoringAttributes();
		final LineAttributes la = app.getLineAttributes();
		final TransparencyAttributes ta = app.getTransparencyAttributes();

		// With axisColors off, every plane shares gridColor.
		if (this.param.axisColors)
			ca.setColor(c);
		else
			ca.setColor(this.param.gridColor);

		la.setLineWidth((float) this.param.gridWidth);

		ta.setTransparency((float) this.param.gridTransparency);

		// normalize() changes the passed vectors, which are the shared parameter fields, so after
		// a refresh xVector, yVector and zVector are unit length for Axis too, and grid spacing
		// depends only on length and divisions.
		dir1.normalize();
		dir2.normalize();

		// Create the plane geometry
		final ArrayList<Point3d> pList = new ArrayList<Point3d>();

		pList.addAll(this.createGrid(orig, dir1, dir2, c));

		final Point3d[] points = pList.toArray(new Point3d[0]);

		// The point count is even because createGrid adds points in pairs, as a LineArray needs
		// two vertices per segment.
		final LineArray geo = new LineArray(points.length,
				LineArray.COORDINATES);
		geo.setCoordinates(0, points);

		shape.removeAllGeometries();
		shape.setAppearance(app);
		shape.addGeometry(geo);

		return shape;
	}

	/**
	 * Creates the line segments of a grid whose lines are spaced
	 * param.length / divisions apart.
	 * 
	 * @param orig
	 * @param dir1
	 * @param dir2
	 * @param c
	 * @return
	 */
	private ArrayList<Point3d> createGrid(final Point3d orig,
			final Vector3d dir1, final Vector3d dir2, final Color3f c)
	{
		// The c argument is not read here; spacing and reach come from param alone.
		final ArrayList<Point3d> pList = new ArrayList<Point3d>();

		Vector3d inc1 = new Vector3d(dir1);
		Vector3d inc2 = new Vector3d(dir2);
		Vector3d inc = new Vector3d();

		// Step between neighbouring lines along each unit direction: length / divisions, for
		// example 400 / 10 = 40.
		inc1.scale(this.param.length / this.param.getGridDivisions());
		inc2.scale(this.param.length / this.param.getGridDivisions());

		Point3d Q = new Point3d(orig);
		Point3d P = new Point3d(orig);
		Point3d Q1 = new Point3d();
		Point3d Q2 = new Point3d();
		Point3d P1 = new Point3d();
		Point3d P2 = new Point3d();

		// First pass: lines parallel to dir2, stepped along dir1; offset is how far each line
		// reaches from its base point.
		Vector3d offset = new Vector3d(dir2);
		offset.scale(this.param.length);
		inc.set(inc1);

		// A do-while draws at least one line per pass even when length is 0. The first line sits
		// one step out, so none passes through orig; with step 40 and length 400, P lands at 40,
		// 80, ... 400 and the pass stops after the line at 400, giving 10 lines.
		do
		{
			P.add(orig, inc);
			Q.sub(orig, inc);

			P1.add(P, offset);
			P2.sub(P, offset);

			Q1.add(Q, offset);
			Q2.sub(Q, offset);

			pList.add(new Point3d(P));
			pList.add(new Point3d(P1));

			// Full mode adds the mirrored halves: P's line extended the other way and Q (orig
			// minus inc) in both directions, giving 8 points per step instead of 2.
			if (this.param.full)
			{
				pList.add(new Point3d(P));
				pList.add(new Point3d(P2));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q1));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q2));
			}

			inc.add(inc1);
		} while (P.distance(orig) < this.param.length);

		// Second pass swaps roles: lines parallel to dir1, stepped along dir2; the first add and
		// sub reset P and Q, so the first pass's values do not carry over.
		offset.set(dir1);
		offset.scale(this.param.length);
		inc.set(inc2);

		do
		{
			P.add(orig, inc);
			Q.sub(orig, inc);

			P1.add(P, offset);
			P2.sub(P, offset);

			Q1.add(Q, offset);
			Q2.sub(Q, offset);

			pList.add(new Point3d(P));
			pList.add(new Point3d(P1));

			if (this.param.full)
			{
				pList.add(new Point3d(P));
				pList.add(new Point3d(P2));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q1));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q2));
			}

			inc.add(inc2);
		} while (P.distance(orig) < this.param.length);

		// For the default half grid each pass yields 10 segments, 40 points per plane in all.
		return pList;
	}

	/**
	 * Constructs a plane outline using the provided parameters.
	 * 
	 * @param orig
	 * @param dir1
	 * @param dir2
	 * @param c
	 * @return
	 */
	private ArrayList<Point3d> createOutline(final Point3d orig,
			final Vector3d dir1, final Vector3d dir2, final Color3f c)
	{
		// Builds the four edges of the plane's rectangle as endpoint pairs. The corner p1 is orig
		// when half, or orig - length·(dir1+dir2) when full, since add(dir1, dir2) overwrites the
		// copied orig, which is added back after scaling. Sides are length long, or 2·length when
		// full; for half XY with orig (0,0,0) and length 400 the corners are (0,0,0), (400,0,0),
		// (0,400,0) and (400,400,0).
		final ArrayList<Point3d> pList = new ArrayList<Point3d>();
		final Point3d p1 = new Point3d(orig);

		if (this.param.full)
		{
			p1.add(dir1, dir2);
			p1.scale(-this.param.length);
			p1.add(orig);
		}

		final Point3d p2 = new Point3d(dir1);
		if (this.param.full)
			p2.scale(2 * this.param.length);
		else
			p2.scale(this.param.length);
		p2.add(p1);

		final Point3d p3 = new Point3d(dir2);
		if (this.param.full)
			p3.scale(2 * this.param.length);
		else
			p3.scale(this.param.length);
		p3.add(p1);

		final Point3d p4 = new Point3d(dir1);
		if (this.param.full)
			p4.scale(2 * this.param.length);
		else
			p4.scale(this.param.length);
		p4.add(p3);

		// The pairs p1-p2, p1-p3, p2-p4 and p3-p4 give the four sides.
		final Point3d[] points = { p1, p2, p1, p3, p2, p4, p3, p4 };

		pList.addAll(Arrays.asList(points));

		return pList;
	}

	/**
	 * Any parameter change redraws all three planes and reapplies showGrid.
	 */
	@Override
	public void parametersChanged(final ParametersChangedEvent evt)
	{
		this.refresh();
	}
}
