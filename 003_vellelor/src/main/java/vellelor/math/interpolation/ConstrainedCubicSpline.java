package vellelor.math.interpolation;

import java.io.Serializable;

/**
 * A class for constrained cubic-spline interpolation
 * <p>
 * This class represents a constrained cubic spline interpolant to the data provided during construction. 
 *
 */

public class ConstrainedCubicSpline implements Serializable 
{

	private static final long serialVersionUID = 1L;
	//x values for interpolation
	private double x[] = null;
    //y values
	private  double y[] = null;
	/**
	 * Built lazily on the first interp call and never rebuilt afterwards.
	 */
	private double cs[][] = null;


    /**
     * Constructs a constrained cubic-spline interpolant for the provided data passed as arguments.
     * @param xx the abscissae (x-values) to use for interpolation
     * @param yy the ordinate (y-values) to use for interpolation
     */
    public ConstrainedCubicSpline(double[] xx, double yy[]) 
    {

        // Copied so that later changes to the caller's arrays do not affect the interpolant. The
        // two lengths are not checked against each other.
        x = new double[xx.length];
        y = new double[yy.length];
        System.arraycopy(xx, 0, x, 0, xx.length);
        System.arraycopy(yy, 0, y, 0, yy.length);
    }

  /**
     * Interpolate x to approximate y
     * @param xx the x value at which to perform the interpolation
     * @return yy the y values
     */
  public double interp(double xx) {
      double yy = 0;
      if (cs == null)
      {
    	  cs = calcCoeff(x, y, x.length);
      }
      // Assumes x is strictly ascending, so the first and last entries bound the range.
      if(xx < getX()[0] || xx > getX()[x.length - 1])
      {
          throw new IllegalArgumentException("Chosen value, " + xx + ", outside of range {" + getX()[0] + ", " + getX()[x.length-1] + "}");
      }

      for(int i = 0;i < x.length - 1; i++)
      {
         // There is no break, so at a shared knot the later interval wins. Both polynomials pass
         // through the knot's y, so the result is the same.
         if (xx >= getX()[i] && xx <= getX()[i + 1])
        
           yy = poly(cs[i][0], cs[i][1], cs[i][2],  cs[i][3], xx);
      }
    
      return yy;
  }


  /**
   * Calculates the cubic polynomial coefficients for each interval.
   *@param x x value
   *@param y y value
   *@param n size
   *@return a k matrix
   */
  private double[][] calcCoeff(double x[], double y[], int n)
    {
    	
    	
        // Needs at least two points; with fewer, the indexing below throws.
        double dydx[] = new double[n];
        double d2ydx2[] = new double[n];
        double ks[][] = new double[n - 1][4];
                       
       
        int q = 0;
        //interior points
        for (int i = 1; i < n - 1; i++)
        {
	      double m1 = (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
	      double m2 = (y[i + 1] - y[i]) / (x[i + 1] - x[i]);
	      // Different slope signs mark a local extremum. Its slope is set to 0 so the curve does
	      // not overshoot the data.
	      if (Math.signum(m1) == Math.signum(m2))
	      {

	        dydx[i] = deriv(x[i - 1], x[i], x[i + 1], y[i - 1], y[i], y[i + 1]);
	      }
            else
        {
          dydx[i] = 0;
        }
    }
    //derivatives across the boundaries
    dydx[0] = 3 * (y[1] - y[0]) / (2 * (x[1] - x[0]))
            - dydx[1] / 2;
    // Has to run after the interior loop, because it uses dydx[n-2]. With two points, that is
    // dydx[0], set just above.
    dydx[n - 1] = 3 * (y[n - 1] - y[n - 2]) / (2 * (x[n - 1] - x[n - 2]))
            - dydx[n - 2] / 2;
    
    // The second derivatives are per interval. d2ydx2[i-1] is overwritten on each pass, so the
    // spline matches slopes at the knots but not curvature.
    for (int i = 1; i < n; i++)
    {
          //take derivative of cubic polynomial with dydx known a endpoints
        d2ydx2[i - 1] = -2 * (2 * dydx[i - 1] +
                              dydx[i]) / (x[i] - x[i - 1]) +
                        6 * (y[i] - y[i - 1]) /
                        Math.pow( (x[i] - x[i - 1]), 2);
        d2ydx2[i] = 2 * (2 * dydx[i] + dydx[i - 1]) / (x[i] - x[i - 1]) -
                    6 * (y[i] - y[i - 1]) /
                    Math.pow( (x[i] - x[i - 1]), 2);

        // Coefficients are for a + b*x + c*x^2 + d*x^3 in absolute x, not offset from x[i-1]. They
        // are chosen so the cubic passes through both endpoints.
        ks[q][3] = (d2ydx2[i] - d2ydx2[i - 1]) / (6 * (x[i] - x[i - 1]));
        ks[q][2] = (x[i] * d2ydx2[i - 1] - x[i - 1] * d2ydx2[i]) / (2 * (x[i] - x[i - 1]));
        ks[q][1] = (y[i] - y[i - 1] -
                    ks[q][2] * (x[i] * x[i] - x[i - 1] * x[i - 1]) -
                    ks[q][3] * (Math.pow(x[i], 3) - Math.pow(x[i - 1], 3))) /
                   (x[i] - x[i - 1]);
        ks[q][0] = y[i - 1] - ks[q][1] * x[i - 1] -
                   ks[q][2] * x[i - 1] * x[i - 1] -
                   ks[q][3] * Math.pow( x[i - 1], 3);
                   ++q;
        }    	
    return ks;
   }

  private double deriv (double xi, double x2, double xf, double yi, double y2, double yf)
  {
    // Harmonic mean of the two slopes. For example, slopes 1 and 3 give 2 / (1 + 1/3) = 1.5.
    double d = 2 / ( (xf - x2) / (yf - y2) + (x2 - xi) / (y2 - yi));    
    return d;
  }

  private double poly( double a, double b, double c, double d, double x )
  {
    double q = a + b * x + c * x * x + d * Math.pow(x, 3);
    return q;
  }

  /**
   * Returns the internal array; edits change the range check but not coefficients already built.
   */
  public double[] getX()
  {
      return x;
  }

  public double[] getY()
  {
      return y;
  }

}
