/*
 * Combines a point data set a with any chart data b into the output point set c, choosing the
 * operation by its name string. Each operation clears c first. Scale, divide, add and subtract
 * turn b into a Function and evaluate it at each x of a. Bin and align require b to be point data
 * and sort both inputs in place before use. An unknown operation name leaves c untouched.
 */
package iras.chart.calculators;

import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.chart.data.PointFunctionData;
import iras.error.ErrorHandler;
import iras.mathparser.functions.Function;
import iras.mathparser.functions.PointFunction;

import java.util.ArrayList;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

/**
 * This class performs mathematical operations on ChartData.
 * The operations include ADD, SUBTRACT, etc.
 * 
 */
public class DataCalculator {

	public static final String
		SCALE_OPERATION = "Scale",
		DIVIDE_OPERATION = "Divide",
		ADD_OPERATION = "Add",
		SUBTRACT_OPERATION = "Subtract",
		BIN_OPERATION = "Bin",
		ALIGN_OPERATION = "Align";
	
	/**
	 * Builds a new list on each call, so callers may change it freely.
	 */
	public static ArrayList<String> getOperations() {
		ArrayList<String> types = new ArrayList<String>();
		types.add(SCALE_OPERATION);
		types.add(DIVIDE_OPERATION);
		types.add(ADD_OPERATION);
		types.add(SUBTRACT_OPERATION);
		types.add(BIN_OPERATION);
		types.add(ALIGN_OPERATION);
		return types;
	}
	
	/**
	 * Names are compared exactly, so an unmatched name runs no operation.
	 */
	public static void calculate(PointData a, ChartData b, PointData c, String operation) {
		if (operation.equals(SCALE_OPERATION)) scale(a, b, c);
		if (operation.equals(ADD_OPERATION)) add(a, b, c);
		if (operation.equals(DIVIDE_OPERATION)) divide(a, b, c);
		if (operation.equals(SUBTRACT_OPERATION)) subtract(a, b, c);
		if (operation.equals(BIN_OPERATION)) bin(a, b, c);
		if (operation.equals(ALIGN_OPERATION)) align(a, b, c);
	}
	
	private static void add(PointData a, ChartData b, PointData c) {
		c.clear();
		
		Function bFunction = getFunction(b);
		
		for (int i = 0; i < a.size(); i++) {
			
			Point3d p = a.getPoint(i);
			
			// The result keeps a's x values and offsets each y by b evaluated at that x.
			double value = p.getY() + bFunction.getY(p.getX());
			
			c.addPoint(p.getX(), value);
		}
	}
	
	private static void subtract(PointData a, ChartData b, PointData c) {
		c.clear();
		
		Function bFunction = getFunction(b);
		
		for (int i = 0; i < a.size(); i++) {
			
			Point3d p = a.getPoint(i);
			
			double value = p.getY() - bFunction.getY(p.getX());
			
			c.addPoint(p.getX(), value);
		}
	}
	
	private static void scale(PointData a, ChartData b, PointData c) {
		c.clear();
		
		Function bFunction = getFunction(b);
		
		for (int i = 0; i < a.size(); i++) {
			
			Point3d p = a.getPoint(i);
			
			double value = p.getY() * bFunction.getY(p.getX());
			
			c.addPoint(p.getX(), value);
		}
	}
	
	private static void divide(PointData a, ChartData b, PointData c) {
		c.clear();
		
		Function bFunction = getFunction(b);
		
		for (int i = 0; i < a.size(); i++) {
			
			Point3d p = a.getPoint(i);
			
			double v = bFunction.getY(p.getX());
			
			// Points where b evaluates to zero are dropped, so c can have fewer points than a.
			if (v != 0) {
				double value = p.getY() / v;
				c.addPoint(p.getX(), value);
			}
		}
	}
	
	private static void bin(PointData a, ChartData b, PointData c) {
		c.clear();
		
		if (!(b instanceof PointData)) {
			ErrorHandler.writeError(new Exception("Data set B must be of point type for BIN operation"));
			return;
		}
		
		PointData pB = (PointData) b;
		
		// Both inputs are reordered in place, which the caller's data sets will show afterwards.
		pB.sort();
		a.sort();
		
		ArrayList<Point3d> bPoints = pB.getDrawablePoints();
		ArrayList<Point3d> aPoints = a.getDrawablePoints();
		
		if (bPoints.isEmpty()) return;
		
		// Consecutive b x values bound each bin (bMin, bMax], and a's y values in it are summed
		// into a point at bMax. The first bin also includes its lower edge. For b x = 0, 1, 2 and
		// a = (0,1), (0.5,2), (1,3), (1.5,4), c becomes (1,6), (2,4). Points of a outside b's span
		// are not counted, and a b with a single point gives an empty c.
		double bMin = bPoints.get(0).getX();
		
		for (int i = 1; i < bPoints.size(); i++) {
			Point3d bPoint = bPoints.get(i);
			
			double 
				bMax = bPoint.getX(),
				cY = 0;
			
			for (int j = 0; j < aPoints.size(); j++) {
				Point3d aPoint = aPoints.get(j);
				
				double aX = aPoint.getX();
				
				if ((bMin < aX || (i == 1 && bMin == aX)) && aX <= bMax)
					cY += aPoint.getY();
			}
			
			c.addPoint(bMax, cY);
			
			bMin = bMax;
		}
	}
	
	private static void align(PointData a, ChartData b, PointData c) {
		c.clear();
		
		if (!(b instanceof PointData)) {
			ErrorHandler.writeError(new Exception("Data set B must be of point type for ALIGN operation"));
			return;
		}
		
		PointData pB = (PointData) b;
		
		pB.sort();
		a.sort();
		
		// Resamples a at each x of b, so c takes b's x values and y values from a's function.
		Function function = getFunction(a);
		
		ArrayList<Point3d> bPoints = pB.getDrawablePoints();
		
		if (bPoints.isEmpty()) return;
		
		for (int i = 0; i < bPoints.size(); i++) {
			Point3d bPoint = bPoints.get(i);

			double
				x = bPoint.getX(),
				y = function.getY(x);
			
			c.addPoint(x, y);
		}
	}
	
	/**
	 * Function types return their own function. Point data is copied into a PointFunction from its
	 * drawable points, keeping x and y and dropping z. Any other type yields null.
	 */
	private static Function getFunction(ChartData d) {
		if (d instanceof AnalyticFunctionData)
			return ((AnalyticFunctionData) d).getFunction();
		if (d instanceof PointFunctionData)
			return ((PointFunctionData) d).getFunction();
		if (d instanceof PointData) {
	
			PointData pData = (PointData) d;
			PointFunction pFunction = new PointFunction();
			
			ArrayList<Point3d> points = pData.getDrawablePoints();
			
			for (int i = 0; i < points.size(); i++) {
				Point3d p = points.get(i);
				pFunction.addPoint(new Point2d(p.getX(), p.getY()));
			}
			
			return pFunction;
		}
		
		return null;
	}
	
}
