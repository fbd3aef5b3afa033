/*
 * Text field that holds a double, shown with numDecimals decimals through KoDecimalFormat and read
 * back by parsing its text.
 */
package vellelor.components;

import javafx.util.StringConverter;
import javafx.util.converter.DoubleStringConverter;

import vellelor.text.KoDecimalFormat;

public class KoDoubleField extends KoTextField
{
	// VARIABLES

	private int numDecimals = 4;
	private KoDoubleStringConverter converter = new KoDoubleStringConverter();

	// CONSTRUCTOR

	public KoDoubleField()
	{
		this(4);
	}

	public KoDoubleField(int numDecimals)
	{
		this.numDecimals = numDecimals;
		initialize();
	}

	private void initialize()
	{
		setPrefSize(100, 30);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
	}

	// METHODS

	@Override
	protected StringConverter getStringConverter()
	{
		return converter;
	}

	/**
	 * As an inner class it reads numDecimals on each call, so a changed count applies to the next
	 * formatting.
	 */
	public class KoDoubleStringConverter extends DoubleStringConverter
	{
		@Override
		public String toString(Double value)
		{
			if (value == null)
				return "";

			int prec = numDecimals;
			KoDecimalFormat format = new KoDecimalFormat(prec);
			String s = format.format(value);

			return s;
		}
	}

	// GETTERS & SETTERS

	public final double getValue()
	{
		Double v;
		try
		{
			v = (Double) getStringConverter().fromString(getText());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}

		if (v == null)
			return 0;

		return v;
	}

	public void setValue(double value)
	{
		setText(getStringConverter().toString(value));
	}

	public int getNumDecimals() { return numDecimals; }
	public void setNumDecimals(int numDecimals)
	{
		if (numDecimals == getNumDecimals())
			return;

		this.numDecimals = numDecimals;

		// Reformats the shown value from its current text, so digits dropped under an earlier,
		// smaller count are not recovered.
		setValue(getValue());
	}
}
