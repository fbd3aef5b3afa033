/*
 * Callback for FunctionChangedEvent; the changed function comes from the event's getFunction.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface FunctionChangedListener extends EventListener {

	void functionChanged(FunctionChangedEvent evt);
}
