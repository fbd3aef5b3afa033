/*
 * Shared base for root finders, holding the tolerance, the iteration limit and the iteration
 * counter that subclasses update and getIterations reports.
 */
package vellelor.math.roots;

import vellelor.math.functions.KoFunction;

public abstract class RootFinder {
  protected double tolerance = 1E-5;
  protected int maxIterations = 100;
  protected int index = 0;
  
  public abstract double root(KoFunction function) throws Exception;

  protected boolean isConverged(double y) {
    if (y == 0) return true;
    // E.g. with tolerance 1E-5, y = -3E-6 converges but 2E-5 does not; a NaN y never converges
    // because the comparison is false.
    if (Math.abs(y) <= tolerance) return true;
    return false;
  }
  
  /**
   * Returns the number of iterations that the root-finder used to find the
   * root.
   */
  public int getIterations() { return index; }

  public double getTolerance() { return tolerance; }

  public void setTolerance(double tolerance) { this.tolerance = tolerance; }

  public int getMaxIterations() { return maxIterations; }

  public void setMaxIterations(int maxIterations) { this.maxIterations = maxIterations; }
}
