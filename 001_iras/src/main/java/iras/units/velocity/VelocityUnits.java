/*
 * Converts velocities through meters per second, using each subclass's size in that unit.
 */
package iras.units.velocity;

import iras.units.Units;

public abstract class VelocityUnits extends Units
{
	private static final long serialVersionUID = -8843425713373497630L;

	public VelocityUnits()
	{
	}

	// Meters per second in one of these units.
	protected abstract double metersPerSecond();

	public static double convert(double value, VelocityUnits fromUnits, VelocityUnits toUnits)
	{
		// For example, 5 km/s to m/s is 5 * 1000 / 1 = 5000.
		return value * fromUnits.metersPerSecond() / toUnits.metersPerSecond();
	}
}
