/*
 * A chart whose X and Y values are both numbers. Its axes start with ten ticks each and are shown
 * or hidden with showAxesProperty. The reset methods fit the X axis to all points of every series,
 * and each Y axis to the points of its own series that opt into autoscaling. Values pass through
 * the axis scale, and the range is padded by a tenth of its span.
 */
package vellelor.chart;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.KoNumberAxis;
import vellelor.chart.components.KoChartNode;
import vellelor.chart.components.KoNumberChartNode;
import vellelor.property.KoList;
import vellelor.util.scale.KoScale;

public class KoNumberChart extends KoChart<Number, Number> {
	private static final long serialVersionUID = 1L;

	public KoNumberChart() {
		super(new KoNumberAxis(), new KoNumberAxis());
		getXAxis().numTicksProperty().set(10);
		getYAxis().numTicksProperty().set(10);
		// The binding ties axis visibility to showAxesProperty, so it can no longer be set
		// directly on either axis.
		getXAxis().displayAxisProperty().bind(showAxesProperty);
		getYAxis().displayAxisProperty().bind(showAxesProperty);
	}
	
	@Override
	public KoChartNode<Number, Number> createNode() {
		KoChartNode<Number, Number> cNode = new KoNumberChartNode(this);
		return cNode;
	}

	@Override
	protected void resetXRange() {
		double maxX = Double.NEGATIVE_INFINITY;
		double minX = Double.POSITIVE_INFINITY;
		
		for (int i=0; i<numSeries(); i++) {
			KoChartSeries<Number, Number> series = getSeries(i);
			KoList<KoChartPoint<Number, Number>> points = series.getPoints();
			for (int j=0; j<points.size(); j++) {
				double x = points.get(j).getXValue().doubleValue();
				minX = Math.min(minX, x); 
				maxX = Math.max(maxX, x); 
			}
		}
		// scale the ends of range by 10%; non-finite ends are treated as 0
		
		KoScale xScale = getXAxis().scaleProperty().get();
		minX = xScale.fromLinear(minX);
		maxX = xScale.fromLinear(maxX);
		
		// With no points the ends stay infinite and fall back to 0, giving a range of -1 to 1
		// after the padding below.
		if (!Double.isFinite(minX)) minX = 0;
		if (!Double.isFinite(maxX)) maxX = 0;
		double dx = (maxX-minX)*0.1;
		// Example: X values 0 and 50 give dx 5, so -5 to 55; a single point at 20 gives dx 0, then
		// 2, so 18 to 22.
		if (dx == 0) dx = Math.abs(maxX * 0.1);
		if (dx == 0) dx = 1.0;
		getXAxis().minProperty().set(minX-dx);
		getXAxis().maxProperty().set(maxX+dx);
	}

	@Override
	protected void resetYRange() {
		// reset each Y axis separately, using only the series associated with it
		for (int i=0; i<yAxisList.size(); i++) {
			resetYRange(yAxisList.get(i));
		}
	}
	
	private void resetYRange(KoAxis<Number> yAxis) {
		double maxY = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		// Every axis in yAxisList must be a KoNumberAxis, or this cast throws ClassCastException.
		KoScale yScale = ((KoNumberAxis) yAxis).scaleProperty().get();
		
		for (int i=0; i<numSeries(); i++) {
			KoChartSeries<Number, Number> series = getSeries(i);
			// Series with includeInAutoScaleProperty false are left out, and so are series bound
			// to another Y axis.
			if (series.includeInAutoScaleProperty.get() && series.getYAxis() == yAxis) {
				KoList<KoChartPoint<Number, Number>> points = series.getPoints();
				for (int j=0; j<points.size(); j++) {
					KoChartPoint<Number, Number> p = points.get(j);
					double y = p.getYValue().doubleValue();
					y = yScale.fromLinear(y); // avoid infinity values on y when under a log scale
					// Non-finite scaled values, such as a zero under a log scale, are dropped so
					// one point cannot stretch the range to infinity.
					if (Double.isFinite(y)) {
						minY = Math.min(minY, y); 
						maxY = Math.max(maxY, y); 
					}
				}
			}
		}
		if (!Double.isFinite(minY)) minY = 0;
		if (!Double.isFinite(maxY)) maxY = 0;
		// scale the ends of range by 10%
		double dy = (maxY-minY)*0.1;
		if (dy == 0) dy = Math.abs(maxY * 0.1);
		if (dy == 0) dy = 1.0;
		yAxis.minProperty().set(minY-dy);
		yAxis.maxProperty().set(maxY+dy);
	}

	@Override
	public KoNumberAxis getXAxis() {
		return (KoNumberAxis) super.getXAxis();
	}

	@Override
	public KoNumberAxis getYAxis() {
		return (KoNumberAxis) super.getYAxis();
	}
}
