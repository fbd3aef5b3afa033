/*
 * Converts distances through meters, using each subclass's size in meters.
 */
package iras.units.distance;

import iras.units.Units;

public abstract class DistanceUnits extends Units
{
	private static final long serialVersionUID = -2480913346127351570L;

	public DistanceUnits()
	{
	}

	// Meters in one of these units.
	protected abstract double meters();

	public static double convert(double value, DistanceUnits fromUnits, DistanceUnits toUnits)
	{
		// For example, 3 km to m is 3 * 1000 / 1 = 3000.
		return value * fromUnits.meters() / toUnits.meters();
	}
}
