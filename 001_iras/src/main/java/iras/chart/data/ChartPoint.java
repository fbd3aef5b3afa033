package iras.chart.data;

import iras.chart.parameters.PointParameters;

import java.awt.geom.Point2D;
import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * This class is the internal point in IRAS. It contains information about point
 * line styling and selection.
 * 
 */
public class ChartPoint extends Point2D.Double implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds z, control points, errors, selection and label, so these travel with the point.
	 */
	private PointParameters parameters;

	public ChartPoint() {
		initialize();
	}

	/**
	 * This constructor creates a new internal point with given coordinates.
	 * 
	 * @param x
	 *            The x coordinate of the point.
	 * @param y
	 *            The y coordinate of the point.
	 */
	public ChartPoint(double x, double y) {
		this();
		setLocation(x, y);

		// Both control points start on the point itself. PointData.setPoint later shifts them by
		// the same offset as the point.
		Point2d c1 = parameters.getC1();
		Point2d c2 = parameters.getC2();
		c1.set(x, y);
		c2.set(x, y);
	}

	public ChartPoint(double x, double y, double z) {
		this();
		setLocation(x, y);

		Point2d c1 = parameters.getC1();
		Point2d c2 = parameters.getC2();
		c1.set(x, y);
		c2.set(x, y);
		
		setZ(z);
	}

	private void initialize() {
		this.parameters = new PointParameters();
	}

	public ChartPoint copy() {
		// The copy gets its own parameters, filled from these, so edits to one point do not reach
		// the other.
		ChartPoint c = new ChartPoint();
		c.setLocation(this);
		c.parameters.copy(getParameters());
		return c;
	}

	public void setZ(double z) {
		this.parameters.setZ(z);
	}

	public double getZ() {
		return parameters.getZ();
	}

	public PointParameters getParameters() {
		return parameters;
	}
}
