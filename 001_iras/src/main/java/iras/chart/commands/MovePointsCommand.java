/*
 * Shifts the selected points of a chart's point series, or one of their two control points, by an
 * offset in data units. The chart-level execute passes each point series to the per-series
 * execute. It then fires that series' changed event so listeners redraw.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.util.ArrayList;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class MovePointsCommand extends ChartCommand {

	private static final long serialVersionUID = 1L;
	
	
	
	public MovePointsCommand () {
		initialize();
	}
	
	private void initialize () {
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	
	public void execute (Chart plot, double dx, double dy, int control) {
		if (plot == null) {
			return;
		}
		
		ArrayList<ChartData> dataList = plot.getData();
		for (int i = 0; i < dataList.size(); i++) {
			ChartData data = dataList.get(i);
			if (data instanceof PointData) {
				execute((PointData) data, dx, dy, control);
				// The event fires for every point series, even one with no selected point.
				data.fireChangedEvent();
			}
		}
	}
	
	/**
	 * Moves the selected points by (dx, dy). A negative control moves the points
	 * themselves, 0 moves the first and 1 the second control point.
	 */
	public void execute (PointData data, double dx, double dy, int control) {
		if (data == null) {
			return;
		}
		
		for (int i = 0; i < data.size(); i++) {
			Point3d point = data.getPoint(i);
			if (data.isPointSelected(i)) {
				if (control < 0) {
					double x = point.getX();
					double y = point.getY();
					
					data.setPoint(i, x + dx, y + dy);
				} else {
					// Both control points are read and written back together, so the one not
					// chosen keeps its value. For example, with control 1, dx 1 and dy -1, c2 at
					// (2, 3) becomes (3, 2). A control above 1 writes both back unchanged.
					Point2d c1 = new Point2d();
					Point2d c2 = new Point2d();
					data.getControlPoints(i, c1, c2);
						
					if (control == 0) {
						c1.set(c1.getX() + dx, c1.getY() + dy);
					}
					if (control == 1) {
						c2.set(c2.getX() + dx, c2.getY() + dy);
					}
					
					data.setControlPoints(i, c1, c2);
				}
			}
		}
		
	}

}
