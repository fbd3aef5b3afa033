package vellelor.math.integrators;

import vellelor.math.functions.KoFunction;

/**
 * This class implements an adaptive Quadrature method. 
 *
 * <b> Adaptive Simpson Quadrature </b> is exactly like Newton-Cotes Quadrature
 * of order 2, however the step sizes are chosen adaptively.
 *
 */
public class AdaptiveQuadrature {


	/**
	 * This method does the integration by invoking the private integrate
	 * method.
	 * 
	 */
	public static double integrate(final KoFunction function, double a, double b, double precision)
	{
		double fa = function.getY (a);
		double fb = function.getY (b);
		// The endpoint values are evaluated once here and passed down, so each recursive call only
		// has to evaluate three new points (c, d and e).
		return integrate (function, a, b, fa, fb, precision );
	}

	// Compares Simpson's rule on the whole interval (Q1) with Simpson's rule
	// on its two halves (Q2); the interval is split recursively until they agree.
	private static double integrate( final KoFunction function, double a, double b, double fa, double fb, double precision )
	{

		double h = b - a;
		double c = (a + b) / 2.0;
		double d = (a + c) / 2.0;
		double e = (b + c) / 2.0;
		double fc = function.getY( c );
		double fd = function.getY( d );
		double fe = function.getY( e );
		//single interval
		double Q1 = h / 6.0 * (fa + 4.0 * fc + fb);
		//evenly spaced with twice as many intervals
		double Q2 = h / 12.0 * (fa + 4.0 * fd + 2.0 * fc + 4.0 * fe + fb);
		// Without this check a NaN would fail the tolerance test below and recurse without end.
		if 	(Double.isNaN(Q1) || Double.isNaN(Q2))
		{
		    return Double.NaN;
		}
		double Q2mQ1 = Q2 - Q1;
		if ( Math.abs (Q2mQ1) <= precision)
		{
			// Simpson's error shrinks by about 16 when the step is halved, so adding (Q2 - Q1)/15
			// extrapolates towards the limit.
			return (Q2 + Q2mQ1 / 15.0);
		}
		else
		{
		    // Both halves are tested against the same precision, not half of it.
		    return integrate (function, a, c, fa, fc, precision) +
		           integrate (function, c, b, fc, fb, precision);
		}
	}

}
