/*
 * Evaluates analytic functions: a Gaussian template, fade-in and fade-out ramps toward a default
 * value, a formula that reads a global variable from the shared VariableManager, and the Wien,
 * Planck and three-variable templates.
 */
package iras.mathparser.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iras.mathparser.GlobalVariable;
import iras.mathparser.VariableManager;

import org.junit.jupiter.api.Test;

class AnalyticFunctionTest
{
	@Test
	void gaussianTemplateHasNamedCentreAndWidth()
	{
		GaussianFunction g = new GaussianFunction();
		g.setCenter(2.0);
		g.setWidth(0.5);

		// At its centre the normalised Gaussian peaks at 1 / (√(2π) σ), with σ = 0.5.
		assertEquals(1.0 / (Math.sqrt(2 * Math.PI) * 0.5), g.getY(2.0), 1e-12);
		assertEquals(g.getY(1.5), g.getY(2.5), 1e-12);
		assertEquals(2.0, g.getCenter());
		// The range from -3 to 7 covers ten widths on each side of the centre, so the 40-step
		// integral comes to 1.
		assertEquals(1.0, g.integrate(-3, 7, 40), 1e-9);
	}

	@Test
	void fadeInRampsFromTheDefaultToTheValue()
	{
		AnalyticFunction f = new AnalyticFunction("2");
		f.setFadeIn(1.0, 0.0);

		assertEquals(0.0, f.getY(-1.0));
		// Halfway through the ramp, at x = 0.5, the value is halfway from the default 0 to 2.
		assertEquals(1.0, f.getY(0.5), 1e-12);
		assertEquals(2.0, f.getY(3.0));

		// a value below the default, and a zero one
		f.setDefault(3.0);
		// Halfway from 3 down to 2 is 2.5.
		assertEquals(2.5, f.getY(0.5), 1e-12);
		AnalyticFunction zero = new AnalyticFunction("0");
		zero.setFadeOut(4.0, 5.0);
		assertEquals(0.0, zero.getY(4.5));
	}

	@Test
	void globalVariablesFollowTheVariableManager()
	{
		GlobalVariable g = new GlobalVariable("g", 3.0);
		VariableManager.instance().addVariable(g);
		try
		{
			AnalyticFunction f = new AnalyticFunction("g*x");
			f.setGlobal(true);
			assertEquals(6.0, f.getY(2.0));

			g.setValue(4.0);
			// The new value of g is read on the next evaluation: 4 × 2 = 8.
			assertEquals(8.0, f.getY(2.0));
		} finally
		{
			// The manager is shared, so g is removed even when an assertion fails.
			VariableManager.instance().removeVariable(g);
		}
	}

	@Test
	void templatesAndThreeDimensionalFunction()
	{
		assertEquals(2.8977e-3 / 5000, new WienFunction().getY(5000), 1e-9);
		// both take a wavelength: one converts it, the other writes c/x in its formula
		assertEquals(new PlanckFunctionWavelength(5000).getY(5e-7), new PlanckFunction(5000).getY(5e-7), 1e-20);
		// 1 + 2 × 1 + 3 × 1 = 6.
		assertEquals(6.0, new AnalyticFunction3d("u+2*v+3*w").getValue(1, 1, 1), 1e-12);
	}
}
