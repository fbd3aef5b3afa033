/*
 * Estimates a definite integral by Romberg extrapolation: each pass halves the step H, adds the
 * trapezoid values at the new midpoints, and rebuilds the table RRq so that RRq[1] holds the most
 * extrapolated estimate. The same trapezoid sums are kept with absolute values in Rabs to allow a
 * relative tolerance test.
 */
package vellelor.math.integrators;

import vellelor.math.functions.KoFunction;

/**
 * Romberg integration.
 *
 */
public class  Romberg   
{
  private static final long serialVersionUID = 1L;

  /**
  * Returns the value of the definite integral of the given function
  * f from a to b.
  */
  public static double integrate( KoFunction fun, double a, double b, double eps, double eta, int min) 
  {
  	double RRq[] = new double[16];
  	double RRqx1 = 0;
  	double RRqx2 = 0;
  	int nxmax = 15;
  	double integral = 0;
  	double H = b - a;
  	double fa = fun.getY( a );
  	double fb = fun.getY( b );
  	double Rabs = ( Math.abs( H ) * (Math.abs( fa) + Math.abs( fb ) ) )  / 2.0;
  	double RR = H * (fa + fb) / 2.0;
  	
  	// nx is the count of new midpoints per pass, doubling 1, 2, 4, ..., so pass n evaluates
  	// 2^(n-1) points; with nxmax 15 there are at most 14 passes.
  	int nx = 1;
  	int m;
  	for( int n = 1; n < nxmax; n++ )
  	{
	      H = H / 2.0;
	      double Sum = 0;
	      double sumabs = 0.0;
	      int I;
	      for (I = 1; I <= nx; I++)
	      {
	      	double fi = fun.getY (  a + H*(2.0*I-1.0) );
	      	sumabs = sumabs + Math.abs( fi );
	      	Sum = Sum + fi;
	      }
	      RR = RR / 2.0 + H * Sum;
	      // Rabs is the trapezoid sum of |f|, the scale used by the relative test eta.
	      Rabs = Rabs / 2.0 + Math.abs( H ) * sumabs;
	      RRq[ n ] = 2.0 * (RR + H * Sum) / 3.0;
	      if( n >= 2 )
	      {
	      	m = 1;
	          for( int j = 2; j <= n; j++ )
	          {
	          	// Walks the table from index n-1 down to 1, dividing each difference by 4^m - 1
	          	// (15, 63, ...).
	          	I = n + 1 - j;
	              m = m + 1;
	              RRq[ I ] = RRq[ I + 1 ] + ( RRq[ I+1 ] - RRq[ I ]) / ( Math.pow( 4.0, m ) - 1.0 );
	          }
	      }
	      if( n >= 3 )
	      {
	      	// RRqx2 and RRqx1 hold RRq[1] from the previous two passes, which is why the test
	      	// waits for n >= 3.
	      	double x = Math.abs( RRq[ 1 ] - RRqx2 ) + Math.abs( RRqx2 - RRqx1 );
	          boolean convergedA = x <= 3.0 * eps;
	          boolean convergedR;
	          if( Rabs != 0 )
	          {
	              convergedR = (x/Rabs) <= 3.0 * eta;
	          }
	          else
	          {
	              convergedR = false;
	          }
	          integral = RRq[ 1 ];
	          if ((n >= min) && (convergedA || convergedR))
	          {
	              // result smaller than the tolerance: retry with tighter tolerances
	              if ( (integral < eps) && (eps > 1.0E-50))
	              {
	                  // Repeats the whole integration with eps and eta divided by 100.
	                  return integrate (fun, a, b, eps / 100.0, eta / 100.0, min);
	              }
	              return integral;
	          }
	      }
	      if( n >= 2 )
	      {
	      	RRqx1 = RRqx2;
	      }
	      RRqx2 = RRq[ 1 ];
	      nx = 2 * nx;
	  }
  	// Reached when no pass converged; returns the last RRq[1].
  	return integral;
  }
  
  
}
