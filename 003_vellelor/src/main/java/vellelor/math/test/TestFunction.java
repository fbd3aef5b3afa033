/*
 * Evaluates 1/sqrt(1 + omega*(x+1)^3 - omega) and, from main, integrates it over [0, 1] with
 * Romberg for omega 0.29, printing the result.
 */
package vellelor.math.test;

import vellelor.math.functions.KoFunction;
import vellelor.math.integrators.Romberg;

public class TestFunction extends KoFunction {
  private static final long serialVersionUID = 1L;
  double omega = 0;
  public TestFunction(double omega) {
    super();
    this.omega = omega;
    initialize();
  }

  private void initialize() {}

  public void dispose() {}

  public double getY(double x) {
    double omegaM = omega;
    // At x = 0 this is 1; at x = 1 with omega 0.29 it is 1/sqrt(3.03), about 0.5745.
    double y = 1/Math.sqrt(1+omegaM*Math.pow(x+1,3) - omegaM);
    return y;
  }
  
  public static void main(String[] args) {
    double omegaM = 0.29;
    TestFunction f = new TestFunction(omegaM);
    double value = Romberg.integrate(f, 0, 1, 1E-6, 1E-6, 3);
    System.out.println(""+value);
  }
}
