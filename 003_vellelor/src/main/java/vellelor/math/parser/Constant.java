package vellelor.math.parser;

/**
 * Represents a constant value in an Expression.
 *
 * @see Expression
 */
public class Constant extends Expression {
  private final double value;

  public Constant(double value) {
    this.value = value;
  }

  public double evaluate(Variable... variables) {
    return value;
  }

  public String toString() {
    return Double.toString(value);
  }

  /**
   * Returning true lets parser nodes fold an operation on constants into one Constant.
   */
  public boolean isConstant() {
    return true;
  }
}
