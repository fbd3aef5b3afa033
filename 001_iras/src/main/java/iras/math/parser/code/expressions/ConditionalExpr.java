/*
 * Chooses between two subexpressions by a test: any nonzero test value selects the consequent and
 * zero selects the alternative, and only the chosen branch is evaluated. reset passes down to all
 * three.
 */
package iras.math.parser.code.expressions;

import iras.mathparser.Variable;

public class ConditionalExpr extends Expr
{
   Expr test, consequent, alternative;

   public ConditionalExpr(Expr test, Expr consequent, Expr alternative)
   {
      this.test = test;
      this.consequent = consequent;
      this.alternative = alternative;
   }

   public void reset()
   {
      test.reset();
      consequent.reset();
      alternative.reset();
   }

   public double value(Variable... variables)
   {
      return test.value(variables) != 0 ? consequent.value(variables) : alternative.value(variables);
   }
}
