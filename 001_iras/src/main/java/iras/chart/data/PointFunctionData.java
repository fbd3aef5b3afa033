/*
 * Chart data built from a PointFunction, drawn as "Combined". Its range is the bounding box of the
 * function's points.
 */
package iras.chart.data;

import iras.mathparser.functions.FunctionPoint;
import iras.mathparser.functions.PointFunction;
import iras.misc.Range;

import java.util.ArrayList;

/**
 * Chart data given by a function through points, drawn as the function with
 * its points.
 */
public class PointFunctionData extends FunctionData<PointFunction> {

	private static final long serialVersionUID = 1L;

	public PointFunctionData() {
		super(new PointFunction(), "Combined");
	}

	public PointFunctionData(String name) {
		super(name, new PointFunction(), "Combined");
	}

	@Override
	public Range getRange() {
		ArrayList<FunctionPoint> points = getFunction().getPoints();
		// With no points, the range is null.
		if (points.isEmpty()) {
			return null;
		}
		// Starting from the infinities lets the first point set all four bounds. For example,
		// points (1,5) and (3,2) give x from 1 to 3 and y from 2 to 5.
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < points.size(); i++) {
			FunctionPoint p = points.get(i);
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		// The arguments are passed in the order minX, maxX, minY, maxY.
		return new Range(minX, maxX, minY, maxY);
	}

	@Override
	protected String getType() {
		return "Point Function";
	}
}
