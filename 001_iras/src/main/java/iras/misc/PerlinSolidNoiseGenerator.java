/*
 * Builds a fixed shuffled permutation once; value() then hashes the integer cell around a point
 * through it, takes gradient dot products at the eight corners and blends them with faded weights.
 */
package iras.misc;

import java.io.Serializable;

/**
 * Solid (3d) gradient noise after Ken Perlin's improved noise (2002): smooth,
 * repeating every 256 units, values in about [-1, 1], zero on integer points.
 */
public class PerlinSolidNoiseGenerator implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int[] p = new int[512];

	public PerlinSolidNoiseGenerator()
	{
		// Seed 0 makes every instance share the same permutation and so return identical noise.
		java.util.Random random = new java.util.Random(0L);
		int[] perm = new int[256];
		for (int i = 0; i < 256; i++)
			perm[i] = i;
		for (int i = 255; i > 0; i--)
		{
			int j = random.nextInt(i + 1);
			int t = perm[i];
			perm[i] = perm[j];
			perm[j] = t;
		}
		// Doubling the table lets p[X + 1], p[A + 1] and p[AA + 1] reach at most index 511 without
		// wrapping.
		for (int i = 0; i < 512; i++)
			p[i] = perm[i & 255];
	}

	public double value(double x, double y, double z)
	{
		int X = (int) Math.floor(x) & 255;
		int Y = (int) Math.floor(y) & 255;
		int Z = (int) Math.floor(z) & 255;
		x -= Math.floor(x);
		y -= Math.floor(y);
		z -= Math.floor(z);
		double u = fade(x);
		double v = fade(y);
		double w = fade(z);
		int A = p[X] + Y, AA = p[A] + Z, AB = p[A + 1] + Z;
		int B = p[X + 1] + Y, BA = p[B] + Z, BB = p[B + 1] + Z;

		return lerp(w, lerp(v, lerp(u, grad(p[AA], x, y, z), grad(p[BA], x - 1, y, z)),
				lerp(u, grad(p[AB], x, y - 1, z), grad(p[BB], x - 1, y - 1, z))),
				lerp(v, lerp(u, grad(p[AA + 1], x, y, z - 1), grad(p[BA + 1], x - 1, y, z - 1)),
						lerp(u, grad(p[AB + 1], x, y - 1, z - 1), grad(p[BB + 1], x - 1, y - 1, z - 1))));
	}

	private static double fade(double t)
	{
		// 6t^5 - 15t^4 + 10t^3 gives 0 at 0, 0.5 at 0.5 and 1 at 1, with flat ends so neighbouring
		// cells join smoothly.
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp(double t, double a, double b)
	{
		return a + t * (b - a);
	}

	private static double grad(int hash, double x, double y, double z)
	{
		int h = hash & 15;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
		// The low four hash bits pick two coordinates and their signs; hash 5 gives -x + z.
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}
}
