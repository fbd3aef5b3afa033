package vellelor.math;

import org.apache.commons.math3.special.Gamma;

/**
 * Mathematical helper functions.
 */
public final class KoMath {
  private KoMath() {
  }

  /**
   * Returns the natural logarithm of the gamma function, ln(Gamma(x)), for x > 0.
   * 
   * @param x
   *          the argument
   * @return ln(Gamma(x))
   */
  public static double gammaLn(double x) {
    // Commons Math returns NaN for x <= 0 or NaN, not an exception.
    return Gamma.logGamma(x);
  }
}
