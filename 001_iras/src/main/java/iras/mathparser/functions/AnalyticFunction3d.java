/*
 * Evaluates an analytic expression at a 3D point by exposing the coordinates as variables u, v and
 * w. The units object is only stored and returned.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;

public class AnalyticFunction3d extends AnalyticFunction implements Function3d {

	private CoordinateSystemUnits units = new CartesianUnits();

	public AnalyticFunction3d(String fString) {
		super(fString);
		initialize();
	}

	private void initialize() {
	}

	@Override
	public void setFunctionString(String text) throws Exception {
		super.setFunctionString(text);
		initialize();
	}

	@Override
	public double getValue(double u, double v, double w,
			Variable... variables_) {
		// add special variables
		Variable[] variables = addVariables(variables_, new Variable("u", u),
				new Variable("v", v), new Variable("w", w));

		// x is fixed at 0, and u, v and w follow the caller's variables in the array.
		return getY(0, variables);
	}

	public CoordinateSystemUnits getUnits() {
		return units;
	}

	public void setUnits(CoordinateSystemUnits u) {
		units = u;
	}
}
