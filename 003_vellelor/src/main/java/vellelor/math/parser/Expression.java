package vellelor.math.parser;

/**
 * An expression is a sequence packed in a tree structure of arithmetic
 * operators (+, -, /, *) reference variables and functions.
 */
public abstract class Expression {
  /**
   * Evaluates the expression using the given set of variables.
   * 
   * @param variables
   *          the variable array
   * @return the value of the evaluated expression
   */
  abstract public double evaluate(Variable... variables);

  /**
   * Simplifies the expression by returning a mathematically equivalent
   * simpler expression, if possible. E.g. the expression "1+2" is simplified to
   * "3".
   * 
   * @see Expression
   * @return a simpler expression
   */
  public Expression simplify() {
    // The node itself is returned by default, not a copy.
    return this;
  }

  /**
   * Returns true if the expression is constant.
   * 
   * @return true if the expression evaluates to a constant
   */
  public boolean isConstant() {
    // Only subclasses that override this report a constant.
    return false;
  }
}
