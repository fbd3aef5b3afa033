package vellelor.math.parser;

/**
 * A named value that a VariableReference in an Expression evaluates to.
 *
 * @see VariableReference
 */
public class Variable {
  private String name;
  private double value;

  public Variable(String name, double value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public double getValue() {
    return value;
  }

  public String toString() {
    return name + " = " + value;
  }
}
