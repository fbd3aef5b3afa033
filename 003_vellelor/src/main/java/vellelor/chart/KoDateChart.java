/*
 * A chart with a date X axis and a numeric Y axis, shown through a KoDateChartNode. resetXRange
 * stretches the X axis to the earliest and latest point dates across every series. resetYRange
 * walks each Y axis in yAxisList and fits it to the series bound to that axis, padding both ends
 * by a tenth of the span.
 */
package vellelor.chart;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.KoDateAxis;
import vellelor.chart.axis.KoNumberAxis;
import vellelor.chart.components.KoChartNode;
import vellelor.chart.components.KoDateChartNode;
import vellelor.property.KoList;
import vellelor.util.KoDate;
import vellelor.util.scale.KoScale;

public class KoDateChart extends KoChart<KoDate, Number> {
	private static final long serialVersionUID = 1L;

	public KoDateChart() {
		super(new KoDateAxis(), new KoNumberAxis());
		initialize();
	}

	private void initialize() {
	}
	
	@Override
	public KoChartNode<KoDate, Number> createNode() {
		return new KoDateChartNode(this);
	}
	
	public void resetXRange() {
		KoDate minDate = null;
		KoDate maxDate = null;
		for (int i=0; i<numSeries(); i++) {
			KoChartSeries<KoDate, Number> s = getSeries(i);
			KoList<KoChartPoint<KoDate, Number>> points = s.getPoints();
			for (int j=0; j<points.size(); j++) {
				KoChartPoint<KoDate, Number> point = points.get(j);
				KoDate date = point.getXValue();
				if (minDate == null || date.before(minDate)) minDate = date;
				if (maxDate == null || date.after(maxDate)) maxDate = date;
			}
		}
		// Both stay null only when no series has a point; the X axis is then left unchanged.
		if (minDate == null || maxDate == null) return;
		this.getXAxis().minProperty().set(minDate);
		this.getXAxis().maxProperty().set(maxDate);
	}
	
	/**
	 * Calculates an appropriate range for each of the Y axis objects so that all data
	 * for that axis can be seen.
	 */
	protected void resetYRange() {
		for (int i=0; i<this.yAxisList.size(); i++) {
			resetYRange(this.yAxisList.get(i));
		}
	}
	
	private void resetYRange(KoAxis<Number> yAxis) {
		double maxY = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		
		for (int i=0; i<numSeries(); i++) {
			KoChartSeries<KoDate, Number> series = getSeries(i);
			// getYAxis on a series with no axis of its own assigns the chart's default Y axis, so
			// such series count toward that axis.
			if (series.getYAxis() == yAxis) {
				KoList<KoChartPoint<KoDate, Number>> points = series.getPoints();
				for (int j=0; j<points.size(); j++) {
					double y = points.get(j).getYValue().doubleValue();
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		// scale the ends of range by 10%
		
		KoScale yScale = getYAxis().scaleProperty().get();
		// The default Y axis scale converts both ends; with no points they stay infinite and
		// become 0 below.
		minY = yScale.fromLinear(minY);
		maxY = yScale.fromLinear(maxY);
		
		if (Double.isNaN(minY) || Double.isInfinite(minY)) minY = 0;
		if (Double.isNaN(maxY) || Double.isInfinite(maxY)) maxY = 0;
		double dy = (maxY-minY)*0.1;
		// Padding example: ends 2 and 12 give dy 1, so the axis runs from 1 to 13; a flat series
		// at 5 gives dy 0.5 (4.5 to 5.5); all-zero data falls back to dy 1.
		if (dy == 0) dy = Math.abs(maxY * 0.1);
		if (dy == 0) dy = 1.0;
		yAxis.minProperty().set(minY-dy);
		yAxis.maxProperty().set(maxY+dy);
	}

	@Override
	public KoDateAxis getXAxis() {
		return (KoDateAxis) super.getXAxis();
	}

	@Override
	public KoNumberAxis getYAxis() {
		return (KoNumberAxis) super.getYAxis();
	}
}
