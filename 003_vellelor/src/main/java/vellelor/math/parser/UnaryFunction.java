/*
 * Base for one-argument functions: evaluates the single argument expression, returns NaN unchanged
 * without calling eval(a), and otherwise passes the value to the subclass's eval(a).
 */
package vellelor.math.parser;

import java.util.List;

public abstract class UnaryFunction implements Function {
  public int getNumberOfArguments() {
    return 1;
  }

  public double eval(List<Expression> args, final Variable[] variables) {
    double a = args.get(0).evaluate(variables);
    if (Double.isNaN(a)) return a;
    return eval(a);
  }

  protected abstract double eval(double a);

  public boolean isNaturalFunction() {
    return true;
  }
}
