/*
 * Chart data backed by a function. It subscribes to the function's change events and re-fires them
 * as its own data change events. Subclasses choose the function type and the default drawing type.
 */
package iras.chart.data;

import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.Function;

/**
 * Chart data given by a function; the chart redraws it whenever the function changes.
 */
public abstract class FunctionData<F extends Function> extends ChartData implements FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	private F function;

	protected FunctionData(F function, String type) {
		this.function = function;
		// Subscribes so that edits to the function fire this data's change event.
		function.addChangedListener(this);
		getParameters().setType(type);
	}

	protected FunctionData(String name, F function, String type) {
		super(name);
		this.function = function;
		function.addChangedListener(this);
		getParameters().setType(type);
	}

	public F getFunction() {
		return function;
	}

	public void setFunction(F function) {
		// Unsubscribes from the old function first, so the old function no longer triggers this
		// data.
		this.function.removeChangedListener(this);
		this.function = function;
		function.addChangedListener(this);
		fireChangedEvent();
	}

	public void functionChanged(FunctionChangedEvent evt) {
		fireChangedEvent();
	}

	@Override
	public Object readResolve() {
		// After deserialization, this registers as a listener again so that changes to the
		// function that was read in still reach this data.
		super.readResolve();
		function.addChangedListener(this);
		return this;
	}
}
