package iras.textures.generators;

import iras.misc.PerlinSolidNoiseGenerator;

import java.io.Serializable;

/**
 * Perlin noise summed over octaves into a turbulence.
 */
public class PerlinNoiseGenerator extends PerlinSolidNoiseGenerator implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Turbulence: |noise| summed over the octaves from loF to hiF (doubling), each weighted by
   * 1/f, divided by the sum of the weights; between 0 and 1.
   */
  public double imporvedTurbulence(double x, double y, double z, double loF, double hiF)
  {
    double t = 0;
    double sum = 0;
    for (double f = loF; f <= hiF; f *= 2) {
      t += Math.abs(value(f * x, f * y, f * z)) / f;
      sum += 1 / f;
    }
    // When loF > hiF there are no octaves and the result is 0. With loF 1 and hiF 2 the result is
    // (|n1| + |n2| / 2) / 1.5.
    return sum > 0 ? t / sum : 0;
  }
}
