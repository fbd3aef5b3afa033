package iras.math.parser.code.expressions;

import iras.mathparser.Variable;

import java.io.Serializable;

/**
 * A node of a parsed expression tree.
 */
public abstract class Expr implements Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * @return the value of the node, taking the named variables from the given
    *         ones where they match
    */
   public abstract double value(Variable... variables);

   /**
    * Brings the node back to its first state (e.g. restarts random numbers).
    */
   public abstract void reset();

   /**
    * Nodes that hold nothing to release keep this default.
    */
   public void dispose()
   {
      // nothing to free
   }
}
