package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings of a turbulence noise: scale and offset on each axis (in hundreds of units),
 * the exponent applied to the noise, the highest octave (as a power of two) and whether the
 * result is inverted.
 */
public class PerlinNoiseParameters extends TextureParameters
{
  private static final long serialVersionUID = 1L;

  private double xScale = 1.0;
  private double yScale = 1.0;
  private double zScale = 1.0;
  public double xOffset = 0.0;
  public double yOffset = 0.0;
  public double zOffset = 0.0;
  public double exponent = 1.0;
  public double highFreq = 4.0;
  public boolean invert = false;
  /**
   * While true (the default) setting any one scale sets all three.
   */
  private boolean scaleLock = true;

  public PerlinNoiseParameters()
  {
    super();
    setDefault();
  }

  public double getXScale()
  {
    return xScale;
  }

  public double getYScale()
  {
    return yScale;
  }

  public double getZScale()
  {
    return zScale;
  }

  /** Sets the x scale; while the scales are locked all three follow it. */
  public void setXScale(double s)
  {
    xScale = s;
    if (scaleLock) { yScale = s; zScale = s; }
  }

  /**
   * Follows the same locking rule as setXScale.
   */
  public void setYScale(double s)
  {
    yScale = s;
    if (scaleLock) { xScale = s; zScale = s; }
  }

  public void setZScale(double s)
  {
    zScale = s;
    if (scaleLock) { xScale = s; yScale = s; }
  }

  /**
   * Only affects later setter calls; scales that already differ stay as they are.
   */
  public void setScaleLock(boolean lock)
  {
    scaleLock = lock;
  }

  @Override
  public void setDefault()
  {
    super.setDefault();
    xScale = yScale = zScale = 1.0;
    xOffset = yOffset = zOffset = 0.0;
    exponent = 1.0;
    highFreq = 4.0;
    invert = false;
    // The defaults leave the scales locked.
    scaleLock = true;
  }

  @Override
  public void copy(Parameters p)
  {
    super.copy(p);
    if (!(p instanceof PerlinNoiseParameters)) return;
    PerlinNoiseParameters c = (PerlinNoiseParameters)p;
    xScale = c.xScale;
    yScale = c.yScale;
    zScale = c.zScale;
    xOffset = c.xOffset;
    yOffset = c.yOffset;
    zOffset = c.zOffset;
    exponent = c.exponent;
    highFreq = c.highFreq;
    invert = c.invert;
    // The lock state is copied as well, so the copy reacts to setters in the same way.
    scaleLock = c.scaleLock;
  }
}
