/*
 * Evaluates the fixed expression h * c / (k * x * a), taking h, c and k from SI and a fixed
 * constant for a. setFunctionString is overridden to ignore its argument, so the constructor
 * installs the text through the superclass version, and callers cannot replace it.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.units.SI;

import java.io.Serializable;

public class WienFunction extends AnalyticFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	public WienFunction() {
		// Function (don't allow changes!)
		String text = "h * c / (k * x * a)";
		try {
			super.setFunctionString(text);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}

		// Variable
		setVariable("h", SI.h);
		setVariable("c", SI.c);
		setVariable("k", SI.k);
		setVariable("a", 4.9651152317);

		update();
	}

	@Override
	public void setFunctionString(String text) throws Exception {
		// Don't allow changes now
	}

	@Override
	public String toString() {
		return "Wien";
	}
}
