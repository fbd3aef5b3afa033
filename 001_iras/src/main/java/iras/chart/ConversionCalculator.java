package iras.chart;

import iras.chart.parameters.ChartParameters;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Converts between values and pixels along linear or logarithmic axes. The
 * value range may run backwards (vMin > vMax), e.g. for the y axis of images.
 */
public class ConversionCalculator {

	private ConversionCalculator() {
	}

	/**
	 * Fraction of the way from vMin to vMax at which v lies (log10 if log)
	 */
	private static double fraction(double v, double vMin, double vMax, boolean log) {
		if (log) {
			// Log axes need positive values; zero gives -infinity and negatives give NaN.
			v = Math.log10(v);
			vMin = Math.log10(vMin);
			vMax = Math.log10(vMax);
		}
		// A zero-width range would divide by zero, so every value maps to the start.
		if (vMax == vMin) {
			return 0;
		}
		return (v - vMin) / (vMax - vMin);
	}

	public static int valueToPixel(double v, double vMin, double vMax, int pMin, int pMax, boolean log) {
		// e.g. v = 2.5 on 0..10 over pixels 100..200 gives 125.
		double p = pMin + fraction(v, vMin, vMax, log) * (pMax - pMin);
		if (Double.isNaN(p)) {
			// NaN, e.g. a negative value on a log axis, falls back to pMin.
			return pMin;
		}
		// Clamped so far-off values stay well inside int after rounding.
		return (int) Math.round(Math.max(-1e8, Math.min(1e8, p)));
	}

	public static double pixelToValue(int p, double vMin, double vMax, int pMin, int pMax, boolean log) {
		// A zero pixel span maps every pixel to vMin.
		double f = (pMax == pMin) ? 0 : (double) (p - pMin) / (pMax - pMin);
		if (log) {
			double lMin = Math.log10(vMin);
			double lMax = Math.log10(vMax);
			// Interpolates the exponent; on 1..100 the middle pixel gives 10.
			return Math.pow(10, lMin + f * (lMax - lMin));
		}
		return vMin + f * (vMax - vMin);
	}

	/**
	 * Pixel of a chart value inside the chart area (y grows downwards)
	 */
	public static Point valueToPixel(double x, double y, Chart chart, Rectangle area) {
		ChartParameters p = chart.getParameters();
		int px = valueToPixel(x, p.getMin().getX(), p.getMax().getX(), area.x, area.x + area.width, p.isxAxisLOG());
		// Max and min are swapped so larger y values land on smaller pixel rows.
		int py = valueToPixel(y, p.getMax().getY(), p.getMin().getY(), area.y, area.y + area.height, p.isyAxisLOG());
		return new Point(px, py);
	}

	/**
	 * Chart value of a pixel inside the chart area
	 */
	public static Point2D.Double pixelToValue(int x, int y, Chart chart, Rectangle area) {
		ChartParameters p = chart.getParameters();
		double vx = pixelToValue(x, p.getMin().getX(), p.getMax().getX(), area.x, area.x + area.width, p.isxAxisLOG());
		double vy = pixelToValue(y, p.getMax().getY(), p.getMin().getY(), area.y, area.y + area.height, p.isyAxisLOG());
		return new Point2D.Double(vx, vy);
	}
}
