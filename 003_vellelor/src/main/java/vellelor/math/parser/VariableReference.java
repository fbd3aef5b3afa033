/*
 * Expression leaf that looks up a named variable at evaluation time, except that the name pi in
 * any letter case is fixed to Math.PI, reports itself constant and simplifies to a Constant.
 */
package vellelor.math.parser;

/**
 * Represents a Variable reference in an Expression string.
 *
 * @see Expression
 */
public class VariableReference extends Expression {
  private String varString;
  private boolean constant;
  private double constantValue;

  /**
   * varString must be non-null, since equalsIgnoreCase is called on it here.
   */
  public VariableReference(String varString) {
    this.constant = false;
    this.constantValue = 0;
    this.varString = varString;
    if (this.varString.equalsIgnoreCase("pi")) {
      this.constant = true;
      this.constantValue = Math.PI;
    }
  }
  
  public double evaluate(Variable... variables) {
    if (isConstant())
      return constantValue;
    // Linear scan with case-sensitive equals; the first matching name wins, and a name absent from
    // the array evaluates to 0.
    for (int i=0; i<variables.length; i++) {
      Variable var = variables[i];
      if (var.getName().equals(varString)) {
        return var.getValue();
      }
    }
    return 0;
  }

  public String toString() {
    return varString;
  }

  public boolean isConstant() {
    return constant;
  }
  
  public Expression simplify() {
    if (isConstant())
      return new Constant(constantValue);
    return this;
  }
}
