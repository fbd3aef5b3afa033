/*
 * Checks the parsed expression against the same formula written directly in Java over one million
 * random samples, splitting the index range across fork-join tasks and printing a line for each
 * mismatch.
 */
package vellelor.math.parser;

import vellelor.parallel.KoFork;
import vellelor.parallel.KoForkPool;
import vellelor.util.KoRandom;

public class ParserTest {

  public static void main(String[] args) {
    try {
      final int num = 1000000;
      final Expression expr = Parser.parse("3+a*4+b^2+4E5+exp(c)+sin(d)+d^(-c)+a*pi^2");
      class RunFork extends KoFork {
        public RunFork newInstance() { return new RunFork(); }
        public void execute(int start, int end) {
          // Each execute call builds its own generator, so concurrent leaf tasks do not share one.
          KoRandom random = new KoRandom();
          for (int i=start; i<end; i++) {
            double a = 4*random.nextDouble();
            double b = 100*random.nextDouble();
            double c = 4.4*random.nextDouble();
            double d = 0.76*random.nextDouble();
            Variable aV = new Variable("a", a);
            Variable bV = new Variable("b", b);
            Variable cV = new Variable("c", c);
            Variable dV = new Variable("d", d);
            double eValue = expr.evaluate(aV, bV, cV, dV);
            double rValue = 3+a*4+b*b+4E5+Math.exp(c)+Math.sin(d)+Math.pow(d,-c)+a*Math.pow(Math.PI,2);
            // Compared with exact inequality, so any rounding difference between the parser's
            // arithmetic and the Java expression prints NOT SAME.
            if ( eValue != rValue ) {
              System.out.println("NOT SAME!");
            }
          }
        }
      }
      // Passing -1 makes run use availableProcessors when computing the split threshold.
      KoForkPool.createAndRun(new RunFork(), num, -1).waitUntilDone();
      System.out.println("DONE");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
