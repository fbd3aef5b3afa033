/*
 * Charts points whose x values are KoDate and y values are numbers. It gives the base chart node a
 * date axis node and a number axis node, redraws the chart whenever either axis changes its lower
 * or upper bound, and orders points by date.
 */
package vellelor.chart.components;

import java.util.Comparator;

import javafx.beans.value.ChangeListener;

import vellelor.chart.KoChartPoint;
import vellelor.chart.KoDateChart;
import vellelor.chart.axis.components.KoDateAxisNode;
import vellelor.chart.axis.components.KoNumberAxisNode;
import vellelor.util.KoDate;

/**
 * Chart node with a date x-axis and a number y-axis.
 */
public class KoDateChartNode extends KoChartNode<KoDate, Number> {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public KoDateChartNode(KoDateChart chart) {
		// The axes must be built here because initialize casts getXAxis and getYAxis to these
		// exact types.
		super(chart, new KoDateAxisNode(), new KoNumberAxisNode());
		initialize();
	}

	/**
	 * Get components ready for use.
	 */
	private void initialize() {
		KoDateAxisNode xAxis = (KoDateAxisNode) getXAxis();
		KoNumberAxisNode yAxis = (KoNumberAxisNode) getYAxis();

		// Every bound change on either axis causes a full redraw, so zooming or panning one axis
		// repaints everything.
		xAxis.lowerBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		xAxis.upperBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		yAxis.lowerBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		yAxis.upperBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
	}

	@Override
	protected Comparator<KoChartPoint<KoDate, Number>> getComparator() {
		return new Comparator<KoChartPoint<KoDate, Number>>() {
			@Override
			public int compare(KoChartPoint<KoDate, Number> p1, KoChartPoint<KoDate, Number> p2) {
				// Earlier dates sort first, and two dates that are neither before nor after each
				// other count as equal; both x values must be non-null.
				if (p1.getXValue().before(p2.getXValue())) {
					return -1;
				} else if (p1.getXValue().after(p2.getXValue())) {
					return 1;
				}
				return 0;
			}
		};
	}

	@Override
	public KoDateChart getChart() {
		return (KoDateChart) super.getChart();
	}
}
