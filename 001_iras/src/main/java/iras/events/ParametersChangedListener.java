/*
 * Receives a ParametersChangedEvent carrying the changed Parameters and an optional parameter
 * name.
 */
package iras.events;

import java.util.EventListener;

public interface ParametersChangedListener extends EventListener
{
	void parametersChanged(ParametersChangedEvent evt);
}
