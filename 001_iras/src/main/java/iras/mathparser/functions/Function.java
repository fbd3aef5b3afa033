/*
 * Base class for every function of x, where subclasses supply getY and copy(Function). On top of
 * getY, this class provides the change event, a reflective copy, a numeric derivative and
 * quadrature integration.
 */
package iras.mathparser.functions;

import iras.math.calculators.Integrator;
import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class Function implements Serializable {

	private FunctionChangedEvent changedEvent = new FunctionChangedEvent();

	private static final long serialVersionUID = 5014663586526380392L;

	public abstract double getY(double x, Variable... variables);

	public double getY(double x) {
		return getY(x, new Variable[] {});
	}

	public void dispose() {
		changedEvent.removeAllListeners();
	}

	public void addChangedListener(FunctionChangedListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(FunctionChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	public void update() {
		changedEvent.fireEvent(this);
	}

	/**
	 * Return a safe copy of myself, or null if it cannot be created.
	 */
	public Function copy() {
		// The runtime class needs an accessible no-argument constructor. If it has none, or if
		// copy(Function) throws, null is returned.
		try {
			Function f = this.getClass().newInstance();
			f.copy(this);
			return f;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * When overridden, must copy the state of f into this function. Must be
	 * safe
	 * 
	 * @param f
	 *            the function to copy from
	 */
	public abstract void copy(Function f);

	/**
	 * Uses a central difference with h = 1e-10, computing (f(x+h) - f(x-h)) / 2h. For f = x² at x
	 * = 3 this gives 1.2e-9 / 2e-10 = 6.
	 */
	public double dF(double x) {
		double dx = 1e-10;
		double x1 = x + dx;
		double x0 = x - dx;
		double y0 = getY(x0);
		double y1 = getY(x1);
		double value = (y1 - y0) / (2 * dx);
		return value;
	}

	public double integrate(double minX, double maxX, int steps) {
		double value = Integrator.gaussQuad(this, minX, maxX, steps);
		return value;
	}

	/**
	 * Returns new prototype instances on each call.
	 */
	public static ArrayList<Function> getTypes() {
		ArrayList<Function> list = new ArrayList<Function>();
		list.add(new AnalyticFunction(""));
		list.add(new PointFunction());
		return list;
	}

	public JPanel getPanel() {
		return new JPanel();
	}

	/**
	 * Concatenates the two arrays with the array1 entries first; neither input array is changed.
	 */
	public static Variable[] addVariables(Variable[] array1, Variable... array2) {
		Variable[] array = new Variable[array1.length + array2.length];
		System.arraycopy(array1, 0, array, 0, array1.length);
		System.arraycopy(array2, 0, array, array1.length, array2.length);
		return array;
	}
}
