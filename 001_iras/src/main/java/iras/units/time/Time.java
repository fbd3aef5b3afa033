/*
 * Holds an amount of time together with its unit, starting at 0 seconds. The value can be read in
 * any TimeUnits through TimeUnits.convert. convert() rewrites the stored value into a new unit and
 * fires a change event to its listeners. The listener list is transient and is rebuilt by
 * readResolve after deserialization.
 */
package iras.units.time;

import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

// A length of time in given units.
public class Time implements Serializable
{
	private static final long serialVersionUID = 2281672915380473011L;

	private double value = 0;
	private TimeUnits units = new Seconds();
	/**
	 * Listeners are not serialized, so a deserialized Time starts with none.
	 */
	private transient TimeChangedEvent changedEvent = new TimeChangedEvent();

	public Time()
	{
	}

	public Time(double value, TimeUnits units)
	{
		this.value = value;
		this.units = units;
	}

	public double get(TimeUnits toUnits)
	{
		return TimeUnits.convert(value, units, toUnits);
	}

	public void convert(TimeUnits toUnits)
	{
		// The value must be converted while units still holds the old unit. Setting units first
		// would make the conversion a no-op.
		value = get(toUnits);
		units = toUnits;
		changedEvent.fireEvent(this);
	}

	public void addChangedListener(TimeChangedListener l)
	{
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(TimeChangedListener l)
	{
		changedEvent.removeEventListener(l);
	}

	protected Object readResolve() throws ObjectStreamException
	{
		// Without this line the transient field would be null after deserialization, and convert()
		// or adding a listener would fail.
		changedEvent = new TimeChangedEvent();
		return this;
	}
}
