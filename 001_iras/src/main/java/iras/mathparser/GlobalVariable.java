package iras.mathparser;

import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

/**
 * A variable shared by all functions through the {@link VariableManager}; it
 * tells its listeners when its value changes.
 */
public class GlobalVariable extends Variable {

	private static final long serialVersionUID = 1L;

	private VariableChangedEvent evt = new VariableChangedEvent();

	public GlobalVariable(String name, double value) {
		super(name, value);
	}

	@Override
	public void setValue(double value) {
		// The value is stored before the event, so listeners read the new value. The event fires
		// on every call, even when the value is unchanged.
		super.setValue(value);
		evt.fireEvent(this);
	}

	public void addChangedListener(VariableChangedListener l) {
		evt.addEventListener(l);
	}

	public void removeChangedListener(VariableChangedListener l) {
		evt.removeEventListener(l);
	}
}
