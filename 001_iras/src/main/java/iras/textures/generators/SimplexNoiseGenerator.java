/*
 * Gives three-dimensional simplex noise as a pure function of the point, with no instance state. A
 * static block shuffles 0..255 once with a fixed seed into the shared table P. noise() skews the
 * point into a grid of cubes, picks one of the six tetrahedra in that cube, and hashes each of its
 * four corners through P to choose a gradient. corner() then adds that gradient's share with a
 * smooth falloff.
 */
package iras.textures.generators;

import java.io.Serializable;
import java.util.Random;

/**
 * Simplex noise in three dimensions: noise summed from the four corners of the tetrahedron
 * (simplex) that holds the point, between about -1 and 1.
 */
public class SimplexNoiseGenerator implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final int[][] GRAD = {
    {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1},
    {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
  /**
   * Holds the permutation twice over so that sums such as ii + 1 + P[...] can reach 511 without
   * wrapping the index.
   */
  private static final int[] P = new int[512];
  private static final double F3 = 1.0 / 3.0;
  private static final double G3 = 1.0 / 6.0;

  static
  {
    int[] perm = new int[256];
    for (int i = 0; i < 256; i++) perm[i] = i;
    // The fixed seed gives the same permutation in every run, so a point always yields the same
    // noise.
    Random random = new Random(3);
    for (int i = 255; i > 0; i--) {
      int j = random.nextInt(i + 1);
      int t = perm[i]; perm[i] = perm[j]; perm[j] = t;
    }
    // Index i & 255 repeats the shuffled 256 entries in both halves.
    for (int i = 0; i < 512; i++) P[i] = perm[i & 255];
  }

  public static double noise(double x, double y, double z)
  {
    // skew into the simplex grid and find the cell
    double s = (x + y + z) * F3;
    int i = (int)Math.floor(x + s);
    int j = (int)Math.floor(y + s);
    int k = (int)Math.floor(z + s);
    // Unskews the cell origin back to (x, y, z) space so that x0, y0 and z0 are offsets from the
    // first corner.
    double t = (i + j + k) * G3;
    double x0 = x - (i - t);
    double y0 = y - (j - t);
    double z0 = z - (k - t);

    // which of the six tetrahedra of the cell holds the point
    int i1, j1, k1, i2, j2, k2;
    // The order of x0, y0 and z0 picks the tetrahedron: for 0.5, 0.3 and 0.1 the second corner is
    // (1, 0, 0) and the third is (1, 1, 0).
    if (x0 >= y0) {
      if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
      else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
      else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
    } else {
      if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
      else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
      else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
    }

    // The mask also wraps negative cells: -1 & 255 is 255.
    int ii = i & 255;
    int jj = j & 255;
    int kk = k & 255;
    double n = corner(x0, y0, z0, P[ii + P[jj + P[kk]]])
             + corner(x0 - i1 + G3, y0 - j1 + G3, z0 - k1 + G3, P[ii + i1 + P[jj + j1 + P[kk + k1]]])
             + corner(x0 - i2 + 2 * G3, y0 - j2 + 2 * G3, z0 - k2 + 2 * G3, P[ii + i2 + P[jj + j2 + P[kk + k2]]])
             + corner(x0 - 1 + 3 * G3, y0 - 1 + 3 * G3, z0 - 1 + 3 * G3, P[ii + 1 + P[jj + 1 + P[kk + 1]]]);
    return 32.0 * n;
  }

  private static double corner(double x, double y, double z, int hash)
  {
    // Corners at squared distance 0.6 or more add nothing.
    double t = 0.6 - x * x - y * y - z * z;
    if (t < 0) return 0.0;
    // P holds 0..255, so hash % 12 is never negative and picks one of the 12 edge gradients.
    int[] g = GRAD[hash % 12];
    t *= t;
    return t * t * (g[0] * x + g[1] * y + g[2] * z);
  }
}
