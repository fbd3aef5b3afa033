/*
 * Charts points with numeric x and y values on two number axis nodes. It redraws whenever either
 * axis changes a bound or the chart area's border changes, and it orders points by the double
 * value of x.
 */
package vellelor.chart.components;

import java.util.Comparator;

import javafx.beans.value.ChangeListener;
import javafx.scene.layout.Border;

import vellelor.chart.KoChartPoint;
import vellelor.chart.KoNumberChart;
import vellelor.chart.axis.components.KoNumberAxisNode;

/**
 * Chart node with number x and y axes.
 */
public class KoNumberChartNode extends KoChartNode<Number, Number> {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public KoNumberChartNode(KoNumberChart chart) {
		// Both axes are number axis nodes, which initialize relies on when it casts them.
		super(chart, new KoNumberAxisNode(), new KoNumberAxisNode());
		initialize();
	}

	/**
	 * Get components ready for use.
	 */
	private void initialize() {
		KoNumberAxisNode xAxis = (KoNumberAxisNode) getXAxis();
		KoNumberAxisNode yAxis = (KoNumberAxisNode) getYAxis();

		xAxis.lowerBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		xAxis.upperBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		yAxis.lowerBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		yAxis.upperBoundProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> draw());
		// A border change alters the plotting space, so it also triggers a redraw.
		getChartArea().borderProperty().addListener((ChangeListener<Border>) (observable, oldValue, newValue) -> draw());
	}

	/**
	 * Clean up code resources. Does nothing.
	 */
	public void dispose() {
	}

	@Override
	protected Comparator<KoChartPoint<Number, Number>> getComparator() {
		return new Comparator<KoChartPoint<Number, Number>>() {
			@Override
			public int compare(KoChartPoint<Number, Number> p1, KoChartPoint<Number, Number> p2) {
				// Comparing through doubleValue lets mixed Number types sort together; for
				// example, Double 2.5 sorts before Integer 3. A NaN x value is neither less nor
				// greater, so it compares equal to any point.
				if (p1.getXValue().doubleValue() < p2.getXValue().doubleValue()) {
					return -1;
				} else if (p1.getXValue().doubleValue() > p2.getXValue().doubleValue()) {
					return 1;
				}
				return 0;
			}
		};
	}
}
