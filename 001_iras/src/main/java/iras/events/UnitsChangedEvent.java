/*
 * Event that carries Units to UnitsChangedListeners: fireEvent stores the units, which getUnits
 * returns, then calls update(), and update(l) calls unitsChanged on one listener.
 */
package iras.events;

import iras.units.Units;

public class UnitsChangedEvent extends Event<UnitsChangedListener>
{
	private static final long serialVersionUID = -2160531541395567183L;

	/**
	 * Being transient, the units are not serialized, so a deserialized event returns null from
	 * getUnits.
	 */
	private transient Units units = null;

	public UnitsChangedEvent()
	{
	}

	public Units getUnits()
	{
		return units;
	}

	public void fireEvent(Units units)
	{
		this.units = units;
		update();
	}

	protected void update(UnitsChangedListener l)
	{
		l.unitsChanged(this);
	}
}
