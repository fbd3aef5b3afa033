/*
 * A chart point whose X and Y values are both numbers.
 */
package vellelor.chart;

public class KoNumberChartPoint extends KoChartPoint<Number, Number> {
	private static final long serialVersionUID = 1L;

	public KoNumberChartPoint(Number x, Number y) {
		super(x, y);
	}
}
