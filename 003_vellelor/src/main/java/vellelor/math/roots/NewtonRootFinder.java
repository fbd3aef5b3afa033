/*
 * Newton's method: from the stored guess (default 0), steps x to x - f(x)/f'(x) until the residual
 * meets the tolerance, counting steps in index and throwing once maxIterations steps fail.
 */
package vellelor.math.roots;

import vellelor.math.functions.KoFunction;

public class NewtonRootFinder extends RootFinder {
  private double guess = 0;

  public double root(KoFunction function) throws Exception {
    double x = guess;
    double y = function.getY(x);
    double dy = function.dF(x);
    final int maxIter = getMaxIterations();
    // Reset so getIterations reports this call's count.
    index=0;
    while (index < maxIter) {
      if (isConverged(y)) {
        return x;
      } else {
        x = x-y/dy;
        y = function.getY(x);
        dy = function.dF(x);
      }
      index++;
    }
    throw new Exception("Could not find root.");
  }

  public void setGuess(double guess) {
    this.guess = guess;
  }
}
