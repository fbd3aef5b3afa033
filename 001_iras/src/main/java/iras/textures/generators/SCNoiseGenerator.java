package iras.textures.generators;

import java.io.Serializable;

/**
 * Sparse convolution noise: each unit cell holds a few random impulses (random place and
 * strength, fixed by the cell's coordinates), and the noise at a point is the sum of the
 * impulses of the surrounding cells weighted by a smooth kernel of radius one.
 */
public class SCNoiseGenerator implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final int IMPULSES = 3;

  /**
   * Noise at (x, y, z), between about -1 and 1.
   */
  public double noise(double x, double y, double z)
  {
    int ix = (int)Math.floor(x);
    int iy = (int)Math.floor(y);
    int iz = (int)Math.floor(z);
    double sum = 0;
    // The kernel has radius one, so only impulses in the 3 x 3 x 3 cells around the point's own
    // cell can reach it.
    for (int i = -1; i <= 1; i++)
      for (int j = -1; j <= 1; j++)
        for (int k = -1; k <= 1; k++) {
          // The seed comes from the cell coordinates alone, so a cell gets the same impulses on
          // every call and from every neighbour that looks at it.
          long seed = hash(ix + i, iy + j, iz + k);
          for (int n = 0; n < IMPULSES; n++) {
            // Draws come in a fixed order (x, y, z, then weight); changing the order or the count
            // changes every pattern.
            seed = next(seed);
            double px = ix + i + unit(seed);
            seed = next(seed);
            double py = iy + j + unit(seed);
            seed = next(seed);
            double pz = iz + k + unit(seed);
            seed = next(seed);
            double w = 2 * unit(seed) - 1;
            double dx = x - px;
            double dy = y - py;
            double dz = z - pz;
            double d2 = dx * dx + dy * dy + dz * dz;
            // (1 - d2)^3 falls to zero at distance one, so impulses at the edge of the kernel add
            // nothing and the sum stays continuous.
            if (d2 < 1) {
              double c = 1 - d2;
              sum += w * c * c * c;
            }
          }
        }
    // Halved and clamped to [-1, 1], since several overlapping impulses can push the raw sum past
    // one.
    return Math.max(-1, Math.min(1, sum / 2));
  }

  private static long hash(int x, int y, int z)
  {
    long h = x * 73856093L ^ y * 19349663L ^ z * 83492791L ^ 0x9E3779B97F4A7C15L;
    return next(h);
  }

  private static long next(long s)
  {
    s ^= s << 13;
    s ^= s >>> 7;
    s ^= s << 17;
    return s;
  }

  private static double unit(long s)
  {
    // The top 53 bits times 2^-53 give a double in [0, 1).
    return (s >>> 11) * 0x1.0p-53;
  }
}
