/*
 * Parses an expression string by recursive descent. parse creates a Parser that holds the string
 * and a cursor. sum, product, unaryMinus, power and primary each handle one precedence level and
 * call the next tighter level for their operands. Every node is built through simplify, so while
 * parsing, a subtree made only of constants and natural functions folds into a Constant. eat skips
 * whitespace before each token it tests. FUNCTIONS is filled once in the static block and
 * afterwards only read, by exact name.
 */
package vellelor.math.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a string such as "3+a*4+sin(b)^2" into an Expression tree. Knows the
 * operators + - * / ^ (all left-associative), unary minus, parentheses,
 * numbers (also with exponents, e.g. 4E5), variable names and function calls.
 * The resulting Expression holds no state, so it may be evaluated from many
 * threads at once.
 *
 * @see Expression
 */
public class Parser {
  /**
   * Maps each function name to its evaluator. Both ln and log are the natural logarithm, and round
   * uses Math.rint, so a value halfway between two integers goes to the even one.
   */
  private static final Map<String, Function> FUNCTIONS = new HashMap<String, Function>();

  static {
    unary("sin", Math::sin);
    unary("cos", Math::cos);
    unary("tan", Math::tan);
    unary("asin", Math::asin);
    unary("acos", Math::acos);
    unary("atan", Math::atan);
    unary("sinh", Math::sinh);
    unary("cosh", Math::cosh);
    unary("tanh", Math::tanh);
    unary("exp", Math::exp);
    unary("ln", Math::log);
    unary("log", Math::log);
    unary("log10", Math::log10);
    unary("sqrt", Math::sqrt);
    unary("abs", Math::abs);
    unary("floor", Math::floor);
    unary("ceil", Math::ceil);
    unary("round", Math::rint);
    unary("sign", Math::signum);
    binary("pow", Math::pow);
    binary("atan2", Math::atan2);
    binary("min", Math::min);
    binary("max", Math::max);
  }

  /**
   * Wraps a one-argument operator in a UnaryFunction; registering the same name again would
   * replace the earlier entry.
   */
  private static void unary(String name, java.util.function.DoubleUnaryOperator op) {
    FUNCTIONS.put(name, new UnaryFunction() {
      protected double eval(double a) {
        return op.applyAsDouble(a);
      }
    });
  }

  private static void binary(String name, java.util.function.DoubleBinaryOperator op) {
    FUNCTIONS.put(name, new BinaryFunction() {
      protected double eval(double a, double b) {
        return op.applyAsDouble(a, b);
      }
    });
  }

  private final String s;
  /**
   * Index of the next unread character; each parsing method moves it past what it consumes.
   */
  private int pos;

  private Parser(String s) {
    this.s = s;
  }

  /**
   * Parses the given string into a simplified Expression.
   *
   * @param s
   *          the expression string
   * @return the expression
   * @throws IllegalArgumentException
   *           if the string is not a valid expression
   */
  public static Expression parse(String s) {
    if (s == null)
      throw new IllegalArgumentException("No expression");
    Parser p = new Parser(s);
    // sum is the loosest level, so it consumes as much of the string as forms one expression.
    Expression e = p.sum();
    // Trailing whitespace is allowed, but any other leftover character throws, such as the ')' in
    // "1)".
    p.skip();
    if (p.pos < s.length())
      throw p.error("Unexpected '" + s.charAt(p.pos) + "'");
    return e;
  }

  /**
   * A loop rather than recursion makes '-' group to the left: 5-2-1 becomes (5-2)-1 = 2.
   */
  private Expression sum() {
    Expression e = product();
    while (true) {
      if (eat('+'))
        e = operation('+', e, product());
      else if (eat('-'))
        e = operation('-', e, product());
      else
        return e;
    }
  }

  /**
   * The same loop makes division group to the left: 8/4/2 becomes (8/4)/2 = 1.
   */
  private Expression product() {
    Expression e = unaryMinus();
    while (true) {
      if (eat('*'))
        e = operation('*', e, unaryMinus());
      else if (eat('/'))
        e = operation('/', e, unaryMinus());
      else
        return e;
    }
  }

  /**
   * A leading minus binds looser than ^, so -2^2 parses as -(2^2) = -4. Repeated signs recurse, so
   * --3 gives 3, and a leading '+' is dropped.
   */
  private Expression unaryMinus() {
    if (eat('-'))
      return new Negation(unaryMinus()).simplify();
    if (eat('+'))
      return unaryMinus();
    return power();
  }

  /**
   * ^ is applied left to right, so 2^3^2 is (2^3)^2 = 64. A minus right after ^ negates only the
   * next primary: 2^-1 gives 0.5, and 2^-1^2 is (2^-1)^2 = 0.25.
   */
  private Expression power() {
    Expression e = primary();
    while (eat('^'))
      e = operation('^', e, eat('-') ? new Negation(primary()).simplify() : primary());
    return e;
  }

  private Expression primary() {
    skip();
    // Inside parentheses, parsing restarts at the loosest level.
    if (eat('(')) {
      Expression e = sum();
      expect(')');
      return e;
    }
    // Reached when an operator has no right operand, as in "3+".
    if (pos >= s.length())
      throw error("Unexpected end");
    char c = s.charAt(pos);
    // A leading '.' also starts a number, so .5 parses as 0.5.
    if (Character.isDigit(c) || c == '.')
      return number();
    if (Character.isLetter(c) || c == '_') {
      int start = pos;
      while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_'))
        pos++;
      String name = s.substring(start, pos);
      // A name followed by '(' is a call; any other name is a variable, so sin without parentheses
      // is a variable named sin.
      if (!eat('('))
        return new VariableReference(name).simplify();
      Function f = FUNCTIONS.get(name);
      if (f == null)
        throw error("Unknown function " + name);
      List<Expression> args = new ArrayList<Expression>();
      // An immediate ')' leaves args empty, and the count check below then needs a function that
      // takes no arguments.
      if (!eat(')')) {
        do {
          args.add(sum());
        } while (eat(','));
        expect(')');
      }
      // Checks the argument count against the function, so sqrt(1,2) throws.
      if (args.size() != f.getNumberOfArguments())
        throw error(name + " needs " + f.getNumberOfArguments() + " argument(s)");
      // The call folds only when the function is natural and every argument is constant, so
      // sqrt(4) becomes 2.0.
      return new FunctionCall(f, args).simplify();
    }
    throw error("Unexpected '" + c + "'");
  }

  private Expression number() {
    int start = pos;
    while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
      pos++;
    // The exponent is read only when a digit follows the e or its sign. Otherwise pos stays before
    // the e, so in "2e" the number ends at 2 and parse then rejects the e.
    if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
      int p = pos + 1;
      if (p < s.length() && (s.charAt(p) == '+' || s.charAt(p) == '-'))
        p++;
      if (p < s.length() && Character.isDigit(s.charAt(p))) {
        pos = p;
        while (pos < s.length() && Character.isDigit(s.charAt(pos)))
          pos++;
      }
    }
    // Several dots pass the scan above but fail here: "1.2.3" throws Bad number.
    try {
      return new Constant(Double.parseDouble(s.substring(start, pos)));
    } catch (NumberFormatException e) {
      throw error("Bad number " + s.substring(start, pos));
    }
  }

  /**
   * Every binary node folds as soon as both sides are constant, so in 2*3+a the left operand is
   * stored as 6.0.
   */
  private static Expression operation(char op, Expression a, Expression b) {
    return new Operation(op, a, b).simplify();
  }

  private void skip() {
    while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
      pos++;
  }

  private boolean eat(char c) {
    skip();
    if (pos < s.length() && s.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  private void expect(char c) {
    if (!eat(c))
      throw error("'" + c + "' expected");
  }

  /**
   * The message reports the cursor at the moment of the call; for an unknown function, that is
   * just past the '('.
   */
  private IllegalArgumentException error(String msg) {
    return new IllegalArgumentException(msg + " at " + pos + " in \"" + s + "\"");
  }

  private static class Operation extends Expression {
    private final char op;
    private final Expression a, b;

    Operation(char op, Expression a, Expression b) {
      this.op = op;
      this.a = a;
      this.b = b;
    }

    /**
     * Both operands are evaluated before the operator is chosen. Any operator other than + - * /
     * is treated as power, and operation only ever receives '^' besides those four.
     */
    public double evaluate(Variable... variables) {
      double x = a.evaluate(variables);
      double y = b.evaluate(variables);
      switch (op) {
      case '+':
        return x + y;
      case '-':
        return x - y;
      case '*':
        return x * y;
      case '/':
        // Division follows double rules: 1/0 yields Infinity rather than an exception.
        return x / y;
      default:
        return Math.pow(x, y);
      }
    }

    public Expression simplify() {
      // evaluate runs with no variables here, which works because every leaf below is constant.
      if (isConstant())
        return new Constant(evaluate());
      return this;
    }

    public boolean isConstant() {
      return a.isConstant() && b.isConstant();
    }

    public String toString() {
      return "(" + a + op + b + ")";
    }
  }

  private static class Negation extends Expression {
    private final Expression a;

    Negation(Expression a) {
      this.a = a;
    }

    public double evaluate(Variable... variables) {
      return -a.evaluate(variables);
    }

    public Expression simplify() {
      if (isConstant())
        return new Constant(evaluate());
      return this;
    }

    public boolean isConstant() {
      return a.isConstant();
    }

    public String toString() {
      return "-" + a;
    }
  }

  private static class FunctionCall extends Expression {
    private final Function f;
    private final List<Expression> args;

    FunctionCall(Function f, List<Expression> args) {
      this.f = f;
      this.args = args;
    }

    public double evaluate(Variable... variables) {
      return f.eval(args, variables);
    }

    public Expression simplify() {
      if (isConstant())
        return new Constant(evaluate());
      return this;
    }

    public boolean isConstant() {
      // A function that is not natural never folds, even when all its arguments are constant.
      if (!f.isNaturalFunction())
        return false;
      for (Expression e : args)
        if (!e.isConstant())
          return false;
      return true;
    }
  }
}
