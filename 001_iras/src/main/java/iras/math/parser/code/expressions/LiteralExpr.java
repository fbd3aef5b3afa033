/*
 * A constant leaf that returns its stored number whatever variables are passed, and has nothing to
 * reset.
 */
package iras.math.parser.code.expressions;

import iras.mathparser.Variable;

public class LiteralExpr extends Expr
{
   protected double v;

   public LiteralExpr(double v)
   {
      this.v = v;
   }

   public void reset()
   {
      // void
   }

   public double value(Variable... variables)
   {
      return v;
   }
}
