/*
 * Checks the expression parser end to end. It covers precedence and associativity, constants,
 * functions and the conditional, and that `Parser` rejects malformed input. It also tests stored
 * named variables across a reparse, a rejected string and serialization. Finally, it checks that
 * `iras.math.Test.main` reports SAME.
 */
package iras.math.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.math.parser.code.Parser;
import iras.math.parser.code.SyntaxException;
import iras.mathparser.Variable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ExpressionTest
{
   /**
    * Parses `s` into a fresh `Expression` and evaluates it at x, so no state carries between
    * calls.
    */
   private static double eval(String s, double x)
   {
      Expression e = new Expression();
      e.setString(s);
      return e.get(x);
   }

   @Test
   void grammar()
   {
      assertEquals(50.0, eval("2+3*4^2", 0));
      // -2^2 gives -4, so unary minus binds more loosely than ^.
      assertEquals(-4.0, eval("-2^2", 0));
      // 512 is 2^(3^2) = 2^9, not (2^3)^2 = 64, so ^ groups to the right.
      assertEquals(512.0, eval("2^3^2", 0));
      assertEquals(0.125, eval("2^-3", 0));
      assertEquals(1.5, eval("1.5e-3*1E3", 0), 1e-12);
      assertEquals(Math.E * Math.PI, eval("e*pi", 0), 1e-12);
      // At x = 2: log2(2) = 1, log10(100) = 2 and ln(e) = 1, giving 1 + 2 - 1 = 2.
      assertEquals(2.0, eval("log2(x)+log10(100)-ln(e)", 2), 1e-12);
      assertEquals(1.0, eval("sin(x)^2 + cos(x)^2", 0.7), 1e-12);
      // At x = 1 the condition 1 >= 1 holds and gives 10; at 0.5 it fails and gives 20.
      assertEquals(10.0, eval("if(x >= 1, 10, 20)", 1));
      assertEquals(20.0, eval("if(x >= 1, 10, 20)", 0.5));
   }

   @Test
   void syntaxErrors()
   {
      Parser p = new Parser();
      // A dangling operator, an unclosed parenthesis and an unknown function name each throw
      // `SyntaxException`.
      assertThrows(SyntaxException.class, () -> p.parse("2*"));
      assertThrows(SyntaxException.class, () -> p.parse("(x"));
      assertThrows(SyntaxException.class, () -> p.parse("foo(x)"));
   }

   @Test
   void namedVariablesSurviveReparseAndSerialization() throws Exception
   {
      Expression e = new Expression();
      e.setString("a*x + b");
      // Variables are listed in order of first appearance.
      assertEquals(Arrays.asList("a", "x", "b"), e.getVariables());
      assertTrue(e.setVariable("a", 2));
      assertTrue(e.setVariable("b", 1));
      // pi is not one of this expression's variables, so setting it returns false.
      assertFalse(e.setVariable("pi", 3));
      assertTrue(e.isConstantVariable("x"));
      // With a = 2, b = 1 and x = 3 the result is 2*3 + 1 = 7. Passing b = 4 gives 2*3 + 4 = 10.
      assertEquals(7.0, e.get(3));
      // passed variables win over stored ones
      assertEquals(10.0, e.get(3, new Variable("b", 4)));

      e.setString("b - a*x");
      // The reparse keeps the stored a = 2 and b = 1, so 1 - 2*3 = -5, and the order becomes b, a,
      // x.
      assertEquals(-5.0, e.get(3));
      // a rejected string keeps the last variables
      e.setString("a*(x+");
      assertEquals(Arrays.asList("b", "a", "x"), e.getVariables());

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(e);
      Expression r = (Expression) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      // The deserialized copy keeps both the string and the stored values, so it gives -5 again.
      assertEquals("b - a*x", r.getString());
      assertEquals(-5.0, r.get(3));
   }

   @Test
   void testMainFindsBothParsersTheSame()
   {
      // Standard output is captured in a buffer and restored in `finally`, even if `main` throws.
      PrintStream out = System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      System.setOut(new PrintStream(bytes));
      try
      {
         iras.math.Test.main(new String[0]);
      } finally
      {
         System.setOut(out);
      }
      // The captured output doubles as the failure message.
      assertTrue(bytes.toString().contains("SAME"), bytes.toString());
   }
}
