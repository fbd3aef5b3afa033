/*
 * Deletes the selected points from every selected point data of a chart and notifies each data's
 * listeners.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.util.ArrayList;

/**
 * Removes the selected points of the chart's selected point data.
 */
public class RemovePointsCommand extends ChartCommand {

	private static final long serialVersionUID = 1L;

	public void execute(Chart plot) {
		if (plot == null) {
			return;
		}
		ArrayList<ChartData> dList = plot.getData();
		for (int i = 0; i < dList.size(); i++) {
			ChartData data = dList.get(i);
			if (data instanceof PointData && data.getParameters().isSelected()) {
				execute((PointData) data);
			}
		}
	}

	public void execute(PointData data) {
		// The first pass counts the selected points so the index array has exact size. The second
		// pass fills it in ascending order. With no selection, an empty array is passed.
		int num = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.isPointSelected(i)) {
				num++;
			}
		}
		int[] indices = new int[num];
		num = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.isPointSelected(i)) {
				indices[num++] = i;
			}
		}
		data.removePoints(indices);
		// Fires after removal so listeners see the reduced data.
		data.fireChangedEvent();
	}
}
