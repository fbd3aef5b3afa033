package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.parameters.ChartParameters;

import java.awt.geom.Point2D;

/**
 * Shifts the chart range by (dx, dy). On a log axis the shift is in decades.
 */
public class PanCommand extends ChartCommand {

	private static final long serialVersionUID = 1L;

	public void execute(Chart plot, double dx, double dy) {
		if (plot == null) {
			return;
		}
		ChartParameters p = plot.getParameters();
		Point2D min = p.getMin();
		Point2D max = p.getMax();
		double x0 = min.getX(), x1 = max.getX(), y0 = min.getY(), y1 = max.getY();
		if (p.isxAxisLOG()) {
			// On a log axis, dx = 1 moves 1..100 to 10..1000, keeping the width in decades.
			x0 *= Math.pow(10, dx);
			x1 *= Math.pow(10, dx);
		} else {
			x0 += dx;
			x1 += dx;
		}
		if (p.isyAxisLOG()) {
			y0 *= Math.pow(10, dy);
			y1 *= Math.pow(10, dy);
		} else {
			y0 += dy;
			y1 += dy;
		}
		p.setRange(x0, y0, x1, y1);
		p.update();
	}
}
