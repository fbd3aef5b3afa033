/*
 * Evaluates the same Planck expression with the quotient c / x written inside the text, so the
 * expression itself takes x directly. h, c and k come from SI, and t starts at 5000.0 until
 * setTemperature replaces it. setFunctionString ignores its argument, so the expression stays
 * fixed.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.units.SI;

import java.io.Serializable;

public class PlanckFunctionWavelength extends AnalyticFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	public PlanckFunctionWavelength() {
		// Function (don't allow changes!)
		String text = "(2.0 * h * (c/x)^3 / c^2) * (1.0 / (e^(h*(c/x)/(k*t))-1))";
		try {
			// The superclass version must be used here, since the override below does nothing.
			super.setFunctionString(text);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}

		// Variable
		setVariable("h", SI.h);
		setVariable("c", SI.c);
		setVariable("k", SI.k);
		// This default applies to the no-argument constructor; the one-argument constructor then
		// overwrites it.
		setVariable("t", 5000.0);

		setFadeIn(0.0, 0.0);
		
		update();
	}

	public PlanckFunctionWavelength(double temperature) {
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
		// Don't allow changes now
	}

	@Override
	public String toString() {
		return "Planck (m)";
	}
}
