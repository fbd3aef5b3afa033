/*
 * Holds the three clump widths of a clumpy texture on top of the common texture settings, all 1.0
 * by default.
 */
package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings of a clumpy texture: the widths (sigma) of the gaussian clump on each axis.
 */
public class ClumpyParameters extends TextureParameters
{
  private static final long serialVersionUID = 1L;

  private double sigmaX = 1.0;
  private double sigmaY = 1.0;
  private double sigmaZ = 1.0;

  public double getSigmaX()
  {
    return sigmaX;
  }

  public double getSigmaY()
  {
    return sigmaY;
  }

  public double getSigmaZ()
  {
    return sigmaZ;
  }

  /**
   * update() runs once, after all three widths are set.
   */
  public void setSigma(double x, double y, double z)
  {
    sigmaX = x;
    sigmaY = y;
    sigmaZ = z;
    update();
  }

  @Override
  public void copy(Parameters p)
  {
    super.copy(p);
    // A source that is a plain TextureParameters still passes its base settings through
    // super.copy, but leaves the sigmas as they are.
    if (!(p instanceof ClumpyParameters)) return;
    ClumpyParameters c = (ClumpyParameters)p;
    sigmaX = c.sigmaX;
    sigmaY = c.sigmaY;
    sigmaZ = c.sigmaZ;
  }
}
