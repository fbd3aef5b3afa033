/*
 * A two-operand node of the expression tree. value evaluates both subtrees with the same
 * variables, then picks the operation by the numeric code Parser assigned. Comparisons return 1.0
 * or 0.0. reset is passed down to both operands.
 */
package iras.math.parser.code.expressions;

import iras.mathparser.Variable;

import org.apache.commons.math3.util.FastMath;

public class BinaryExpr extends Expr
{
   private static final long serialVersionUID = 1L;
   /**
    * Codes 0 to 4 are arithmetic and 8 to 13 are comparisons; any other code reaches the default
    * branch.
    */
   int rator;
   Expr rand0, rand1;

   public BinaryExpr(int rator, Expr rand0, Expr rand1)
   {
      this.rator = rator;
      this.rand0 = rand0;
      this.rand1 = rand1;
   }

   public void reset()
   {
      rand0.reset();
      rand1.reset();
   }

   public double value(Variable... variables)
   {
      // Both operands are always evaluated before the switch; nothing is skipped for any operator.
      double arg0 = rand0.value(variables);
      double arg1 = rand1.value(variables);

      switch (rator)
      {
         case 0: // +
            return arg0 + arg1;
         case 1: // -
            return arg0 - arg1;
         case 2: // *
            return arg0 * arg1;
         case 3: // /
            return arg0 / arg1;
         case 4: // ^
            return FastMath.pow(arg0, arg1);
         case 8: // <
            return arg0 < arg1 ? 1.0 : 0.0;
         case 9: // <=
            return arg0 <= arg1 ? 1.0 : 0.0;
         case 10: // =
            // This compares doubles exactly, so 0.1 + 0.2 = 0.3 gives 0.0.
            return arg0 == arg1 ? 1.0 : 0.0;
         case 11: // <>
            return arg0 != arg1 ? 1.0 : 0.0;
         case 12: // >=
            return arg0 >= arg1 ? 1.0 : 0.0;
         case 13: // >
            return arg0 > arg1 ? 1.0 : 0.0;
         default:
            throw new RuntimeException("BUG: bad rator");
      }
   }
}
