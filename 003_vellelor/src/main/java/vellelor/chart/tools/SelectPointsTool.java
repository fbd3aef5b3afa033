package vellelor.chart.tools;

import javafx.scene.input.MouseEvent;

import vellelor.chart.KoChartPoint;
import vellelor.chart.KoChartSeries;
import vellelor.chart.axis.KoAxis;
import vellelor.property.KoList;

/**
 * Selects the points of every series inside the rubber-band rectangle and then repaints the chart.
 * Holding Ctrl toggles the points inside and leaves the points outside unchanged. Without Ctrl,
 * points inside are selected and all other points are cleared.
 */
public class SelectPointsTool<X, Y> extends SelectionChartTool<X, Y> {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String getName() {
		return "Select points";
	}
	
	
	protected void onSelect() {
		super.onSelect();
	}
	

	@Override
	protected void select(MouseEvent evt) {
		
		for(int j = 0; j < getChart().numSeries(); j++) {
			
			KoChartSeries<X, Y> series = getChart().getSeries(j);
			
			KoList<KoChartPoint<X, Y>> points = series.getPoints();
			
			// The rectangle corners are turned into axis values. These values are the same for
			// every series.
			X xMin = getXValue(x0);
			X xMax = getXValue(x1);
			Y yMin = getYValue(y0);
			Y yMax = getYValue(y1);
			
			KoAxis<X> xAxis = getChart().getXAxis();
			KoAxis<Y> yAxis = getChart().getYAxis();
			
			// The bounds are swapped so min is not above max, whatever the drag direction.
			if (xAxis.compare(xMin, xMax) > 0) {
				X temp = xMax;
				xMax = xMin;
				xMin = temp;
			}
			
			if (yAxis.compare(yMin, yMax) > 0) {
				Y temp = yMax;
				yMax = yMin;
				yMin = temp;
			}
			
			for(int i = 0; i < points.size(); i++) {
				
				KoChartPoint<X, Y> point = points.get(i);
				
				// Each point's stored values pass through fromLinear before they are compared with
				// the axis-space bounds.
				X x = xAxis.fromLinear(point.getXValue());
				Y y = yAxis.fromLinear(point.getYValue());
				
				// The comparisons are strict, so a point lying exactly on the rectangle edge
				// counts as outside.
				if((xAxis.compare(xMin, x) < 0) && (xAxis.compare(x, xMax) < 0) && (yAxis.compare(yMin, y) < 0) &&
						(yAxis.compare(y, yMax) < 0)) {
					
					if (evt.isControlDown())
						point.setSelected(!point.isSelected());
					else
						point.setSelected(true);
					
				}
				else if (!evt.isControlDown())
					point.setSelected(false);
			}
		}
		getChart().draw();
	}


	/**
	 * Empty, so double-clicking has no effect for this tool.
	 */
	@Override
	protected void restore(MouseEvent evt) {
	}

}
