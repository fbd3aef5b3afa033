/*
 * Listener interface called with a UnitsChangedEvent when units change.
 */
package iras.events;

import java.util.EventListener;

public interface UnitsChangedListener extends EventListener
{
	void unitsChanged(UnitsChangedEvent evt);
}
