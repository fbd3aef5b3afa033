/*
 * A named leaf of an expression tree. Its value is looked up by name, ignoring case, in the
 * variables passed at evaluation, and falls back to the value set with setValue. Two variables are
 * equal when their names match, also ignoring case.
 */
package iras.math.parser.code;

import iras.math.parser.code.expressions.Expr;
import iras.mathparser.Variable;

public class ParserVariable extends Expr
{
   private static final long serialVersionUID = 1L;
   private String name;
   private double v;

   public ParserVariable()
   {
      initialize();
   }

   public ParserVariable(String name)
   {
      this.name = name;
   }

   private void initialize()
   {

   }

   @Override
   public void reset()
   {
      // do nothing
   }

   @Override
   public void dispose()
   {
      super.dispose();
   }

   @Override
   public boolean equals(Object o)
   {
      if (!(o instanceof ParserVariable))
         return false;

      ParserVariable v = (ParserVariable) o;

      if (v.getName().equalsIgnoreCase(this.getName()))
         return true;

      return false;
   }

   @Override
   public String toString()
   {
      return getName();
   }

   public void setValue(double value)
   {
      v = value;
   }

   @Override
   public double value(Variable... variables)
   {
      for (Variable var : variables)
      {
         if (var.getName().equalsIgnoreCase(name))
            return var.getValue();
      }

      // With no match, e.g. when no variable named "a" is passed for a variable named "a", the
      // stored value is returned, which is 0 until setValue is called.
      return v; // an error could be the best choice but be gentle
   }

   public double value()
   {
      return v;
   }

   public String getName()
   {
      return name;
   }
}
