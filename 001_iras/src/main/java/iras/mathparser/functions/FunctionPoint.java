package iras.mathparser.functions;

import javax.vecmath.Point2d;

/**
 * 
 * FunctionPoint
 * 
 * Uses cubic bezier vectors to extend the vecmath Point2d to a function node.
 * 
 */
public class FunctionPoint extends Point2d {

	private static final long serialVersionUID = -2840724411864792305L;

	private Point2d c1 = new Point2d();

	private Point2d c2 = new Point2d();

	public FunctionPoint(final Point2d p) {
		this(p.x, p.y);
	}

	public FunctionPoint() {
		super();
	}

	/**
	 * Both control points start on the node itself; the no-arg constructor leaves them at the
	 * origin.
	 */
	public FunctionPoint(double x, double y) {
		super(x, y);
		c1.set(x, y);
		c2.set(x, y);
	}

	public FunctionPoint copy() {
		FunctionPoint p = new FunctionPoint();
		p.set(this);
		// Control points are deep-copied so the copy shares no Point2d with this node.
		p.setC1(new Point2d(getC1()));
		p.setC2(new Point2d(getC2()));
		return p;
	}

	/**
	 * Gets the first control point.
	 * 
	 * @return control point
	 */
	public Point2d getC1() {
		// Returns the held object; changing it changes this node.
		return c1;
	}

	/**
	 * Sets the first control point.
	 * 
	 * @param c1
	 *            control point
	 */
	public void setC1(Point2d c1) {
		// Copies coordinates; the argument object is not kept.
		this.c1.set(c1);
	}

	/**
	 * Gets the second control point.
	 * 
	 * @return control point
	 */
	public Point2d getC2() {
		return c2;
	}

	/**
	 * Sets the second control point.
	 * 
	 * @param c2
	 *            control point
	 */
	public void setC2(Point2d c2) {
		this.c2.set(c2);
	}
}
