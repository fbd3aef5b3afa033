/*
 * Exercises the `Function` family. It covers derivatives, copies and change events of an analytic
 * function, and point functions with linear or Bézier interpolation, text loading and chart
 * import. It also checks a vector function in spherical and Cartesian units, multi, hybrid and
 * noise functions, and the unit area of the Doppler profiles.
 */
package iras.mathparser.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import iras.chart.data.PointData;
import iras.mathparser.events.FunctionChangedListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point2d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vellelor.units.CoordinateSystem;

class FunctionTest
{
	@Test
	void derivativeCopyAndChangeEvents()
	{
		AnalyticFunction f = new AnalyticFunction("a*x^2");
		f.setVariable("a", 2.0);
		// d/dx of 2x^2 at 3 is 4·3 = 12; the 1e-3 tolerance allows for numerical differentiation.
		assertEquals(12.0, f.dF(3.0), 1e-3);

		Function c = f.copy();
		// The copy keeps a = 2, so 2·3^2 = 18.
		assertEquals(18.0, c.getY(3.0), 1e-12);

		Function[] seen = new Function[1];
		FunctionChangedListener l = evt -> seen[0] = evt.getFunction();
		f.addChangedListener(l);
		// `update` notifies the listener with an event whose function is `f` itself.
		f.update();
		assertSame(f, seen[0]);
		f.removeChangedListener(l);
	}

	@Test
	void pointFunctionInterpolatesLinearlyOrAlongBezierHandles()
	{
		PointFunction p = new PointFunction();
		// The points go in out of x order. Between (0,0) and (2,4), x = 1 gives 2; beyond the last
		// point, x = 5 gives 4.
		p.setPoints(new ArrayList<Point2d>(Arrays.asList(new Point2d(2, 4), new Point2d(0, 0))));
		assertEquals(2.0, p.getY(1.0), 1e-12);
		assertEquals(4.0, p.getY(5.0), 1e-12);

		p.setUseControl(true);
		p.getPoints().get(0).setC2(new Point2d(0, 4));
		// A control handle at (0, 4) on the first stored point bends the curve, so x = 1 now gives
		// 3.5 instead of 2.
		assertEquals(3.5, p.getY(1.0), 1e-12);
	}

	@Test
	void pointFunctionLoadsTextAndImportsChartData(@TempDir File dir) throws Exception
	{
		File file = new File(dir, "points.txt");
		// A # line followed by rows split by a space and by a tab still yields two points.
		Files.writeString(file.toPath(), "# x y\n0 0\n1\t10\n");
		PointFunction p = new PointFunction();
		p.load(file.getPath());
		assertEquals(2, p.getPoints().size());
		// Halfway between (0,0) and (1,10) is 5.
		assertEquals(5.0, p.getY(0.5), 1e-12);

		PointData data = new PointData();
		data.addPoint(0, 1);
		data.addPoint(4, 3);
		p.importData(data);
		// Midway between (0,1) and (4,3), x = 2 gives 2.
		assertEquals(2.0, p.getY(2.0), 1e-12);
		data.addPoint(-4, -1);
		p.importData(data);
		// The second import sees the added (-4,-1), so midway to (0,1), x = -2 gives 0.
		assertEquals(0.0, p.getY(-2.0), 1e-12);
	}

	@Test
	void vectorFunctionEvaluatesInItsOwnCoordinates()
	{
		VectorFunction v = new VectorFunction(CoordinateSystem.SPHERICAL);
		// Sets the U component to the analytic string "x".
		setString(v.getFunction(VectorFunction.UFUNCTION), "x");
		// r = 5 for (3, 4, 0), not x = 3
		assertEquals(5.0, v.getValue(3, 4, 0), 1e-12);

		v.unitsProperty().set(CoordinateSystem.CARTESIAN);
		assertEquals(3.0, v.getValue(3, 4, 0), 1e-12);
	}

	@Test
	void multiHybridAndNoiseFunctions()
	{
		MultiFunction m = new MultiFunction(new AnalyticFunction("x"));
		m.addFunction(new AnalyticFunction("3"));
		// The default operation combines x and 3 into 6 at x = 2. With `ADD` the result is 2 + 3 =
		// 5, and the integral of x + 3 over 0 to 2 is 2 + 6 = 8.
		assertEquals(6.0, m.getY(2.0), 1e-12);
		m.setOperation(MultiFunction.ADD);
		assertEquals(5.0, m.getY(2.0), 1e-12);
		assertEquals(8.0, m.integrate(0, 2, 5), 1e-12);

		HybridFunction h = new HybridFunction("2*x");
		h.getPoint().setPoints(new ArrayList<Point2d>(Arrays.asList(new Point2d(0, 1), new Point2d(10, 1))));
		// The analytic part gives 2·3 = 6; once the point part is selected, the flat line at 1 is
		// used.
		assertEquals(6.0, h.getY(3.0), 1e-12);
		h.select(HybridFunction.POINT_FUNCTION);
		assertEquals(1.0, h.getY(3.0), 1e-12);

		NoiseFunction n = new NoiseFunction();
		assertEquals(0.0, n.getY(1.0), 1e-12);
		assertNotEquals(0.0, n.getY(1.3));
		// A fresh instance gives the same value at 1.3, so the noise is repeatable between
		// instances.
		assertEquals(n.getY(1.3), new NoiseFunction().getY(1.3));
	}

	@Test
	void dopplerProfilesHaveUnitArea()
	{
		// hydrogen at 10^4 K: widths of about 2e-11 m and 2.6e10 Hz
		assertEquals(1.0, new DopplerProfile(1.67e-27, 1e4, 5e-7).integrate(4.999e-7, 5.001e-7, 30), 1e-6);
		// Each range spans about five widths each side: 1e-10 m against 2e-11 m, and 1.3e11 Hz
		// against 2.6e10 Hz.
		assertEquals(1.0, new DopplerFrequencyProfile(1.67e-27, 1e4, 6e14).integrate(6e14 - 1.3e11, 6e14 + 1.3e11, 30),
				1e-6);
	}

	/**
	 * Wraps the checked exception from `setFunctionString`, so callers need not declare it.
	 */
	private static void setString(HybridFunction h, String s)
	{
		try
		{
			h.getAnalytic().setFunctionString(s);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
