/*
 * Combines a list of functions into one by multiplying (SCALE) or adding (ADD) their values at
 * each x. It registers as a listener on every member it adds, and each member change is announced
 * again through this object's own update.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * MultiFunction
 * 
 * A functional way of combining functions. This function listens for any
 * changes in the functions and updates accordingly. It is a way of combining
 * multiple functions and evaluating them together.
 * 
 * 
 */
public class MultiFunction extends Function implements Serializable,
		FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	public static final int SCALE = 0;
	public static final int ADD = 1;

	private ArrayList<Function> functions = new ArrayList<Function>();

	private int operation = SCALE;

	public MultiFunction() {

	}

	public MultiFunction(Function f) {
		addFunction(f);
	}

	/**
	 * Only AnalyticFunction members receive the value; other members are skipped.
	 */
	public void setVariable(String name, double value) {
		for (int i = 0; i < functions.size(); i++) {
			Function f = functions.get(i);
			if (f instanceof AnalyticFunction) {
				AnalyticFunction aF = (AnalyticFunction) f;
				aF.setVariable(name, value);
			}
		}
	}

	public ArrayList<Function> getList() {
		return functions;
	}

	public void addFunction(Function f) {
		if (f == null) {
			return;
		}
		functions.add(f);
		f.addChangedListener(this);
	}

	public void removeFunction(Function f) {
		functions.remove(f);
		f.removeChangedListener(this);
	}

	public void setOperation(int o) {
		operation = o;
	}

	public int getOperation() {
		return operation;
	}

	public void clear() {
		functions.clear();
	}

	public void copy(Function f) {
		if (!(f instanceof MultiFunction)) {
			return;
		}
		MultiFunction aF = (MultiFunction) f;
		clear();
		for (int i = 0; i < aF.functions.size(); i++) {
			// Members are copied with Function.copy. A member whose copy fails yields null, and
			// addFunction drops it.
			addFunction(aF.functions.get(i).copy());
		}

		setOperation(aF.getOperation());
	}

	@Override
	public double getY(double x, Variable... variables) {
		// With no members the result is 0. Otherwise the first value is combined with the rest in
		// list order, so values 2 and 3 give 6 under SCALE and 5 under ADD. Any other operation
		// value returns the first member's value alone.
		if (functions.size() <= 0) {
			return 0.0;
		}
		double value = functions.get(0).getY(x, variables);
		for (int i = 1; i < functions.size(); i++) {
			Function f = functions.get(i);
			if (operation == SCALE) {
				value *= f.getY(x, variables);
			} else if (operation == ADD) {
				value += f.getY(x, variables);
			}
		}
		return value;
	}

	@Override
	public double integrate(double xMin, double xMax, int steps) {
		// A sum is integrated term by term. A product has no such split, so it goes through
		// quadrature of the combined getY.
		if (operation == ADD) {
			double sum = 0;
			for (int i = 0; i < functions.size(); i++) {
				sum += functions.get(i).integrate(xMin, xMax, steps);
			}
			return sum;
		}
		return super.integrate(xMin, xMax, steps);
	}

	public void functionChanged(FunctionChangedEvent evt) {
		update();
	}

	protected Object readResolve() {
		// Attaches this object as a listener to every member again after deserialization, so
		// member changes reach update.
		for (int i = 0; i < functions.size(); i++) {
			functions.get(i).addChangedListener(this);
		}
		return this;
	}

}
