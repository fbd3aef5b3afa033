/*
 * Number axis for a JavaFX chart whose bounds, tick unit, label and opacity are bound to a KoAxis
 * model in setAxis. The model's side is bound back to this node. setRange ignores requests, and
 * getRange packs lower, upper and unit for calculateTickValues. Ticks fall on whole multiples of
 * the unit, with no minor ticks. Labels switch to scientific notation for large values or tiny
 * units, and otherwise show enough decimals for the unit.
 */
package vellelor.chart.axis.components;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.geometry.Side;
import javafx.scene.chart.ValueAxis;

import vellelor.chart.axis.KoAxis;
import vellelor.property.KoDoubleProperty;

/**
 * JavaFX axis node that shows a number axis. Its bounds, tick unit and label follow the
 * KoAxis it is set to, and it tells the KoAxis on which side of the chart it lies.
 */
public class KoNumberAxisNode extends ValueAxis<Number> implements KoAxisNode<Number> {

	/** Most tick marks drawn, whatever the tick unit */
	private static final int MAX_TICKS = 1000;

	private KoAxis<Number> axis;

	/**
	 * The tick unit is 5.0 until setAxis binds it to the model.
	 */
	private KoDoubleProperty tickUnit = new KoDoubleProperty(5.0);

	/**
	 * Constructor
	 */
	public KoNumberAxisNode() {
		setAutoRanging(false);
		setMinorTickVisible(false);
		setAnimated(false);
		tickUnit.addListener((observable, oldValue, newValue) -> invalidateRange());
	}

	@Override
	public void setAxis(KoAxis<Number> axis) {
		if (this.axis != null) {
			lowerBoundProperty().unbind();
			upperBoundProperty().unbind();
			tickUnit.unbind();
			labelProperty().unbind();
			opacityProperty().unbind();
			this.axis.sideProperty().unbind();
		}
		this.axis = axis;
		if (axis == null)
			return;

		// The model's min holds a Number, and this binding converts it to the double that the
		// lower bound property holds.
		lowerBoundProperty().bind(Bindings.createDoubleBinding(() -> axis.minProperty().get().doubleValue(), axis.minProperty()));
		upperBoundProperty().bind(Bindings.createDoubleBinding(() -> axis.maxProperty().get().doubleValue(), axis.maxProperty()));
		tickUnit.bind(axis.tickUnitProperty());
		labelProperty().bind(axis.labelProperty());
		opacityProperty().bind(Bindings.when(axis.displayAxisProperty()).then(1.0).otherwise(0.0));
		if (getSide() == null)
			setSide(Side.BOTTOM);
		axis.sideProperty().bind(sideProperty());
	}

	@Override
	protected List<Number> calculateMinorTickMarks() {
		return Collections.emptyList();
	}

	@Override
	protected void setRange(Object range, boolean animate) {
		// The bounds follow the KoAxis; nothing to set.
	}

	@Override
	protected Object getRange() {
		return new double[] { getLowerBound(), getUpperBound(), tickUnit.get() };
	}

	@Override
	protected List<Number> calculateTickValues(double length, Object range) {
		double[] r = (double[]) range;
		// Sorting the ends lets reversed bounds still produce ascending ticks.
		double lower = Math.min(r[0], r[1]);
		double upper = Math.max(r[0], r[1]);
		double unit = r[2];
		List<Number> ticks = new ArrayList<>();
		// The result is empty when the unit is zero, negative or NaN, when a bound is not finite,
		// or when more than 1000 ticks would be needed.
		if (!(unit > 0) || !Double.isFinite(lower) || !Double.isFinite(upper) || (upper - lower) / unit > MAX_TICKS)
			return ticks;
		// The small tolerances keep a bound that sits on a multiple despite rounding. For lower
		// 2.3, upper 17 and unit 5, k starts at ceil(0.46) = 1, giving 5, 10 and 15; 20 passes 17
		// and stops the loop.
		for (long k = (long) Math.ceil(lower / unit - 1e-9); k * unit <= upper + unit * 1e-9; k++) {
			ticks.add(k * unit);
		}
		return ticks;
	}

	@Override
	protected String getTickMarkLabel(Number value) {
		double unit = tickUnit.get();
		double big = Math.max(Math.abs(getLowerBound()), Math.abs(getUpperBound()));
		DecimalFormat format;
		if (big >= 1e5 || (unit > 0 && unit < 1e-4))
			format = new DecimalFormat("0.###E0");
		else {
			// For unit 0.25, ceil(0.60) + 1 = 2 gives "0.##". Unit 5 gives 1 decimal, and unit 100
			// gives 0, so "0". A non-positive unit falls back to 2 decimals; the # signs drop
			// trailing zeros.
			int decimals = unit > 0 ? Math.max(0, (int) Math.ceil(-Math.log10(unit)) + 1) : 2;
			format = new DecimalFormat(decimals == 0 ? "0" : "0." + "#".repeat(decimals));
		}
		return format.format(value.doubleValue());
	}
}
