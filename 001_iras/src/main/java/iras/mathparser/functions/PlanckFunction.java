/*
 * Evaluates a fixed Planck expression in h, c, k and temperature t, with h, c and k set from SI.
 * getY turns its argument x into c / x before passing it to the superclass evaluation, so the
 * expression's x receives that quotient. setFunctionString is overridden to ignore its argument,
 * which keeps the constructor's text in place.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;
import iras.units.SI;

import java.io.Serializable;

public class PlanckFunction extends AnalyticFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	public PlanckFunction() {
		// Function (don't allow changes!)
		String text = "(2.0 * h * x^3 / c^2) * (1.0 / (e^((h*x)/(k*t))-1))";
		try {
			// The superclass version is called because this class's own override discards any
			// text.
			super.setFunctionString(text);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}

		// Variable
		setVariable("h", SI.h);
		setVariable("c", SI.c);
		setVariable("k", SI.k);

		update();
	}

	/**
	 * The no-argument constructor sets no t, so this is how a temperature is given at creation.
	 */
	public PlanckFunction(double temperature) {
		this();
		setTemperature(temperature);
	}

	public void setTemperature(double temperature) {
		setVariable("t", temperature);
	}

	public double getTemperature() {
		return getVariable("t");
	}

	@Override
	public void setFunctionString(String text) throws Exception {
		// Don't allow changes
	}

	@Override
	public double getY(double x, Variable... variables) {
		// Convert wavelength to frequency
		double v = SI.c / x;
		return super.getY(v, variables);
	}

	@Override
	public String toString() {
		return "Planck (Hz)";
	}
}
