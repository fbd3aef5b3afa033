/*
 * Checks two expression parsers against each other. The same long formula goes to Expression and
 * to MathExpression, and both are evaluated at x = 0, 1, ..., 99999. The program prints the
 * IrasTimer output, then SAME if no defined result differed and NOT! otherwise, or ERROR on any
 * exception.
 */
package iras.math;

import iras.math.parser.Expression;
import iras.mathparser.MathExpression;
import iras.misc.IrasTimer;

public class Test {

	private static final long serialVersionUID = 1L;

	public Test() {
		initialize();
	}

	private void initialize() {
	}

	public void dispose() {
	}

	public static void main(String[] args) {
		try {
			String string = "x+1+sqrt(x)^4.5+sin(x)+e^x+tan(x)+cos(x) + log10(x)+ln(x)+log2(x)+arcsin(x)+arccos(x)+arctan(x)+csc(x)+cot(x)";

			Expression fun = new Expression();
			fun.setString(string);

			MathExpression test = new MathExpression(string);

			double stop = 100000;
			double dx = 1;

			boolean same = true;

			// Compare both parsers over the range, ignoring points where the first one is undefined
			for (double x = 0; x < stop; x = x + dx) {
				double res1 = fun.get(x);

				double res2 = test.value(x);
				// The comparison is exact, so a finite res1 against a NaN res2 also counts as a
				// mismatch.
				if (!Double.isNaN(res1) && !Double.isInfinite(res1) && res1 != res2) {
					same = false;
				}
			}

			System.out.println(IrasTimer.instance().output());
			if (same) {
				System.out.println("SAME");
			} else {
				System.out.println("NOT!");
			}

		} catch (Exception e) {
			System.out.println("ERROR");
		}

	}

}
