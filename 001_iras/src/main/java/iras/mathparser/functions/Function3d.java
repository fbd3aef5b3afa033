/*
 * Contract for evaluating a scalar at a point (u, v, w) with extra variables.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;

public interface Function3d {

	public double getValue(double u, double v, double w,
			Variable... variables);

}
