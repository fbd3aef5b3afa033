package vellelor.math.parser;

import java.util.List;

/**
 * A Function is an abstract implementation of an operation that is performed to
 * a set of arguments. The arguments are represented by an Expression that must
 * be evaluated before they are used.
 * 
 * @see Expression
 */
public interface Function {
  /**
   * Returns the number of arguments that this function requires.
   * 
   * @return the number of required arguments
   */
  public int getNumberOfArguments();

  /**
   * Evaluates the function with a set of (unevaluated) arguments and a set of
   * variables. The variables know the actual values that will be used instead
   * of the unevaluated Expressions in the variable list.
   * 
   * @param args
   *          a list of unevaluated argument expressions. The arguments should
   *          be evaluated when used.
   * @param variables
   *          a list of Variable objects
   * @return the evaluated function
   */
  public double eval(List<Expression> args, final Variable[] variables);

  /**
   * True if the function is either a built-in java.Math function or uses java.Math
   * functions and constants as components.
   * 
   * @return true if the function uses java.Math
   */
  public boolean isNaturalFunction();
}
