/*
 * Carries a changed Variable: fireEvent stores it before calling update(), and the per-listener
 * hook passes this event to variableChanged; getVariable is null until the first fire.
 */
package iras.mathparser.events;

import iras.events.Event;
import iras.mathparser.Variable;

public class VariableChangedEvent extends Event<VariableChangedListener> {

	private static final long serialVersionUID = 1L;

	private Variable variable = null;

	public void fireEvent(Variable variable) {
		this.variable = variable;
		update();
	}

	@Override
	protected void update(VariableChangedListener l) {
		l.variableChanged(this);
	}

	public Variable getVariable() {
		return variable;
	}
}
