/*
 * Gaussian probability density in x with mean mu and standard deviation sigma. The two values form
 * the fit-parameter array [mu, sigma], so LMFitter can vary them through setFitParameters.
 * getDerivatives replaces the inherited numeric central difference with exact partial derivatives.
 * generateGuess derives starting values from weighted moments of binned data.
 */
package vellelor.math.fitting;

public class NormalFunction extends FitFunction {

	// Variables
	private static final long serialVersionUID = 1L;
	
	/** Mean, mu */
	protected double mu = 0.0;
	
	/** Standard deviation, sigma */
	protected double sigma = 1.0;
	
	
// Methods
	@Override
	public double getY(double x) {
	    double s2 = sigma * sigma;
	    double value = 
	    		1.0 / Math.sqrt(2.0 * Math.PI * s2) *
	    		Math.exp(-Math.pow(x - mu, 2.0) / (2.0 * s2));
	    return value;
	}

	/* (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#getFitParameters()
	 */
	@Override
	public double[] getFitParameters() {
		// A fresh array is returned on each call, so callers may edit it without touching mu or
		// sigma until they call setFitParameters.
		return new double[]{mu, sigma};
	}

	/* (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#setFitParameters(double[])
	 */
	@Override
	public void setFitParameters(double[] parameters) {
		// Index order must match getFitParameters, and the values are stored as given, including a
		// zero or negative sigma.
		mu = parameters[0];
		sigma = parameters[1];
	}
	
	/**
	 * Generates an initial guess of the fit parameters from the moments of the data.
	 * @param xArray
	 * @param yArray
	 * @return
	 */
	public double[] generateGuess(double[] xArray, double[] yArray) {
		int N = xArray.length;
		double sumY = 0.0;
		for(int i = 0; i < N; i++) sumY += yArray[i];
		
		double muG = 0.0;
		int j = 0;
		for(j = 0; j < N; j++) {
			muG += yArray[j];
			// j ends at the first index where the running sum passes a tenth of the total; the
			// next moments use only indices j to N-j-1, trimming j points from each end.
			if(muG > sumY / 10.0) break;
		}
		double t = 0.0;
		for(int i = j; i < N - j; i++) t += yArray[i];
		
		double mut = 0.0;
		for(int i = j; i < N - j; i++) {
			mut += yArray[i] * xArray[i] / t;
		}
		
		double Vart = 0.0;
		for(int i = j; i < N - j; i++) {
			Vart += yArray[i] * Math.pow(xArray[i] - mut, 2.0) / t;
		}
		
		// Use moments to calc mean ("mu") and variance
		muG = 0.0;
		for(int i = 0; i < N; i++) muG += yArray[i] * xArray[i] / sumY;
		
		double Var = 0.0;
		for(int i = 0; i < N; i++) {
			Var += yArray[i] * Math.pow(xArray[i] - muG, 2.0) / sumY;
		}
		// Example: if the trimmed and full variances are equal, nuG = 2 + 2 + 2 = 6 and sigmaG =
		// sqrt(Vart + 6Vart/4) = sqrt(2.5 Vart).
		double nuG = 2.0 + 2.0 * Vart / Var + 2.0 * (Vart * Vart) / (Var * Var);
		double sigmaG = Math.sqrt(Vart + Vart * nuG / (nuG - 2.0));
		
		return new double[]{muG, sigmaG};
	}
	
	/*
	 * (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#getDerivatives(double)
	 */
	@Override
	public double[] getDerivatives(double x) {
		double[] dyda = new double[numFitParameters()];
		double xmu = x - mu;
		double s2 = sigma * sigma;
		double tpi = Math.sqrt(2.0 * Math.PI);
		double exp = Math.exp(-xmu * xmu / (2.0 * s2));
		dyda[0] = (xmu * exp) / 
				(tpi * Math.pow(sigma, 3.0));
		dyda[1] = (xmu * xmu * exp) / 
				(tpi * Math.pow(sigma, 4.0)) - 
				exp / (tpi * s2);
		
		return dyda;
	}
	
	// Getters and setters
	public double getMu() {
		return mu;
	}
	
	public void setMu(double mu) {
		this.mu = mu;
	}
	
	public double getSigma() {
		return sigma;
	}
	
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

}
