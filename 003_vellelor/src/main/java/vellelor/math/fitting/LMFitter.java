package vellelor.math.fitting;

import vellelor.math.fitting.error.ErrorFunction;
import vellelor.math.matrix.GaussJordan;
import vellelor.math.matrix.KoMatrix;
import vellelor.task.KoTask;

/**
 * Levenberg-Marquardt least-squares fitter. It writes trial parameters into the function while
 * fitting and leaves the best fit there when fit() returns.
 */
public class LMFitter {
	
	// Variables
	private static final int NDONE = 4;
	
	/**
	 * Reaching this many iterations makes fit() throw.
	 */
	private static final int ITMAX = 1000;
	
	private KoTask task;
	
	/** Number of parameters. */
	private int ma;
	
	/** Number of actual fitting parameters. */
	private int mfit;
	
	/** x values to use in the fit. */
	private double[] x;
	
	/** y values to use in the fit. */
	private double[] y;
	
	/** Sigma squared values to use in the fit. */
	private double[] sigma2;
	
	/** Tolerance. */
	private double tol;
	
	/** Function object to be fitted by this fitter. */
	private FitFunction function;
	
	private double[] a;
	
	/** Co-variance matrix. */
	private KoMatrix covar;
	
	private KoMatrix alpha;
	
	/** Residual error function object. */
	private ErrorFunction residuals;
	
	/** Chi2. */
	private double chi2;
	
	/** Errors */
	double[] errors;
	
	
	// Constructors
	/**
	 * Initializes a new Levenberg-Marquardt Fitter object. If no residual
	 * error function is given, a default one is built from the input values.
	 * @param function - Function to be fitted.
	 * @param x - Fixed x values for the fit.
	 * @param y - Fixed y values for the fit.
	 * @param sigma2 - Squared uncertainty of each y value, or null.
	 * @param tol - Tolerance.
	 * @param res - Residual error function, or null.
	 */
	public LMFitter(FitFunction function, double[] x, double[] y, double[] sigma2, double tol, ErrorFunction res) {
		// Parameters to change
		a = function.getFitParameters();
		// Initialize everything
		this.x = x;
		this.y = y;
		this.function = function;
		this.sigma2 = sigma2;
		this.tol = tol;
		this.residuals = res;
		// Runs last because it needs a, x, y, sigma2 and residuals already set.
		initialize();
	}
	
	/**
	 * Initializes a new Levenberg-Marquardt Fitter object. If no residual
	 * error function is given, a default one is built from the input values.
	 * @param function - Function to be fitted.
	 * @param x - Fixed x values for the fit.
	 * @param y - Fixed y values for the fit.
	 * @param sigma2 - Squared uncertainty of each y value, or null.
	 * @param tol - Tolerance.
	 * @param res - Residual error function, or null.
	 * @param task - Task whose cancellation stops the fit.
	 */
	public LMFitter(FitFunction function, double[] x, double[] y, double[] sigma2, double tol, ErrorFunction res, KoTask task) {
		this(function, x, y, sigma2, tol, res);
		this.task = task;
	}
	
	/**
	 * Initializes this Levenberg-Marquardt Fitter.
	 */
	private void initialize() {
		ma = a.length;
		if(residuals == null) residuals = new ErrorFunction(x, y, sigma2);
		// With no sigma2 given, per-point variances come from the residual function.
		if(sigma2 == null) sigma2 = residuals.getSigma2(); 
	}
	
	/**
	 * Resets alpha and covariance matrices to equal dimensions to "a".
	 */
	public void reset() {
		// Re-read so each fit() starts from the function's current parameters.
		a = function.getFitParameters();
		alpha = new KoMatrix(ma, ma);
		covar = new KoMatrix(ma, ma);
		
	}
	
	/**
	 * Do the fit.
	 * @return
	 * @throws Exception 
	 */
	public double fit() throws Exception {
		reset();
		int j;
		int k;
		int l;
		int done = 0;
		double alamda = 0.001;
		double ochisq;
		double[] atry;
		double[] beta;
		double[] da;
		atry = new double[ma];
		beta = new double[ma];
		da = new double[ma];
		mfit = 0;
		// Every parameter is fitted, so mfit always equals ma.
		for(j = 0; j < ma; j += 1) ++mfit;
		KoMatrix oneda = new KoMatrix(mfit, 1); // oneda[j+1][1] <-> oneda[j][0]
		KoMatrix temp = new KoMatrix(mfit, mfit);
		chi2 = mrqcof(a, alpha, beta);
		for(j = 0; j < ma; j += 1) {
			atry[j] = a[j];
		}
		ochisq = chi2;
		
		// A canceled task leaves this loop and ends in the same exception as running out of
		// iterations.
		for(int iter = 0; iter < ITMAX; iter += 1) {
			if(task != null) {
				// Stop if task is canceled
				if(task.isCanceled()) break;
			}
			// The last pass solves without damping, so covar is taken from undamped alpha.
			if(done == NDONE) alamda = 0.0;
			for(j = 0; j < mfit; j += 1) {
				for(k = 0; k < mfit; k += 1) {
					covar.get()[j][k] = alpha.get()[j][k];
				}
				// Damping scales the diagonal; alamda 0.001 turns 4.0 into 4.004, and larger
				// values shorten the step.
				covar.get()[j][j] = alpha.get()[j][j] * (1.0 + alamda);
				for(k = 0; k < mfit; k += 1) {
					temp.get()[j][k] = covar.get()[j][k];
				}
				oneda.get()[j][0] = beta[j]; 
			}
			GaussJordan.solve(temp, oneda);
			for(j = 0; j < mfit; j += 1) {
				for(k = 0; k < mfit; k += 1) {
					covar.get()[j][k] = temp.get()[j][k]; 
				}
				da[j] = oneda.get()[j][0]; 
			}
			// Sorting and error estimates happen only on the final pass; the parameters set are
			// those of the last accepted step.
			if(done == NDONE) {
				covsrt(covar);
				covsrt(alpha);
				calculateErrors();
				function.setFitParameters(a);
				return(chi2);
			}
			j = 0;
			for(l = 0; l < ma; l += 1) {
				atry[l] = a[l] + da[j++];
			}
			// The trial curvature and gradient go into covar and da. They replace alpha and beta
			// only if chi2 improves.
			chi2 = mrqcof(atry, covar, da);
			// Absolute tolerance below chi2 = 1, relative above it; tol 1e-15 and chi2 100 give a
			// threshold of 1e-13.
			if(Math.abs(chi2 - ochisq) < Math.max(tol, tol * chi2)) {
				done += 1;
			}
			// An accepted step cuts damping tenfold. A rejected step raises it tenfold and
			// restores the previous chi2.
			if(chi2 < ochisq) {
				alamda *= 0.1;
				ochisq = chi2;
				for(j = 0; j < mfit; j+= 1) {
					for(k = 0; k < mfit; k += 1) {
						alpha.get()[j][k] = covar.get()[j][k];
					}
					beta[j] = da[j];
				}
				for(l = 0; l < ma; l += 1) a[l] = atry[l];
			} else {
				alamda *= 10.0;
				chi2 = ochisq;
			}
		}
		throw new Exception("LM Fitter: exceeded max iterations");
	}
	
	private void calculateErrors() {
		// Errors are twice the sqrt of the scaled covariance matrix diagonal entries
		errors = new double[a.length];
		double df = getDegreesOfFreedom();
		// Zero degrees of freedom make this infinite or NaN.
		double factor = chi2 / df;
		for(int i = 0; i < a.length; i += 1) {
			// Twice the standard error; chi2/df of 2 and a variance of 0.01 give 2 * sqrt(0.02),
			// about 0.283.
			errors[i] = 2.0 * Math.sqrt(factor * covar.get()[i][i]);
		}
	}
	
	public double getDegreesOfFreedom() {
		return y.length - a.length;
	}
	
	public double[] getErrors() {
		return errors;
	}
	
	/**
	 * Computes the curvature matrix alpha, the vector beta and chi2 for the given parameters.
	 * @param params
	 * @param alpha
	 * @param beta
	 * @return chi2
	 */
	private double mrqcof(double[] params, KoMatrix alpha, double[] beta) {
		function.setFitParameters(params);
		int num = function.numFitParameters();
		double[][] alphaArray = new double[num][num];
		ErrorFunction res = residuals;
		double chi2 = 0.0;
		double[] bArray = new double[num];
		double[] dyda = new double[num];
		// A cancel stops the sums here, leaving partial alpha, beta and chi2.
		for(int i = 0; i < x.length; i++) {
			if(task != null) {
				// Stop if task is canceled
				if(task.isCanceled()) break;
			}
			// A zero variance makes every term for this point infinite or NaN.
			double s2 = sigma2[i];
			double dy = y[i] - res.getY(function, i);
			for(int a = 0; a < num; a++) {
				for(int b = 0; b < num; b++) {
					// The derivative row is fetched once per point, while filling row 0, and
					// reused for the later rows.
					if(a == 0) {
						dyda[b] = res.dyda(function, i, b);
					}
					alphaArray[a][b] += (dyda[a] * dyda[b]) / s2;
				}
				bArray[a] += (dy * dyda[a]) / s2;
			}
			chi2 += (dy * dy) / s2;
		}
		// Copy and return
		alpha.set(alphaArray);
		System.arraycopy(bArray, 0, beta, 0, bArray.length);
		return chi2;
	}
	
	/**
	 * @param covar
	 */
	private void covsrt(KoMatrix covar) {
		int i, j, k;
		// With mfit equal to ma the first loop does nothing, and k always equals j, so each swap
		// names the same two positions.
		for(i = mfit; i < ma; i++) {
			for(j = 0; j < i + 1; j++) {
				covar.get()[i][j] = covar.get()[j][i] = 0.0;
			}
		}
		k = mfit - 1;
		for(j = ma - 1; j >= 0; j--) {
			for(i = 0; i < ma; i++) {
				covar.swap(i, k, i, j);
			}
			for(i = 0; i < ma; i++) {
				covar.swap(k, i, j, i);
			}
			k--;
		}
	}

}
