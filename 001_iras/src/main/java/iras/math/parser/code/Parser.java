/*
 * Builds expression trees by recursive descent, one method per precedence level, each calling the
 * next tighter one. All methods share a transient cursor (input, pos), so parse is synchronized.
 * Variables are ParserVariable nodes, returned directly as leaves, and kept across parses in
 * variables. used is rebuilt for each parse and restored if the parse fails.
 */
package iras.math.parser.code;

import iras.math.parser.code.expressions.BinaryExpr;
import iras.math.parser.code.expressions.ConditionalExpr;
import iras.math.parser.code.expressions.Expr;
import iras.math.parser.code.expressions.LiteralExpr;
import iras.math.parser.code.expressions.UnaryExpr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads a formula in x into an expression tree.
 * 
 * Grammar: comparisons (&lt; &lt;= = &lt;&gt; &gt;= &gt;, giving 1 or 0) over
 * + -, over * /, over unary minus, over ^ (right associative); numbers like
 * 1.5e-3, parentheses, the constants pi and e, the functions abs, acos
 * (arccos), asin (arcsin), atan (arctan), ceil, cos, cot, csc, exp, floor,
 * log (ln), log10, log2, random, rint, sin, sqrt, tan, and if(test, a, b).
 * Any other name is a variable. The variables are kept from parse to parse,
 * so their values stay when the string changes or is parsed again on load.
 */
public class Parser implements Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * FUNCTIONS and CODES are parallel arrays read by index, and synonyms share a code: acos and
    * arccos are both 101.
    */
   private static final String[] FUNCTIONS = { "abs", "acos", "arccos", "asin", "arcsin", "atan", "arctan", "ceil",
         "cos", "exp", "floor", "log", "ln", "rint", "sin", "sqrt", "tan", "log10", "log2", "cot", "csc", "random" };
   private static final int[] CODES = { 100, 101, 101, 102, 102, 103, 103, 104, 105, 106, 107, 108, 108, 110, 111,
         112, 113, 114, 115, 116, 118, 120 };
   /**
    * setVariable refuses these names, so x, pi and e cannot be set through it.
    */
   private static final String[] CONSTANTS = { "pi", "e", "x" };

   /** every variable met so far */
   private ArrayList<ParserVariable> variables = new ArrayList<ParserVariable>();

   /** the variables of the last parsed string */
   private ArrayList<ParserVariable> used = new ArrayList<ParserVariable>();

   private transient String input;
   private transient int pos;

   public Parser()
   {
      // pi and e are ordinary variables holding these values; primary finds them in variables like
      // any other name.
      getVariable("pi", true).setValue(Math.PI);
      getVariable("e", true).setValue(Math.E);
   }

   public void dispose()
   {
      variables.clear();
      used.clear();
   }

   public synchronized Expr parse(String s) throws SyntaxException
   {
      input = s;
      pos = 0;
      // Keeping the previous list means a failed parse leaves getVariables showing the last good
      // string.
      ArrayList<ParserVariable> last = used;
      used = new ArrayList<ParserVariable>();

      try
      {
         Expr e = comparison();

         skip();
         // Leftover text is an error. For example, "1 2" fails with "Unexpected '2' at position
         // 2".
         if (pos < input.length())
            throw new SyntaxException("Unexpected '" + input.charAt(pos) + "'", input, pos);

         return e;
      } catch (SyntaxException e)
      {
         used = last;
         throw e;
      }
   }

   /**
    * @return true when the variable is in the parser and may be set
    */
   public boolean setVariable(String name, double value)
   {
      if (isConstantVariable(name))
         return false;

      ParserVariable v = getVariable(name);

      if (v == null)
         return false;

      v.setValue(value);
      return true;
   }

   public ParserVariable getVariable(String name)
   {
      for (ParserVariable v : variables)
      {
         // Names match ignoring case, so "A" and "a" are the same variable.
         if (v.getName().equalsIgnoreCase(name))
            return v;
      }

      return null;
   }

   /**
    * @return the variables of the last parsed string, in order of appearance
    */
   public ArrayList<ParserVariable> getVariables()
   {
      // A copy is returned, so callers cannot change used.
      return new ArrayList<ParserVariable>(used);
   }

   public boolean isConstantVariable(String name)
   {
      for (String c : CONSTANTS)
      {
         if (c.equalsIgnoreCase(name))
            return true;
      }

      return false;
   }

   private ParserVariable getVariable(String name, boolean create)
   {
      ParserVariable v = getVariable(name);

      if ((v == null) && create)
      {
         v = new ParserVariable(name);
         variables.add(v);
      }

      return v;
   }

   private Expr comparison() throws SyntaxException
   {
      Expr e = sum();
      // Two-character operators are tried before their one-character prefixes; otherwise "<="
      // would match "<" and leave "=" for sum to fail on. Only one comparison is read, so "a<b<c"
      // fails at the second "<".
      String[] ops = { "<=", "<>", ">=", "<", "=", ">" };
      int[] codes = { 9, 11, 12, 8, 10, 13 };

      for (int i = 0; i < ops.length; i++)
      {
         if (accept(ops[i]))
            return new BinaryExpr(codes[i], e, sum());
      }

      return e;
   }

   private Expr sum() throws SyntaxException
   {
      Expr e = product();

      while (true)
      {
         // The loop makes + and - left associative: 1-2-3 is (1-2)-3 = -4.
         if (accept("+"))
            e = new BinaryExpr(0, e, product());
         else if (accept("-"))
            e = new BinaryExpr(1, e, product());
         else
            return e;
      }
   }

   private Expr product() throws SyntaxException
   {
      Expr e = unary();

      while (true)
      {
         if (accept("*"))
            e = new BinaryExpr(2, e, unary());
         else if (accept("/"))
            e = new BinaryExpr(3, e, unary());
         else
            return e;
      }
   }

   private Expr unary() throws SyntaxException
   {
      // Negation wraps power, so it binds more loosely than ^: -2^2 gives -(2^2) = -4.
      if (accept("-"))
         return new UnaryExpr(109, unary());

      if (accept("+"))
         return unary();

      return power();
   }

   private Expr power() throws SyntaxException
   {
      Expr e = primary();

      // The right side is parsed through unary, so ^ is right associative and accepts a sign:
      // 2^3^2 = 2^9 = 512, and 2^-1 = 0.5.
      if (accept("^"))
         return new BinaryExpr(4, e, unary());

      return e;
   }

   private Expr primary() throws SyntaxException
   {
      skip();

      if (pos >= input.length())
         throw new SyntaxException("Unexpected end", input, pos);

      char c = input.charAt(pos);

      if (accept("("))
      {
         Expr e = comparison();
         expect(")");
         return e;
      }

      // A number may start with a dot, as in ".5".
      if (Character.isDigit(c) || (c == '.'))
         return number();

      if (!Character.isLetter(c) && (c != '_'))
         throw new SyntaxException("Unexpected '" + c + "'", input, pos);

      int start = pos;
      while ((pos < input.length()) && (Character.isLetterOrDigit(input.charAt(pos)) || input.charAt(pos) == '_'))
         pos++;
      String name = input.substring(start, pos);

      // Only a name directly followed by "(" is a call, so "sin" without parentheses is a variable
      // named sin.
      if (accept("("))
      {
         if (name.equalsIgnoreCase("if"))
         {
            Expr test = comparison();
            expect(",");
            Expr consequent = comparison();
            expect(",");
            Expr alternative = comparison();
            expect(")");
            return new ConditionalExpr(test, consequent, alternative);
         }

         for (int i = 0; i < FUNCTIONS.length; i++)
         {
            if (FUNCTIONS[i].equalsIgnoreCase(name))
            {
               // random (code 120) may be called with empty parentheses, and then gets the literal
               // 0 as its argument.
               Expr arg = (CODES[i] == 120 && accept(")")) ? new LiteralExpr(0.0) : null;
               if (arg == null)
               {
                  arg = comparison();
                  expect(")");
               }
               return new UnaryExpr(CODES[i], arg);
            }
         }

         throw new SyntaxException("Unknown function '" + name + "'", input, start);
      }

      // x is not created in the constructor; like any new name, it is created on first use.
      ParserVariable v = getVariable(name, true);
      // used keeps each variable once, in order of first appearance.
      if (!used.contains(v))
         used.add(v);

      return v;
   }

   private Expr number() throws SyntaxException
   {
      int start = pos;

      while ((pos < input.length()) && (Character.isDigit(input.charAt(pos)) || input.charAt(pos) == '.'))
         pos++;

      // exponent, only when digits follow (so that 2*e stays the constant)
      if ((pos < input.length()) && (Character.toLowerCase(input.charAt(pos)) == 'e'))
      {
         // Example: in "1.5e-3" the sign and digits are consumed, giving 0.0015. In "2e+x" no
         // digit follows the sign, so pos stays at the e.
         int p = pos + 1;
         if ((p < input.length()) && (input.charAt(p) == '+' || input.charAt(p) == '-'))
            p++;
         if ((p < input.length()) && Character.isDigit(input.charAt(p)))
         {
            pos = p;
            while ((pos < input.length()) && Character.isDigit(input.charAt(pos)))
               pos++;
         }
      }

      try
      {
         // Digits and dots are taken without counting the dots, so "1.2.3" reaches parseDouble and
         // becomes a "Bad number" error.
         return new LiteralExpr(Double.parseDouble(input.substring(start, pos)));
      } catch (NumberFormatException e)
      {
         throw new SyntaxException("Bad number '" + input.substring(start, pos) + "'", input, start);
      }
   }

   private void skip()
   {
      while ((pos < input.length()) && Character.isWhitespace(input.charAt(pos)))
         pos++;
   }

   private boolean accept(String token)
   {
      skip();

      // Tokens are matched as plain prefixes, with no word-boundary check.
      if (input.startsWith(token, pos))
      {
         pos += token.length();
         return true;
      }

      return false;
   }

   private void expect(String token) throws SyntaxException
   {
      if (!accept(token))
         throw new SyntaxException("'" + token + "' expected", input, pos);
   }
}
