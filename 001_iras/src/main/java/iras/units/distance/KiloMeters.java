/*
 * A distance unit of 1000 meters, shown as "km".
 */
package iras.units.distance;

public class KiloMeters extends DistanceUnits
{
	private static final long serialVersionUID = -3569457417045012398L;

	public KiloMeters()
	{
	}

	protected double meters()
	{
		return 1000.0;
	}

	public String toString()
	{
		return "km";
	}
}
