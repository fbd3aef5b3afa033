package vellelor.math.fitting.error;

import java.io.Serializable;

import vellelor.math.fitting.FitFunction;

/********************************************************
 * This class implements a function for calculating the
 * error in the data points relative to the passed in fit
 * function.  This is a more general form used to simplify
 * the fitting algorithm.  This essentailly provides the
 * Chi^2 of the fit data relative to a function and the
 * partial derivatives of the function with respect to
 * the fit parameters.  This is the default method for
 * determining the errors on the data points.
 ********************************************************/
public class ErrorFunction implements Serializable {    
    private static final long serialVersionUID = 1L;
    /**
     * The arrays are stored as passed, without copying. All three are indexed together, so they
     * must have the same length.
     */
    protected double[] xValues;
    protected double[] yValues;
    private double[] sigma2;
    private static final double H_MIN = 1E-10;

    /********************************************************
     * Creates the error function.
     * @param xValues The x-axis values of the function.
     * @param yValues The y-axis values of the function.
     * @param sigma2 The error in each data point.
     ********************************************************/
    public ErrorFunction(double[] xValues, double[] yValues, double[] sigma2) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.sigma2 = sigma2;

        initialize();
    }

    /**
     * Called only from the constructor. When sigma2 is null, yValues must be non-null.
     */
    private void initialize() {
        /*
         * If sigma2 has not been yet defined, it sets it up
         * so that the error on each data point is its count,
         * except that points with <5 counts (including empty
         * points) get huge errors.
         */
        if (sigma2 == null) {
            sigma2 = new double[yValues.length];

            for (int i = 0; i < yValues.length; i++) {
                double s2 = yValues[i];

                // A count below 5 gets 1E10, so 3 observed against 0 expected adds only 9E-10 to
                // chi^2. Defaulted errors are never 0, so the zero skip in getChi2 applies only to
                // caller-supplied errors.
                if (s2 < 5) {
                    s2 = 1E10;
                }//end if

                sigma2[i] = s2;
            }//end for
        }//end if
    }

    /********************************************************
     * Releases the memory resources used by this object.
     ********************************************************/
    public void dispose() {}

    /********************************************************
     * Computes the value of the function at the specified
     * x-axis point.
     * @param f The function to be fit to.
     * @param index The index of the point.
     * @return The y-axis value of the function.
     ********************************************************/
    public double getY(FitFunction f, int index) {
        // Plain model value at the point. Subclasses override this for binned data.
        double x = xValues[index];
        double ymod = f.getY(x);
        return ymod;
    }

    /********************************************************
     * Calculates an overall measure of the goodness of fit
     * by adding up N_EXP-N_OBS)^2/sigma^2 for each data point.
     * @param f The function to be fit to.
     * @return The total error in the x-squared variable.
     ********************************************************/
    public double getChi2(FitFunction f) {
        double chisq = 0;

        /*
         * Sums up the error for each point and
         * adds it to the total error.
         */
        for (int i = 1; i < xValues.length; i++) {
            double s2 = sigma2[i];

            //points with 0 error are skipped
            if (s2 != 0) {
                double sig2i = 1.0 / s2;
                // getY is overridable, so a BinnedErrorFunction compares counts with segment
                // integrals here.
                double yModel = getY(f, i);
                double dy = (yValues[i] - yModel);
                chisq += (dy * dy) * sig2i;
            }//end if
        }//end for

        return chisq;
    }

    /********************************************************
     * Calculates an measure of the partial derivative of
     * the model function with respect to the parameter
     * a[aIndex] at the point xValues[xIndex].
     * @param f The function to be fit to.
     * @param xIndex The index of the x-axis point.
     * @param aIndex The index of the fit parameter.
     * @return The partial derivative with respect to
     * the parameter a[aIndex].
     ********************************************************/
    public double dyda(FitFunction f, int xIndex, int aIndex) {
        // aArray and oArray must be separate arrays: aArray is perturbed, while oArray keeps the
        // values restored at the end.
        double[] aArray = f.getFitParameters();
        double[] oArray = f.getFitParameters();
        
        aArray[aIndex] = oArray[aIndex]-H_MIN;
        f.setFitParameters(aArray);
        double x0 = getY(f, xIndex);

        aArray[aIndex] = oArray[aIndex]+H_MIN;
        f.setFitParameters(aArray);
        double x1 = getY(f, xIndex);

        // Central difference over plus and minus H_MIN. A model linear in the parameter with slope
        // 3 gives (3*2E-10)/(2E-10)=3.
        double dyda = (x1-x0)/(2.0*H_MIN);

        // Restoring leaves f's parameters as they were on entry.
        f.setFitParameters(oArray);

        return dyda;
    }

    /********************************************************
     * Calculates an measure of the partial derivative of
     * the model function with respect to the parameter
     * a[aIndex] and a[bIndex] at the point xValues[xIndex].
     * @param f The function to be fit to.
     * @param xIndex The index of the x-axis point.
     * @param aIndex The index of the first fit parameter.
     * @param bIndex The index of the second fit parameter.
     * @return The partial derivative with respect to
     * the parameters a[aIndex] and a[bIndex].
     ********************************************************/
    public double dydadb(FitFunction f, int xIndex, int aIndex, int bIndex) {
        double[] aArray = f.getFitParameters();
        double[] oArray = f.getFitParameters();
        
        aArray[aIndex] = oArray[aIndex]-H_MIN;
        aArray[bIndex] = oArray[bIndex]-H_MIN;
        f.setFitParameters(aArray);
        double x0y0 = getY(f, xIndex);

        aArray[aIndex] = oArray[aIndex]+H_MIN;
        aArray[bIndex] = oArray[bIndex]-H_MIN;
        f.setFitParameters(aArray);
        double x1y0 = getY(f, xIndex);

        aArray[aIndex] = oArray[aIndex]-H_MIN;
        aArray[bIndex] = oArray[bIndex]+H_MIN;
        f.setFitParameters(aArray);
        double x0y1 = getY(f, xIndex);

        aArray[aIndex] = oArray[aIndex]+H_MIN;
        aArray[bIndex] = oArray[bIndex]+H_MIN;
        f.setFitParameters(aArray);
        double x1y1 = getY(f, xIndex);

        // Mixed second difference from the four corners (a plus or minus h, b plus or minus h),
        // divided by (2h)(2h).
        double dydadb = (x1y1-x1y0-x0y1+x0y0)/(4.0*H_MIN*H_MIN);

        f.setFitParameters(oArray);

        return dydadb;
    }

    /********************************************************
     * Returns the squared error values for each y value
     * used by this error function.
     * @return The squared error values for each y value.
     ********************************************************/
    public double[] getSigma2() {
        // Returns the internal array, the defaulted one included. Changes made by the caller
        // affect later chi^2 values.
        return sigma2;
    }

}
