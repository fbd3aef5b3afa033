/*
 * Describes a hollow or solid cylinder, optionally cut to an angle range phi, and builds it with
 * the cone factory by passing the same inner and the same outer radius as both minimum and
 * maximum. Point-in-volume queries are answered directly when the shape is natural with the full
 * -180 to 180 range, and otherwise go to the inherited test.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DConeFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.CylinderPanel;
import iras.misc.Range;
import iras.shapes.parameters.CylinderParameters;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public class J3DCylinder extends J3DShape {
	private static final long serialVersionUID = 1L;

	private double innerRadius = 0.0;
	private double outerRadius = 20.0;
	private double length = 100.0;

	private int vertSegments = 2;
	private double phiMin = -180.0;
	private double phiMax = 180.0;

	protected int zSlices = 2;

	public J3DCylinder(CylinderParameters param) {
		super(param);
		innerRadius = param.innerRadius;
		outerRadius = param.outerRadius;
		length = param.length;
		vertSegments = param.vertSegments;
		phiMax = param.phiMax;
		phiMin = param.phiMin;

		initialize();
	}

	public J3DCylinder() {
		initialize();
	}

	private void initialize() {
		reset();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void create(J3DGeometry geo) {
		// Non-positive slice counts are clamped to 1 and stored back before building.
		if (zSlices <= 0)
			zSlices = 1;

		J3DConeFactory factory = new J3DConeFactory(isFlip());
		// apexCenter is always passed as false here, and each radius fills both its min and max
		// slot.
		factory.construct(geo, innerRadius, innerRadius, outerRadius, outerRadius, length, phiMin + 180.0, phiMax + 180.0,
				getSegments(), getDivisions(), false, zSlices);
	}

	@Override
	protected JPanel createPanel() {
		return new CylinderPanel(this);
	}

	@Override
	protected boolean isNatural() {
		// Natural only if the inherited check passes and phi is exactly -180 to 180; any other
		// range sends isPointInVolume to the inherited test.
		if (!super.isNatural())
			return false;

		if (phiMin == -180.0 && phiMax == 180.0)
			return true;

		return false;
	}

	// Assumes the cylinder is centred on the origin with its axis along z.
	@Override
	public boolean isPointInVolume(Point3d point) {
		if (!isNatural())
			return super.isPointInVolume(point);

		double h = getLength();
		double r = getOuterRadius();
		// A Range test built from plus and minus r and h/2 rejects far points before the
		// squared-radius checks.
		Range range = new Range(-r, r, -r, r, -h / 2.0, h / 2.0);
		if (!range.inRange(point.x, point.y, point.z))
			return false;

		// x^2 + y^2 = r^2 (equation for circle).
		double r2 = point.x * point.x + point.y * point.y;
		double R2 = r * r;
		// Squared distances avoid a square root: with r = 20 and inner radius 5, the point (3, 4,
		// 0) gives r2 = 25, neither above 400 nor below 25, so points on either wall count as
		// inside.
		if (r2 > R2)
			return false;
		if (r2 < innerRadius * innerRadius)
			return false;

		return true;
	}

	public double getInnerRadius() {
		return innerRadius;
	}

	public void setInnerRadius(double innerRadius) {
		this.innerRadius = innerRadius;
	}

	public double getOuterRadius() {
		return outerRadius;
	}

	public void setOuterRadius(double outerRadius) {
		this.outerRadius = outerRadius;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getVertSegments() {
		return vertSegments;
	}

	public void setVertSegments(int vertSegments) {
		this.vertSegments = vertSegments;
	}

	public double getPhiMin() {
		return phiMin;
	}

	public void setPhiMin(double phiMin) {
		this.phiMin = phiMin;
	}

	public double getPhiMax() {
		return phiMax;
	}

	public void setPhiMax(double phiMax) {
		this.phiMax = phiMax;
	}

	public int getzSlices() {
		return zSlices;
	}

	public void setzSlices(int zSlices) {
		this.zSlices = zSlices;
	}
}
