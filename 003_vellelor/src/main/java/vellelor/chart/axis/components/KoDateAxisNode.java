/*
 * Date axis for a JavaFX chart whose state comes from a KoAxis model. setAxis binds the lower and
 * upper bounds, label and opacity to the KoAxis, and binds the model's side to this node. Range
 * changes only arrive through those bindings: autoRange and getRange return the bound pair, and
 * setRange ignores what JavaFX passes in. Positions come from linear interpolation of getTime
 * values over the node's width, or its height when it is vertical. Ticks are evenly spaced between
 * the bounds, and their labels are formatted as dd-MM-yy.
 */
package vellelor.chart.axis.components;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Side;
import javafx.scene.chart.Axis;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.KoDateAxis;
import vellelor.util.KoDate;
import vellelor.util.KoDateUtils;

/**
 * JavaFX axis node that shows a date axis. Its bounds and label follow the KoAxis it is
 * set to, and it tells the KoAxis on which side of the chart it lies.
 */
public class KoDateAxisNode extends Axis<KoDate> implements KoAxisNode<KoDate> {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd-MM-yy");

	private KoAxis<KoDate> axis;

	/**
	 * The default bounds are built from 0 and 1 and hold until setAxis binds them to the model.
	 */
	private ObjectProperty<KoDate> lowerBound = new SimpleObjectProperty<>(new KoDate(0));

	private ObjectProperty<KoDate> upperBound = new SimpleObjectProperty<>(new KoDate(1));

	/**
	 * Constructor
	 */
	public KoDateAxisNode() {
		// Auto-ranging is off, so JavaFX never derives a range from the data; the range always
		// comes from the bound properties.
		setAutoRanging(false);
		setAnimated(false);
		// A change pushed by the model's min or max invalidates the range, so the axis lays out
		// and redraws its ticks again.
		lowerBound.addListener((observable, oldValue, newValue) -> invalidateRange());
		upperBound.addListener((observable, oldValue, newValue) -> invalidateRange());
	}

	@Override
	public void setAxis(KoAxis<KoDate> axis) {
		// Links to the previous model must be released before rebinding, or the old KoAxis would
		// keep following this node's side.
		if (this.axis != null) {
			lowerBound.unbind();
			upperBound.unbind();
			labelProperty().unbind();
			opacityProperty().unbind();
			this.axis.sideProperty().unbind();
		}
		this.axis = axis;
		// A null axis only detaches; the bounds keep their last values.
		if (axis == null)
			return;

		lowerBound.bind(axis.minProperty());
		upperBound.bind(axis.maxProperty());
		labelProperty().bind(axis.labelProperty());
		// A hidden axis is made fully transparent rather than removed, so it still takes its
		// layout space.
		opacityProperty().bind(Bindings.when(axis.displayAxisProperty()).then(1.0).otherwise(0.0));
		// If no side was set, the node defaults to the bottom before the model's side is bound to
		// it.
		if (getSide() == null)
			setSide(Side.BOTTOM);
		axis.sideProperty().bind(sideProperty());
	}

	public ObjectProperty<KoDate> lowerBoundProperty() {
		return lowerBound;
	}

	public ObjectProperty<KoDate> upperBoundProperty() {
		return upperBound;
	}

	private double getLength() {
		// A null side counts as horizontal and uses the width.
		return getSide() != null && getSide().isVertical() ? getHeight() : getWidth();
	}

	@Override
	protected Object autoRange(double length) {
		return getRange();
	}

	@Override
	protected void setRange(Object range, boolean animate) {
		// The bounds follow the KoAxis; nothing to set.
	}

	@Override
	protected Object getRange() {
		return new KoDate[] { lowerBound.get(), upperBound.get() };
	}

	@Override
	public double getZeroPosition() {
		return Double.NaN;
	}

	@Override
	public double getDisplayPosition(KoDate value) {
		double min = lowerBound.get().getTime();
		// d is the value's fraction of the span. With min 1000, max 2000 and value 1750, d is
		// 0.75. A horizontal axis 400 wide gives 300; a vertical one gives 400 * 0.25 = 100,
		// because screen y grows downward.
		double d = (value.getTime() - min) / (upperBound.get().getTime() - min);
		if (getSide() != null && getSide().isVertical())
			return getLength() * (1 - d);
		return getLength() * d;
	}

	@Override
	public KoDate getValueForDisplay(double displayPosition) {
		// This is the inverse of getDisplayPosition, including the flip for vertical axes.
		double d = displayPosition / getLength();
		if (getSide() != null && getSide().isVertical())
			d = 1 - d;
		double min = lowerBound.get().getTime();
		return toRealValue(min + d * (upperBound.get().getTime() - min));
	}

	@Override
	public boolean isValueOnAxis(KoDate value) {
		// Both ends count as on the axis.
		return !value.before(lowerBound.get()) && !value.after(upperBound.get());
	}

	@Override
	public double toNumericValue(KoDate value) {
		return value.getTime();
	}

	@Override
	public KoDate toRealValue(double value) {
		// The cast truncates any fractional part toward zero.
		return new KoDate((long) value);
	}

	@Override
	protected List<KoDate> calculateTickValues(double length, Object range) {
		KoDate[] r = (KoDate[]) range;
		// A positive numTicks on a KoDateAxis is used as given; otherwise there is one tick per
		// 100 pixels, with at least 2. For example, length 450 gives 4 ticks, and min 0, max 3000
		// gives 0, 1000, 2000, 3000.
		int num = axis instanceof KoDateAxis ? ((KoDateAxis) axis).numTicksProperty().get() : 0;
		if (num <= 0)
			num = Math.max(2, (int) (length / 100));
		List<KoDate> ticks = new ArrayList<>();
		double min = r[0].getTime();
		double max = r[1].getTime();
		for (int i = 0; i < num; i++) {
			// When num is 1, the single tick goes at min, so num - 1 is never used as a divisor.
			ticks.add(toRealValue(num == 1 ? min : min + i * (max - min) / (num - 1)));
		}
		return ticks;
	}

	@Override
	protected String getTickMarkLabel(KoDate value) {
		return FORMAT.format(KoDateUtils.toDate(value));
	}
}
