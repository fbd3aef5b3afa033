package iras.misc;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * DecimalFormat which switches to scientific notation for numbers whose
 * decimal exponent is at least the threshold in size (large or small).
 */
public class ScientificFormat extends DecimalFormat
{
	private static final long serialVersionUID = -3522513460281311066L;

	// exponent size from which numbers are written in scientific notation
	private int threshold = 4;
	private DecimalFormat scientific;

	public ScientificFormat(String pattern)
	{
		super(pattern);
		// Same pattern with an exponent, for example "0.00" becomes "0.00E0".
		scientific = new DecimalFormat(pattern + "E0");
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	public int getThreshold()
	{
		return threshold;
	}

	public StringBuffer format(double number, StringBuffer result, FieldPosition position)
	{
		// With threshold 4, 12345 (exponent 4) and 0.0005 (exponent -4) go scientific; 0.005
		// (exponent -3) does not.
		double a = Math.abs(number);
		// Zero, infinities and NaN have no usable log10 and stay plain.
		if(a != 0 && !Double.isInfinite(a) && !Double.isNaN(a)
				&& Math.abs(Math.floor(Math.log10(a))) >= threshold)
			return scientific.format(number, result, position);
		return super.format(number, result, position);
	}

	public StringBuffer format(long number, StringBuffer result, FieldPosition position)
	{
		// Longs beyond 2^53 are rounded to the nearest double.
		return format((double)number, result, position);
	}
}
