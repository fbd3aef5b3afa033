package vellelor.math.fitting;

import vellelor.math.KoMath;

/**
 * Student t density with location mu and scale term bbn; fit parameters are ordered {nu, bbn, mu}.
 */
public class StudentTFunction extends FitFunction {
	
	// Variables
	private static final long serialVersionUID = 1L;
	
	/** Minimum value of the degrees of freedom parameter. */
	public static final double MIN = 0.00000000000000000001D;
	
	/** Degrees of freedom, nu. */
	private double nu = 1.0;
	
	/**
	 * Takes the place nu has in the standard form; with bbn equal to nu this is the standard t
	 * density.
	 */
	private double bbn = 1.0;
	
	private double mu = 0.0;
	
	
	// Constructors
	/**
	 * @param initialNu - Initial degrees of freedom.
	 */
	public StudentTFunction(double initialNu) {
		this.nu = initialNu;
	}
	
	
	// Methods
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
		double nuG = 2.0 + 2.0 * Vart / Var + 2.0 * (Vart * Vart) / (Var * Var);
		// The order {nuG, betaG, muG} matches setFitParameters.
		double betaG = Math.sqrt(Vart);
		
		return new double[]{nuG, betaG, muG};
	}
	
	/*
	 * (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#getY(double)
	 */
	@Override
	public double getY(double x){
		// For nu = 1 the ratio is 1 / sqrt(pi), and with bbn = 1 this gives 1 / (pi * (1 + t^2)).
		final double gRatio = getGRatio(nu);
		final double t = x - mu;
		final double Fnu = gRatio / Math.sqrt(Math.PI * bbn);
		final double student = Fnu / Math.pow(1 + t * t / bbn, 0.5 * nu + 0.5);
		
		// NaN, for example from a negative bbn, is returned as 0 so it does not spread into the
		// fit sums.
		if(Double.isNaN(student)) {
			return 0.0D;
		} else {
			return student;
		}
	}
	
	/**
	 * Returns Gamma(n/2 + 1/2) / Gamma(n/2), computed via log-gamma.
	 * @param n
	 * @return
	 */
	private double getGRatio(double n) {
		// Differencing logs avoids overflow, since Gamma itself exceeds the double range above
		// about 171.
		double g1 = KoMath.gammaLn(0.5 * n + 0.5);
		double g2 = KoMath.gammaLn(0.5 * n);
		
		double diff = g1 - g2;
		double value = Math.exp(diff);
		
		return value;
	}
	
	/*
	 * (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#getFitParameters()
	 */
	@Override
	public double[] getFitParameters() {
		return new double[]{nu,bbn,mu};
	}
	
	/*
	 * (non-Javadoc)
	 * @see vellelor.math.fitting.FitFunction#setFitParameters(double[])
	 */
	@Override
	public void setFitParameters(double[] parameters) {
		nu = parameters[0];
		// Only this path clamps; the constructor and setNu store nu unchanged.
		if(nu < MIN) nu = MIN;
		bbn = parameters[1];
		mu = parameters[2];
	}

	
	// Getters and setters
	/**
	 * Returns the degrees of freedom, nu.
	 * @return
	 */
	public double getNu() {
		return nu;
	}
	
	/**
	 * Sets the degrees of freedom, nu. 
	 * @param nu
	 */
	public void setNu(double nu) {
		this.nu = nu;
	}
	
	/**
	 * Gets and returns the mu parameter.
	 * @return Mean 
	 */
	public double getMu() {
		return mu;
	}
	
	/**
	 * Sets the mu parameter. 
	 * @param mu
	 */
	public void setMu(double mu) {
		this.mu = mu;
	}

}
