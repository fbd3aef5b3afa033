package iras.math.parser.code.expressions;

import iras.mathparser.Variable;
import iras.misc.IrasRandom;

import org.apache.commons.math3.util.FastMath;

/**
 * Applies the function coded by rator to one operand. The codes must match those the parser emits;
 * an unknown code throws.
 */
public class UnaryExpr extends Expr
{
   int rator;
   Expr rand;
   /**
    * Fixed seed, so random values repeat the same sequence after every reset.
    */
   private IrasRandom random = new IrasRandom(1L);

   public UnaryExpr(int rator, Expr rand)
   {
      this.rator = rator;
      this.rand = rand;
   }

   public void reset()
   {
      rand.reset();
      random = new IrasRandom(1L);
   }

   public double value(Variable... variables)
   {
      // The operand is evaluated even for the random case, which ignores it.
      double arg = rand.value(variables);

      switch (rator)
      {
         /*
          * Naming new functions:
          * Both here and in Token, new functions should be named the same as
          * those on java.lang.Math, or renamed to show more clearly what they are.
          */

         case 100: // abs
            return FastMath.abs(arg);
         case 101: // acos
            return FastMath.acos(arg);
         case 102: // asin
            return FastMath.asin(arg);
         case 103: // atan
            return FastMath.atan(arg);
         case 104: // ceil
            return FastMath.ceil(arg);
         case 105: // cos
            return FastMath.cos(arg);
         case 106: // exp
            return FastMath.exp(arg);
         case 107: // floor
            return FastMath.floor(arg);
         case 108: // log
            return FastMath.log(arg);
         case 110: // rint
            return FastMath.rint(arg);
         case 111: // sin
            return FastMath.sin(arg);
         case 112: // sqrt
            return FastMath.sqrt(arg);
         case 113: // tan
            return FastMath.tan(arg);
         // Reciprocal of sin, so where sin is zero the result is infinite rather than an error.
         case 118: // csc
            return (1 / FastMath.sin(arg));
         // Change of base, e.g. log(8) / log(2) = 3.
         case 115: // log2
            return (FastMath.log(arg) / FastMath.log(2));
         case 114: // log10
            return (FastMath.log10(arg));
         case 120: // random number
            double r = random.nextDouble();
            return (r);
         case 109: // unary minus
            return (-arg);
         case 116: // cot
            return (1 / FastMath.tan(arg));
         default:
            throw new RuntimeException("BUG: bad rator");
      }
   }
}
