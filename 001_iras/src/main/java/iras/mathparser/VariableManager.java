/*
 * Keeps one shared registry of GlobalVariable objects and relays their changes. Each added
 * variable gets this manager as its listener, and variableChanged fires the change again through
 * the manager's own event. Subscribers such as AnalyticFunction therefore hear about any global
 * variable through a single registration.
 */
package iras.mathparser;

import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

import java.util.ArrayList;

public class VariableManager implements VariableChangedListener {

	private static VariableManager ref = null;

	private VariableChangedEvent evt = new VariableChangedEvent();
	private ArrayList<GlobalVariable> variables = new ArrayList<GlobalVariable>();

	private VariableManager() {

	}

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static VariableManager instance() {
		if (ref == null) {
			ref = new VariableManager();
		}
		return ref;
	}

	public void addVariable(GlobalVariable v) {
		variables.add(v);
		v.addChangedListener(this);
	}

	public void removeVariable(GlobalVariable v) {
		variables.remove(v);
		v.removeChangedListener(this);
		update(v);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<GlobalVariable> getVariables() {
		return variables;
	}

	public void clear() {
		for (int i = 0; i < variables.size(); i++) {
			GlobalVariable v = variables.get(i);
			v.removeChangedListener(this);
			// The i-- keeps the index at 0 after each removal, so every entry is dropped. Unlike
			// removeVariable, no event is fired.
			variables.remove(i--);
		}
	}

	public void addChangedListener(VariableChangedListener l) {
		evt.addEventListener(l);
	}

	public void removeChangedListener(VariableChangedListener l) {
		evt.removeEventListener(l);
	}

	protected void update(Variable v) {
		evt.fireEvent(v);
	}

	public void update() {
		evt.fireEvent(null);
	}

	public GlobalVariable getVariable(String v) {
		for (int i = 0; i < variables.size(); i++) {
			if (variables.get(i).getName().equals(v)) {
				return variables.get(i);
			}
		}
		return null;
	}

	@Override
	public void variableChanged(VariableChangedEvent evt) {
		update(evt.getVariable());
	}

}
