/*
 * An analytic function fixed to a Lorentzian profile, with center b and half width at half maximum
 * c. setFunctionString is a no-op, so the formula cannot be replaced.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;

import java.io.Serializable;

public class LorentzianFunction extends AnalyticFunction implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public LorentzianFunction() {
		String text = "1/pi * (c / ((x-b)^2 + c^2))";
		try {
			// Calls the superclass version directly, since the override ignores the text. The
			// inherited constructor's attempt with "1" was ignored the same way.
			super.setFunctionString(text);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
		update();
	}

	public void setCenter(double value) {
		setVariable("b", value);
		update();
	}

	public double getCenter() {
		return getVariable("b");
	}

	public void setHWHM(double value) {
		setVariable("c", value);
		update();
	}

	public double getHWHM() {
		return getVariable("c");
	}

	public void setFunctionString(String text) throws Exception {

	}

	public double getY(double x, Variable... variables) {
		return super.getY(x, variables);
	}

	public String toString() {
		return "Lorentzian";
	}
}
