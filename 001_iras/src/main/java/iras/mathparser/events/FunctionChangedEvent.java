/*
 * Carries a changed function: fireEvent stores it before calling update(), and the per-listener
 * hook hands this event to functionChanged; getFunction is null until the first fire.
 */
package iras.mathparser.events;

import iras.events.Event;
import iras.mathparser.functions.Function;

public class FunctionChangedEvent extends Event<FunctionChangedListener> {

	private static final long serialVersionUID = 1L;

	private Function function = null;

	public void fireEvent(Function function) {
		this.function = function;
		update();
	}

	@Override
	protected void update(FunctionChangedListener l) {
		l.functionChanged(this);
	}

	public Function getFunction() {
		return function;
	}
}
