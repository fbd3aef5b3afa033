/*
 * Receives a GenericEvent, whose getObject returns the object given to fireEvent.
 */
package iras.events;

import java.util.EventListener;

public interface GenericEventListener extends EventListener
{
	void eventPerformed(GenericEvent evt);
}
