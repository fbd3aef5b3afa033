package vellelor.math.fitting.error;

import vellelor.math.fitting.FitFunction;
import vellelor.math.integrators.AdaptiveQuadrature;

/********************************************************
 * This class implements an error function,
 * such that the passed in fit function is treated as an
 * areal number density function.  The parent class error
 * function computes the value of the fit function at the
 * specified x-axis value.  This class computes the expectation
 * number of events between the previous point and the current point.
 * This is computed by integrating the passed in function
 * from the x-axis value of the previous point to the x-axis
 * value of the current point.  This is done numerically using
 * simpson's rule, or adaptive quadrature for the first and
 * last segments.  The units aren't correct since the
 * differential should be in "areal number" units rather
 * than just a number between 0 and 1.
 ********************************************************/
public class BinnedErrorFunction extends ErrorFunction {
    private static final long serialVersionUID = 1L;
    /**
     * Sum of all observed counts. getY scales each segment's integral by it to give an expected
     * count.
     */
    private double total = 0;

    /********************************************************
     * Creates the error function.
     * @param xValues The x-axis values of the function.
     * @param yValues The y-axis values of the function.
     * @param sigma2 The error in each data point.
     ********************************************************/
    public BinnedErrorFunction(double[] xValues, double[] yValues, double[] sigma2) {
        super(xValues, yValues, sigma2);

        // The sum is taken here, after super(...) returns. The "= 0" field initializer runs
        // between the parent constructor and this line, so a sum made any earlier would be reset.
        initialize();
    }

    private void initialize() {        
        for (int i = 0; i < yValues.length; i++) {
            total += yValues[i];
        }//end for
    }

    /********************************************************
     * Releases the memory resources used by this object.
     ********************************************************/
    @Override
    public void dispose() {
        super.dispose();
    }

    /********************************************************
     * Computes the value of the un-binned function at the
     * specified x-axis point.  This is done numerically
     * using simpsons rule to do the integration, or adaptive
     * quadrature for the first and last segments.
     * @param f The function to be fit to.
     * @param index The index of this point.
     * @return The y-axis value of the integrated function.
     ********************************************************/
    @Override
    public double getY(FitFunction f, int index) {
        // Index 0 has no previous point and so no segment. It returns 0, as do out-of-range
        // indices.
        if ((index < 1) || (index >= xValues.length)) {
            return 0;
        }//end if

        double lower = xValues[index-1];
        double upper = xValues[index];
        double segmentArea;

        // The two outer segments use adaptive quadrature at a 1e-15 tolerance, and inner ones use
        // a single Simpson panel. For f(x)=x^2 on [0,2] the panel gives 2/6*(0+4*1+4)=8/3, which
        // is exact because Simpson is exact for cubics.
        if ((index == 1) || (index == (xValues.length-1))) {
            segmentArea = AdaptiveQuadrature.integrate(f, lower, upper, 1e-15);
        } else {
            segmentArea = (upper-lower)/6.0*(f.getY(lower)+4*f.getY((lower+upper)/2)+f.getY(upper));
        }

        return segmentArea*total;//The units shouldn't be right.
    }
    
}
