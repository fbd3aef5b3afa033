/*
 * Converts time values through seconds, using each subclass's length in seconds.
 */
package iras.units.time;

import iras.units.Units;

public abstract class TimeUnits extends Units
{
	private static final long serialVersionUID = 6011934519431520374L;

	public TimeUnits()
	{
	}

	// Seconds in one of these units.
	protected abstract double seconds();

	public static double convert(double value, TimeUnits fromUnits, TimeUnits toUnits)
	{
		// For example, 2 s to s is 2 * 1 / 1 = 2.
		return value * fromUnits.seconds() / toUnits.seconds();
	}
}
