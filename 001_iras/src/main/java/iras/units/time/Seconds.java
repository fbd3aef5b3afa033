/*
 * The base time unit of 1 second, shown as "s".
 */
package iras.units.time;

public class Seconds extends TimeUnits
{
	private static final long serialVersionUID = -1175387766702183516L;

	public Seconds()
	{
	}

	protected double seconds()
	{
		return 1.0;
	}

	public String toString()
	{
		return "s";
	}
}
