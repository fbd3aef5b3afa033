/*
 * Selects the points of a chart that fall inside a range, series by series. Only visible point
 * series that are themselves selected gain points. With add false, every other point of a visible
 * point series is deselected; with add true, earlier selections are kept.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class SelectPointsCommand extends ChartCommand {

	private static final long serialVersionUID = 1L;

	public SelectPointsCommand() {
		initialize();
	}

	private void initialize() {

	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void execute(Chart plot, Range range, boolean add) {
		if (plot == null || range == null) {
			return;
		}

		ArrayList<ChartData> dList = plot.getData();
		for (int i = 0; i < dList.size(); i++) {

			execute(dList.get(i), range, add);
		}
	}

	private void execute(ChartData data, Range range, boolean add) {

		if (!data.getParameters().isVisible()) {
			return;
		}

		if (!(data instanceof PointData)) {
			return;
		}

		PointData pData = (PointData) data;

		ArrayList<Point3d> points = pData.getDrawablePoints();
		for (int i = 0; i < points.size(); i++) {

			Point3d p = points.get(i);
			if (range.inRange(p.getX(), p.getY()) && data.getParameters().isSelected()) {
				pData.selectPoint(i, true);
			} else if (!add) {
				pData.selectPoint(i, false);
			}
		}
		// The changed event fires for each visible point series, whether or not any selection
		// changed.
		pData.fireChangedEvent();
	}
}
