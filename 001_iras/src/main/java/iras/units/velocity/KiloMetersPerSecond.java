/*
 * A velocity unit of 1000 meters per second, shown as "km/s".
 */
package iras.units.velocity;

public class KiloMetersPerSecond extends VelocityUnits
{
	private static final long serialVersionUID = 3903427390542779851L;

	public KiloMetersPerSecond()
	{
	}

	protected double metersPerSecond()
	{
		return 1000.0;
	}

	public String toString()
	{
		return "km/s";
	}
}
