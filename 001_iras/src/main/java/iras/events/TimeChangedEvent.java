/*
 * Event that carries a time to TimeChangedListeners: fireEvent stores the time, then calls
 * update(), and update(l) calls timeChanged on one listener.
 */
package iras.events;

import iras.units.time.Time;

public class TimeChangedEvent extends Event<TimeChangedListener>
{
	private static final long serialVersionUID = -3350745327415386912L;

	private Time time = null;

	public TimeChangedEvent()
	{
	}

	public void fireEvent(Time time)
	{
		this.time = time;
		update();
	}

	protected void update(TimeChangedListener l)
	{
		l.timeChanged(this);
	}
}
