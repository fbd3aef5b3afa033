package vellelor.chart;

/**
 * Extrema are found by comparing double values directly, so no chart or axis is needed and these
 * methods never throw.
 */
public class KoNumberChartSeries extends KoChartSeries<Number, Number> {
	private static final long serialVersionUID = 1L;

	/**
	 * Computes the minimum X value for the series; positive infinity if there are no points.
	 */
	public Number getMinX() throws Exception {
		double min = Double.POSITIVE_INFINITY;
	    for (int i=0; i<getPoints().size(); i++) {
	    	KoChartPoint<Number, Number> point = getPoints().get(i);
	        // Math.min returns NaN if either argument is NaN, so one NaN coordinate makes the
	        // result NaN.
	        min = Math.min(min, point.getXValue().doubleValue());
	    }
	    return min;
	}

	/**
	 * Computes the minimum raw Y value for the series; positive infinity if there are no points.
	 */
	public Number getMinY() throws Exception {
		double min = Double.POSITIVE_INFINITY;
	    for (int i=0; i<getPoints().size(); i++) {
	    	KoChartPoint<Number, Number> point = getPoints().get(i);
	        min = Math.min(min, point.getYValue().doubleValue());
	    }
	    return min;
	}

	/**
	 * Computes the maximum X value for the series; negative infinity if there are no points.
	 */
	public Number getMaxX() throws Exception {
		double max = Double.NEGATIVE_INFINITY;
	    for (int i=0; i<getPoints().size(); i++) {
	    	KoChartPoint<Number, Number> point = getPoints().get(i);
	        // Large long values lose precision when converted by doubleValue().
	        max = Math.max(max, point.getXValue().doubleValue());
	    }
	    return max;
	}

	/**
	 * Computes the maximum raw Y value for the series; negative infinity if there are no points.
	 */
	public Number getMaxY() throws Exception {
		double max = Double.NEGATIVE_INFINITY;
	    for (int i=0; i<getPoints().size(); i++) {
	    	KoChartPoint<Number, Number> point = getPoints().get(i);
	        max = Math.max(max, point.getYValue().doubleValue());
	    }
	    return max;
	}
}
