/*
 * Samples a Perlin solid noise generator along the x axis, with y and z held at 0. The generator
 * is static, so all instances share it.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.misc.PerlinSolidNoiseGenerator;

public class NoiseFunction extends Function {

	private static final long serialVersionUID = -573397967093873807L;

	private static PerlinSolidNoiseGenerator generator =
	new PerlinSolidNoiseGenerator();

	@Override
	public void copy(Function function) {
		/* EMPTY */
	}

	@Override
	public double getY(double x, Variable... variables) {
		return get(x, 0, 0);
	}

	public double get(double x, double y, double z) {
		// move away from zero point
		x += 400;
		y += 400;
		z += 400;

		final float w = 800;
		final float h = 800;
		final float d = 800;

		// Each coordinate was shifted by 400, so getY(0) reads the generator at (400, 400, 400).
		double value =  generator.value(x, y, z);
		return value;
	}

	public PerlinSolidNoiseGenerator getGenerator() {
		return generator;
	}
}
