package iras.chart.calculators;

import javax.vecmath.Point2d;

/**
 * Cubic Bezier curve from P1 to P2 with the control points C1 (leaving P1)
 * and C2 (arriving at P2).
 */
public class BezierCalculator
{
	private Point2d p1 = new Point2d();
	private Point2d p2 = new Point2d();
	private Point2d c1 = new Point2d();
	private Point2d c2 = new Point2d();

	public void setP1(Point2d p)
	{
		// Copies the coordinates, so later changes to the caller's point do not move the curve.
		p1.set(p);
	}

	public void setP2(Point2d p)
	{
		p2.set(p);
	}

	public void setC1(Point2d p)
	{
		c1.set(p);
	}

	public void setC2(Point2d p)
	{
		c2.set(p);
	}

	/**
	 * @param t curve parameter, 0 at P1 and 1 at P2
	 * @return the point of the curve at t
	 */
	public Point2d calculate(double t)
	{
		double s = 1.0 - t;
		// Bernstein weights sum to 1: t = 0 gives P1, t = 1 gives P2, and t = 0.5 weighs the
		// points 1/8, 3/8, 3/8, 1/8.
		double b0 = s * s * s;
		double b1 = 3 * s * s * t;
		double b2 = 3 * s * t * t;
		double b3 = t * t * t;

		return new Point2d(b0 * p1.x + b1 * c1.x + b2 * c2.x + b3 * p2.x, b0 * p1.y + b1 * c1.y + b2 * c2.y + b3 * p2.y);
	}
}
