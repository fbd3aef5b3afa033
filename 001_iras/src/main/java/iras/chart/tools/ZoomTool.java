package iras.chart.tools;

import iras.chart.Chart;
import iras.chart.parameters.ChartParameters;
import iras.misc.Range;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;

/**
 * Zooms the chart: drag a box to zoom into it, turn the wheel to zoom in or
 * out around the mouse, click the middle button to fit all data.
 */
public class ZoomTool extends SelectionTool {

	private static final double WHEEL_FACTOR = 1.2;

	public ZoomTool() {
		setTransparency(20);
	}

	@Override
	public void leftMouseReleased(MouseEvent evt) {
		Rectangle box = getBounds();
		Chart chart = getChart();
		// Both sides must be over 2 pixels; a thin drag leaves the range as it is.
		if (chart != null && Math.abs(box.width) > 2 && Math.abs(box.height) > 2) {
			Range range = getRange((Component) evt.getSource());
			chart.getParameters().setRange(range.xMin(), range.yMin(), range.xMax(), range.yMax());
			chart.getParameters().update();
		}
		super.leftMouseReleased(evt);
	}

	@Override
	public void middleMousePressed(MouseEvent evt) {
		super.middleMousePressed(evt);
		if (getChart() != null) {
			getChart().autoRange();
		}
	}

	/**
	 * Zooms around the mouse: in when the wheel turns away from the user
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		Chart chart = getChart();
		if (chart == null) {
			return;
		}
		// Each wheel notch scales the span by 1.2: rotation 1 widens it (zoom out), -1 narrows it
		// to 1/1.2.
		double factor = Math.pow(WHEEL_FACTOR, evt.getWheelRotation());
		Point2D.Double v = pixelToValue(evt.getPoint(), evt.getComponent());
		ChartParameters p = chart.getParameters();
		double[] x = zoom(p.getMin().getX(), p.getMax().getX(), v.x, factor, p.isxAxisLOG());
		double[] y = zoom(p.getMin().getY(), p.getMax().getY(), v.y, factor, p.isyAxisLOG());
		p.setRange(x[0], y[0], x[1], y[1]);
		p.update();
	}

	/**
	 * Scales the distance of min and max from center, so the value under the mouse stays put:
	 * 0..10 around 5 with 1.2 gives -1..11. Log axes scale in log10 space: 1..100 around 10 with
	 * 0.5 gives 10^0.5..10^1.5.
	 */
	private static double[] zoom(double min, double max, double center, double factor, boolean log) {
		if (log) {
			double c = Math.log10(center);
			return new double[] { Math.pow(10, c + (Math.log10(min) - c) * factor),
					Math.pow(10, c + (Math.log10(max) - c) * factor) };
		}
		return new double[] { center + (min - center) * factor, center + (max - center) * factor };
	}
}
