/*
 * Listener interface called with a TimeChangedEvent when a time changes.
 */
package iras.events;

import java.util.EventListener;

public interface TimeChangedListener extends EventListener
{
	void timeChanged(TimeChangedEvent evt);
}
