/*
 * An analytic function fixed to a normal density, with center b and width c. The no-op
 * setFunctionString keeps this formula when the function is copied.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;

import java.io.Serializable;

public class GaussianFunction extends AnalyticFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	public GaussianFunction() {
		String text = "1.0/(sqrt(2*pi) * c) * e^(-(x-b)^2/(2*c^2))";
		try {
			// super() has already run AnalyticFunction("1"), whose setFunctionString call reached
			// the no-op override, so expr is still null here. Calling the superclass version
			// directly is what builds it.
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

	public void setWidth(double value) {
		setVariable("c", value);
		update();
	}

	public double getWidth() {
		return getVariable("c");
	}

	public void setFunctionString(String text) throws Exception {

	}

	public double getY(double x, Variable... variables) {
		double v = super.getY(x, variables);
		return v;
	}

	public String toString() {
		return "Gaussian";
	}

}
