/*
 * Base for two-argument functions: evaluates the first argument and returns it at once if it is
 * NaN (skipping the second), does the same for the second, and otherwise passes both values to the
 * subclass's eval(a, b).
 */
package vellelor.math.parser;

import java.util.List;

public abstract class BinaryFunction implements Function {
  public int getNumberOfArguments() {
    return 2;
  }

  public double eval(List<Expression> args, final Variable[] variables) {
    double a = args.get(0).evaluate(variables);
    if (Double.isNaN(a)) return a;
    double b = args.get(1).evaluate(variables);
    if (Double.isNaN(b)) return b;
    return eval(a, b);
  }

  protected abstract double eval(double a, double b);

  public boolean isNaturalFunction() {
    return true;
  }
}
