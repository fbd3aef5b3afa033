package vellelor.math.parser;

/**
 * A named value that a VariableReference in an Expression evaluates to; the same
 * variable that the iras functions and parsers take.
 *
 * @see VariableReference
 */
public class Variable extends iras.mathparser.Variable {
  private static final long serialVersionUID = 1L;

  /**
   * Adds nothing to the iras Variable; all behaviour comes from the superclass.
   */
  public Variable(String name, double value) {
    super(name, value);
  }
}
