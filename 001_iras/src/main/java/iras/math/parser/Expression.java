/*
 * Holds a parsed expression tree and its source text, and evaluates the tree for a given x plus
 * extra named variables. setString parses through the owned Parser, and variable values are set
 * and read through that Parser. The tree is transient, so readResolve parses the saved string
 * again after deserialization.
 */
package iras.math.parser;

import iras.error.ErrorHandler;
import iras.math.parser.code.Parser;
import iras.math.parser.code.ParserVariable;
import iras.math.parser.code.SyntaxException;
import iras.math.parser.code.expressions.Expr;
import iras.mathparser.Variable;

import java.io.Serializable;
import java.util.ArrayList;

public class Expression implements Serializable
{
   private static final long serialVersionUID = 1L;
   private Parser parser;
   private transient Expr exp = null;
   private String string = "";

   public Expression()
   {
      parser = new Parser();
   }

   public void dispose()
   {
      if (exp != null)
         exp.dispose();

      // After dispose the parser is null, so setString and setVariable do nothing from then on.
      parser.dispose();
      parser = null;
      exp = null;
   }

   public void setString(String s)
   {
      if (s == null)
         return;

      if (parser == null)
         return;

      if (s.isEmpty())
         return;

      try
      {
         // clear the old expression
         if (exp != null)
            exp.dispose();

         exp = parser.parse(s);
         // The text is stored only after a successful parse, so getString returns the last text
         // that parsed.
         string = s;
      } catch (SyntaxException e)
      {
         ErrorHandler.writeError(e);
      }
   }

   public String getString()
   {
      return string;
   }

   public double get(double x, Variable... variables)
   {
      // Before any successful parse, every call returns 0.
      if (exp == null)
         return 0.0;

      Variable xVar = new Variable("x", x);

      // x goes last in the array; because ParserVariable.value returns the first case-insensitive
      // name match, a caller variable named x or X overrides the x argument.
      Variable[] array = new Variable[variables.length + 1];

      // add the additional variables
      System.arraycopy(variables, 0, array, 0, variables.length);

      // add x to the end of the array
      array[array.length - 1] = xVar;

      return exp.value(array);
   }

   public void reset()
   {
      exp.reset();
   }

   public boolean setVariable(String name, double v)
   {
      if (parser != null)
         return parser.setVariable(name, v);

      return false;
   }

   public double getVariable(String name)
   {
      ParserVariable v = parser.getVariable(name);

      if (v == null)
         return 0.0;

      return v.value();
   }

   public ParserVariable getVariableObject(String name)
   {
      ParserVariable v = parser.getVariable(name);

      return v;
   }

   public ArrayList<String> getVariables()
   {
      ArrayList<String> names = new ArrayList<String>();
      ArrayList<ParserVariable> variables = parser.getVariables();

      for (int i = 0; i < variables.size(); i++)
         names.add(variables.get(i).getName());

      return names;
   }

   public boolean isConstantVariable(String name)
   {
      return parser.isConstantVariable(name);
   }

   /** call setString and full compile */
   protected Object readResolve()
   {
      // A null string is replaced so that setString gets a value; setString skips an empty string,
      // which leaves the tree null.
      if (string == null)
         string = "";

      setString(string);

      return this;
   }
}
