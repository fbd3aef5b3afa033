/*
 * Base for textures whose per-seed sample is just a noise value; applyChild forwards every call
 * unchanged to applyNoise.
 */
package iras.textures;

public abstract class NoiseTexture extends Texture
{
  private static final long serialVersionUID = 1L;
  public NoiseTexture()
  {
  }

  @Override
  public double applyChild(double x, double y, double z, double seed)
  {
    return applyNoise(x, y, z, seed);
  }
  
  public abstract double applyNoise(double x, double y, double z, double seed);
}
