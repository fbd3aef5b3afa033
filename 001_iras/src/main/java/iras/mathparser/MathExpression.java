/*
 * The constructor collects variable names from the text, creates each as a Variable holding 0.0,
 * and evaluates once at x = 0 so that a malformed string throws there. Each call to value re-reads
 * the text through sum, product, unary and primary, which share the pos cursor and the x field;
 * value is synchronized for that reason.
 */
package iras.mathparser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.util.FastMath;

/**
 * The older formula parser: it keeps the string and evaluates it directly on
 * each call to {@link #value(double)}, without building a tree. Kept so that
 * functions saved with it can still be read (see
 * {@link iras.math.parser.Expression} for the parser in use).
 */
public class MathExpression implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	private Variable[] variables;

	private transient int pos;

	private transient double x;

	public MathExpression(String text) throws Exception {
		this.text = text;
		ArrayList<Variable> list = new ArrayList<Variable>();
		// Splitting on runs of other characters turns "a*sin(x)+b2" into a, sin, x and b2. sin and
		// x are known names, so a and b2 become variables.
		for (String name : text.split("[^A-Za-z0-9_.]+")) {
			if (name.isEmpty() || !Character.isLetter(name.charAt(0))
					|| isKnown(name) || find(list, name) != null) {
				continue;
			}
			list.add(new Variable(name, 0.0));
		}
		variables = list.toArray(new Variable[list.size()]);
		// Only a syntax error throws here; a division by zero with every variable at 0 yields
		// Infinity or NaN, not an exception.
		value(0.0); // check the syntax
	}

	public Variable[] getVariables() {
		return variables;
	}

	public synchronized double value(double x) throws Exception {
		this.x = x;
		pos = 0;
		double v = sum();
		// Text left unread, such as an unmatched ")", is an error.
		if (pos < text.length()) {
			throw new Exception("Syntax error at " + pos + " in " + text);
		}
		return v;
	}

	private static boolean isKnown(String name) {
		// function is used as a membership test; a non-null result means the name is a known
		// function.
		return name.equalsIgnoreCase("x") || name.equalsIgnoreCase("pi")
				|| name.equalsIgnoreCase("e") || function(name, 1.0) != null;
	}

	private static Variable find(List<Variable> list, String name) {
		for (Variable v : list) {
			if (v.getName().equalsIgnoreCase(name)) {
				return v;
			}
		}
		return null;
	}

	private static Double function(String name, double a) {
		switch (name.toLowerCase()) {
		case "abs": return FastMath.abs(a);
		case "acos": case "arccos": return FastMath.acos(a);
		case "asin": case "arcsin": return FastMath.asin(a);
		case "atan": case "arctan": return FastMath.atan(a);
		case "ceil": return FastMath.ceil(a);
		case "cos": return FastMath.cos(a);
		case "exp": return FastMath.exp(a);
		case "floor": return FastMath.floor(a);
		case "log": case "ln": return FastMath.log(a);
		case "rint": return FastMath.rint(a);
		case "sin": return FastMath.sin(a);
		case "sqrt": return FastMath.sqrt(a);
		case "tan": return FastMath.tan(a);
		case "log10": return FastMath.log10(a);
		// Example: log2(8) = ln 8 / ln 2 = 3, up to rounding.
		case "log2": return FastMath.log(a) / FastMath.log(2);
		case "cot": return 1 / FastMath.tan(a);
		case "csc": return 1 / FastMath.sin(a);
		default: return null;
		}
	}

	private boolean accept(char c) {
		// Only spaces are skipped, not tabs.
		while (pos < text.length() && text.charAt(pos) == ' ') {
			pos++;
		}
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private double sum() throws Exception {
		double v = product();
		while (true) {
			if (accept('+')) {
				v = v + product();
			} else if (accept('-')) {
				v = v - product();
			} else {
				return v;
			}
		}
	}

	private double product() throws Exception {
		double v = unary();
		while (true) {
			if (accept('*')) {
				v = v * unary();
			} else if (accept('/')) {
				v = v / unary();
			} else {
				return v;
			}
		}
	}

	private double unary() throws Exception {
		if (accept('-')) {
			// Negation wraps the power, and the exponent is read through unary. So -2^2 = -4, and
			// 2^3^2 = 2^9 = 512.
			return -unary();
		}
		double v = primary();
		if (accept('^')) {
			return FastMath.pow(v, unary());
		}
		return v;
	}

	private double primary() throws Exception {
		if (accept('(')) {
			double v = sum();
			if (!accept(')')) {
				throw new Exception("')' expected at " + pos + " in " + text);
			}
			return v;
		}
		int start = pos;
		// Letters, digits, dots and underscores make up one token, so a number and a name are read
		// by the same loop.
		while (pos < text.length()
				&& (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == '_')) {
			pos++;
			// exponent sign of a number like 1e-3
			if (Character.isDigit(text.charAt(start)) && pos < text.length() - 1
					&& Character.toLowerCase(text.charAt(pos - 1)) == 'e'
					&& (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
				// For "1e-3", once the e is consumed the sign is taken as part of the token. This
				// happens only when the token began with a digit and a character follows the sign.
				pos++;
			}
		}
		String token = text.substring(start, pos);
		if (token.isEmpty()) {
			throw new Exception("Syntax error at " + pos + " in " + text);
		}
		if (!Character.isLetter(token.charAt(0))) {
			// A token starting with a digit or dot is a number; "1.2.3" makes parseDouble throw
			// NumberFormatException.
			return Double.parseDouble(token);
		}
		if (accept('(')) {
			double a = sum();
			// The argument is evaluated before the name is checked; an unknown function name or a
			// missing ")" throws.
			Double v = function(token, a);
			if (v == null || !accept(')')) {
				throw new Exception("Bad function " + token + " in " + text);
			}
			return v;
		}
		if (token.equalsIgnoreCase("x")) {
			return x;
		}
		if (token.equalsIgnoreCase("pi")) {
			return Math.PI;
		}
		if (token.equalsIgnoreCase("e")) {
			return Math.E;
		}
		// Any other name is looked up, ignoring case, among the variables collected by the
		// constructor.
		return find(Arrays.asList(variables), token).getValue();
	}
}
