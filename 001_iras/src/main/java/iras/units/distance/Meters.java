/*
 * The base distance unit of 1 meter, shown as "m".
 */
package iras.units.distance;

public class Meters extends DistanceUnits
{
	private static final long serialVersionUID = 4171350744523542081L;

	public Meters()
	{
	}

	protected double meters()
	{
		return 1.0;
	}

	public String toString()
	{
		return "m";
	}
}
