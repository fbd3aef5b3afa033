package vellelor.math.fitting;

import vellelor.math.functions.KoFunction;

/**
 * A function whose parameters a fitter reads and replaces as one array, in a fixed order.
 */
public abstract class FitFunction extends KoFunction {
	
	// Variables
	private static final long serialVersionUID = 3080483643648265885L;
	
	
	// Methods
	public abstract double[] getFitParameters();
	
	public abstract void setFitParameters(double[] args);
	
	public final int numFitParameters() {
		return getFitParameters().length;
	}
	
	/**
	 * Numerically calculates and returns the derivatives with respect to each
	 * fit parameter at a given x, by varying the parameters via setFitParameters().
	 * @param x
	 * @return
	 */
	public double[] getDerivatives(double x) {
		double delta = 1.0E-5;
		double[] aArray = getFitParameters();
		double[] oArray = getFitParameters();
		double[] dyda = new double[aArray.length];
		for(int i = 0; i < aArray.length; i += 1) {
			double a = aArray[i];
			aArray[i] = a - delta;
			setFitParameters(aArray);
			double y0 = getY(x);
			aArray[i] = a + delta;
			setFitParameters(aArray);
			double y1 = getY(x);
			// Central difference; for y = a*a at a = 3 it gives (9.00006 - 8.99994) / 2e-5 = 6.
			dyda[i] = (y1 - y0) / (2.0 * delta);
		}
		// Puts back the starting parameters so the function ends as it was before the call.
		setFitParameters(oArray);
		return dyda;
	}
	
}
