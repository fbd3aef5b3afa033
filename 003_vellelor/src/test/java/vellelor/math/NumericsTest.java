/*
 * Checks the numeric library against known values. Demo mains are run with System.out captured by
 * printed and their output parsed, while fitters, densities, the solver, the root finder,
 * interpolators and binning are called directly. The tests share no state. printed restores the
 * previous System.out even when the demo throws.
 */
package vellelor.math;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import vellelor.math.fitting.LMFitter;
import vellelor.math.fitting.NormalFunction;
import vellelor.math.fitting.StudentTFunction;
import vellelor.math.fitting.error.BinnedErrorFunction;
import vellelor.math.functions.KoAnalyticFunction;
import vellelor.math.functions.KoPointFunction;
import vellelor.math.integrators.AdaptiveQuadrature;
import vellelor.math.interpolation.ConstrainedCubicSpline;
import vellelor.math.interpolation.CubicInterpolator;
import vellelor.math.matrix.GaussJordan;
import vellelor.math.matrix.KoMatrix;
import vellelor.math.roots.NewtonRootFinder;
import vellelor.math.test.TestFunction;
import vellelor.util.BinSelector;
import vellelor.util.KoBinList;

class NumericsTest {

	/** What the code prints */
	static String printed(Runnable main) {
		// The old stream is put back in finally, so a failing demo cannot leave output redirected.
		// The buffer is decoded with the platform's default charset.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	void testFunctionMainPrintsTheRombergIntegral() {
		// integral of 1/sqrt(1 + 0.29((x+1)^3 - 1)) over [0,1]
		assertEquals(0.7760586419471187, Double.parseDouble(printed(() -> TestFunction.main(new String[0])).trim()), 1e-9);
	}

	@Test
	void lmFitterLeavesTheBestParametersOnTheFunction() throws Exception {
		// 41 points run from -1 to 3 in steps of 0.1. They follow a normal curve with mu 1 and
		// sigma 0.5 under a ripple of at most 2%, all with variance 1.
		double[] x = new double[41], y = new double[41], s2 = new double[41];
		NormalFunction truth = new NormalFunction();
		truth.setFitParameters(new double[] { 1.0, 0.5 });
		for (int i = 0; i < x.length; i++) {
			x[i] = -1 + 0.1 * i;
			y[i] = truth.getY(x[i]) * (1 + 0.02 * Math.sin(7 * i));
			s2[i] = 1;
		}
		NormalFunction f = new NormalFunction();
		f.setFitParameters(new double[] { 0.6, 0.8 });
		// Starting from (0.6, 0.8), fit returns chi-squared. With unit variances that equals the
		// plain sum of squared residuals, which the loop recomputes from the parameters left on f
		// and must match exactly.
		double chi2 = new LMFitter(f, x, y, s2, 1e-12, null).fit();
		double check = 0;
		for (int i = 0; i < x.length; i++)
			check += (y[i] - f.getY(x[i])) * (y[i] - f.getY(x[i]));
		assertEquals(chi2, check, 0.0);
		assertEquals(1.0, f.getMu(), 0.01);
		assertEquals(0.5, f.getSigma(), 0.01);
	}

	@Test
	void binnedFitDemoGivesEachBinAtTheXTheErrorFunctionReadsIt() {
		// Takes the first block of the demo output, up to the first blank line, and splits it into
		// whitespace-separated "x,y" rows.
		String[] rows = printed(() -> new vellelor.math.fitting.Test().run()).split("\n\\s*\n")[0].trim().split("\\s+");
		double[] x = new double[rows.length], y = new double[rows.length];
		double total = 0;
		for (int i = 0; i < rows.length; i++) {
			x[i] = Double.parseDouble(rows[i].split(",")[0]);
			total += y[i] = Double.parseDouble(rows[i].split(",")[1]);
		}
		StudentTFunction t = new StudentTFunction(2.5);
		t.setFitParameters(new double[] { 3.6, 0.008, 0.0 });
		// a bin off the centre, where the two neighbouring bins differ
		int i = rows.length / 4;
		// For the bin a quarter of the way in, the error function's value must equal the total
		// count times that bin's y, within 0.1% of y.
		assertEquals(total * y[i], new BinnedErrorFunction(x, y, null).getY(t, i), 1e-3 * y[i]);
	}

	@Test
	void studentTIsANormalisedDensity() {
		StudentTFunction t = new StudentTFunction(3.0);
		t.setFitParameters(new double[] { 3.0, 3.0, 0.0 });
		// standard t density for nu = 3 (bbn = nu): Gamma(2)/Gamma(1.5)/sqrt(3 pi) at 0
		assertEquals(2 / Math.sqrt(Math.PI) / Math.sqrt(3 * Math.PI), t.getY(0), 1e-12);
		// The tolerance of 1e-4 covers what the integral over [-200, 200] leaves out in the tails.
		assertEquals(1.0, AdaptiveQuadrature.integrate(t, -200, 200, 1e-9), 1e-4);
	}

	@Test
	void gaussJordanSolvesAndNewtonFindsRoots() throws Exception {
		// The system 2x + y = 3, x + 3y = 5 has the solution x = 0.8, y = 1.4, and solve writes it
		// into b in place.
		KoMatrix a = new KoMatrix(new double[][] { { 2, 1 }, { 1, 3 } });
		KoMatrix b = new KoMatrix(new double[][] { { 3 }, { 5 } });
		GaussJordan.solve(a, b);
		assertEquals(0.8, b.get()[0][0], 1e-12);
		assertEquals(1.4, b.get()[1][0], 1e-12);
		// The second row is twice the first, so the matrix is singular and solve must throw.
		assertThrows(Exception.class, () -> GaussJordan.solve(new KoMatrix(new double[][] { { 1, 2 }, { 2, 4 } }), new KoMatrix(2, 1)));

		NewtonRootFinder finder = new NewtonRootFinder();
		// Newton's method from a guess of 1 on x^2 - 2 must land on sqrt 2 within 1e-5.
		finder.setGuess(1);
		assertEquals(Math.sqrt(2), finder.root(new KoAnalyticFunction("x^2-2")), 1e-5);
	}

	@Test
	void interpolatorsGoThroughThePoints() {
		KoPointFunction f = new KoPointFunction();
		// Points added out of order come back sorted by x, so point 0 is (0, 0). Between (1, 1)
		// and (2, 4), x = 1.5 reads the linear 2.5. Past the last point the value is 0, and a
		// point added later at -1 is returned exactly.
		f.addPoint(2, 4);
		f.addPoint(0, 0);
		f.addPoint(1, 1);
		assertEquals(0.0, f.getPoint(0).getX());
		assertEquals(2.5, f.getY(1.5), 1e-12);
		assertEquals(0.0, f.getY(3));
		f.addPoint(-1, 2);
		assertEquals(2.0, f.getY(-1));

		// The knots lie on x^3. At a knot the spline gives the data value, and between 1 and 8 it
		// stays inside them. x = 4 lies beyond the last knot and throws.
		ConstrainedCubicSpline spline = new ConstrainedCubicSpline(new double[] { 0, 1, 2, 3 }, new double[] { 0, 1, 8, 27 });
		assertEquals(8.0, spline.interp(2), 1e-12);
		double mid = spline.interp(1.5);
		assertTrue(mid > 1 && mid < 8);
		assertThrows(IllegalArgumentException.class, () -> spline.interp(4));
	}

	@Test
	void binsTakeValuesOnTheirEdges() {
		double[] y = new double[4];
		// The expected counts 1, 0, 1, 1 fix which bin each of 0, 0.5 and 0.9 falls in, including
		// values on bin edges.
		BinSelector.bin(new double[] { 0, 0.5, 0.9 }, new double[4], y);
		assertArrayEquals(new double[] { 1, 0, 1, 1 }, y);

		// Built with (0, 2, 1), "one" at 1 must land in bin 1, and "below" at -3 must not appear
		// in bin 0.
		KoBinList<String> bins = new KoBinList<>(0, 2, 1);
		bins.add("one", 1);
		bins.add("below", -3);
		assertTrue(bins.get(0).getObjects().isEmpty());
		assertEquals("[one]", bins.get(1).getObjects().toArrayList().toString());
	}
}
