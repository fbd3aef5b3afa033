/*
 * Tests of the expression parser. ParserTest.main must print nothing but DONE. Further checks
 * cover precedence, associativity, unary minus, number formats, constants and named functions,
 * variables, and rejection of malformed input.
 */
package vellelor.math.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ParserParseTest {

	@Test
	void parserTestMainPrintsOnlyDone() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			ParserTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("DONE", buf.toString().trim());
	}

	private static double eval(String s, Variable... v) {
		return Parser.parse(s).evaluate(v);
	}

	@Test
	void precedenceAssociativityAndUnaryMinus() {
		assertEquals(7.0, eval("1+2*3"));
		assertEquals(2.0, eval("8/2/2"));
		assertEquals(-4.0, eval("1-2-3"));
		// Power is expected to group from the left: (2^3)^2 = 64, not 2^9 = 512.
		assertEquals(64.0, eval("2^3^2"));
		// Unary minus binds looser than ^, so this is -(3^2).
		assertEquals(-9.0, eval("-3^2"));
		assertEquals(0.25, eval("2^-2"));
		assertEquals(9.0, eval("(1+2)*3"));
		assertEquals(4E5 + 1.0E-5, eval(" 4E5 + 1.0e-5 "));
	}

	@Test
	void namesAndFunctions() {
		Expression pi = Parser.parse("pi");
		assertTrue(pi.isConstant());
		assertEquals(Math.PI, pi.evaluate());
		assertTrue(Parser.parse("sin(pi/2)+1").isConstant());
		Variable x = new Variable("x", 0.3);
		assertEquals(Math.atan2(0.3, 2) + Math.exp(0.3), eval("atan2(x, 2) + exp(x)", x));
		assertFalse(Parser.parse("x*2").isConstant());
		// An unknown name with no variables supplied evaluates to 0 instead of failing to parse.
		assertEquals(0.0, eval("y"));
	}

	@Test
	void badInputIsRejected() {
		for (String s : new String[] { "1+", "(1+2", "foo(1)", "sin(1,2)", "1 2", "3*/4" })
			assertThrows(IllegalArgumentException.class, () -> Parser.parse(s), s);
	}
}
