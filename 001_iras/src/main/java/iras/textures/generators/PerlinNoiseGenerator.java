package iras.textures.generators;

import java.io.Serializable;
import java.util.Random;

/**
 * Gradient ("improved") Perlin noise in three dimensions, and a turbulence summed over octaves.
 */
public class PerlinNoiseGenerator implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final int[] P = new int[512];

  static
  {
    int[] perm = new int[256];
    for (int i = 0; i < 256; i++) perm[i] = i;
    Random random = new Random(256);
    for (int i = 255; i > 0; i--) {
      int j = random.nextInt(i + 1);
      int t = perm[i]; perm[i] = perm[j]; perm[j] = t;
    }
    for (int i = 0; i < 512; i++) P[i] = perm[i & 255];
  }

  /**
   * Noise at (x, y, z), between -1 and 1; zero on the integer lattice.
   */
  public double noise(double x, double y, double z)
  {
    int X = (int)Math.floor(x) & 255;
    int Y = (int)Math.floor(y) & 255;
    int Z = (int)Math.floor(z) & 255;
    x -= Math.floor(x);
    y -= Math.floor(y);
    z -= Math.floor(z);
    double u = fade(x);
    double v = fade(y);
    double w = fade(z);
    int A = P[X] + Y, AA = P[A] + Z, AB = P[A + 1] + Z;
    int B = P[X + 1] + Y, BA = P[B] + Z, BB = P[B + 1] + Z;
    return lerp(w, lerp(v, lerp(u, grad(P[AA], x, y, z), grad(P[BA], x - 1, y, z)),
                           lerp(u, grad(P[AB], x, y - 1, z), grad(P[BB], x - 1, y - 1, z))),
                   lerp(v, lerp(u, grad(P[AA + 1], x, y, z - 1), grad(P[BA + 1], x - 1, y, z - 1)),
                           lerp(u, grad(P[AB + 1], x, y - 1, z - 1), grad(P[BB + 1], x - 1, y - 1, z - 1))));
  }

  /**
   * Turbulence: |noise| summed over the octaves from loF to hiF (doubling), each weighted by
   * 1/f, divided by the sum of the weights; between 0 and 1.
   */
  public double imporvedTurbulence(double x, double y, double z, double loF, double hiF)
  {
    double t = 0;
    double sum = 0;
    for (double f = loF; f <= hiF; f *= 2) {
      t += Math.abs(noise(f * x, f * y, f * z)) / f;
      sum += 1 / f;
    }
    return sum > 0 ? t / sum : 0;
  }

  private static double fade(double t)
  {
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
    double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
    return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
  }
}
