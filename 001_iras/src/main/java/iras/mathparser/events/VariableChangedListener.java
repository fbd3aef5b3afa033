/*
 * Callback for VariableChangedEvent; the changed Variable comes from the event's getVariable.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface VariableChangedListener extends EventListener {

	void variableChanged(VariableChangedEvent evt);
}
