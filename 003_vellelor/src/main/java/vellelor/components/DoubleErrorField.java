/*
 * Text field that shows two KoDoubleProperty values as value, then ±, then error, each formatted
 * by a KoDecimalFormat built with numDecimals. setValueProperty and setErrorProperty attach one
 * shared listener, updateMethod, so any change to either property rebuilds the whole text. No text
 * is written until both properties are present.
 */
package vellelor.components;

import javafx.beans.value.ChangeListener;
import javafx.util.StringConverter;
import javafx.util.converter.DoubleStringConverter;

import vellelor.property.KoDoubleProperty;
import vellelor.text.KoDecimalFormat;

public class DoubleErrorField extends KoTextField {

	private int numDecimals = 4;

	private KoDoubleStringConverter converter = new KoDoubleStringConverter();

	private static final String pmString = "\u00B1";

	private KoDoubleProperty valueProperty;
	private KoDoubleProperty errorProperty;

	/**
	 * One shared instance, so removeListener gets the very object that addListener received and
	 * swapping a property detaches the old one.
	 */
	private ChangeListener updateMethod;

	public DoubleErrorField() {
		this(4);
	}

	public DoubleErrorField(int numDecimals) {
		this.numDecimals = numDecimals;
		initialize();
	}

	private void initialize() {
		setPrefSize(100, 30);
		// NEGATIVE_INFINITY is USE_PREF_SIZE in JavaFX, so the minimum equals the 100 by 30
		// preferred size.
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

		updateMethod = (val, oldval, newVal) -> {
			update();
		};
	}

	@Override
	protected StringConverter getStringConverter() {
		return converter;
	}

	/**
	 * Returns early while either property is missing. Example: value 1.5 and error 0.02 produce
	 * the two formatted numbers joined by the ± sign.
	 */
	private void update() {
		if (valueProperty == null || errorProperty == null)
			return;
		String s = converter.toString(valueProperty.doubleValue()) + pmString
				+ converter.toString(errorProperty.doubleValue());
		setText(s);
	}

	/**
	 * Inner, not static, so each toString reads the field's current numDecimals; a null value
	 * becomes an empty string.
	 */
	public class KoDoubleStringConverter extends DoubleStringConverter {
		@Override
		public String toString(Double value) {
			if (value == null) {
				return "";
			}
			int prec = numDecimals;
			KoDecimalFormat format = new KoDecimalFormat(prec);
			String s = format.format(value);
			return s;
		}
	}

	public void setValueProperty(KoDoubleProperty p) {
		if (valueProperty != null)
			valueProperty.removeListener(updateMethod);
		valueProperty = p;
		// p must be non-null. Text is not refreshed here: it first appears when either property
		// changes after both are set.
		valueProperty.addListener(updateMethod);
	}

	public void setErrorProperty(KoDoubleProperty p) {
		if (errorProperty != null)
			errorProperty.removeListener(updateMethod);
		errorProperty = p;
		errorProperty.addListener(updateMethod);
	}

	/**
	 * An unchanged count returns without redrawing; otherwise the existing text is reformatted at
	 * once.
	 */
	public void setNumDecimals(int numDecimals) {
		if (numDecimals == this.numDecimals)
			return;
		this.numDecimals = numDecimals;
		update();
	}

}
