package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings every texture has: whether it takes part, and the bias added under its values
 * (value = bias + (1 - bias) * texture).
 */
public class TextureParameters extends Parameters
{
  private static final long serialVersionUID = 1L;

  public boolean enabled = true;
  /**
   * With bias 0.25 a texture value of 0.4 gives 0.25 + 0.75 * 0.4 = 0.55; bias 0 leaves the
   * texture unchanged.
   */
  public double bias = 0.0;

  public TextureParameters()
  {
    super();
    setDefault();
  }

  public double getBias()
  {
    return bias;
  }

  @Override
  public void setDefault()
  {
    enabled = true;
    bias = 0.0;
  }

  @Override
  public void copy(Parameters p)
  {
    // Other kinds of parameters are ignored.
    if (!(p instanceof TextureParameters)) return;
    TextureParameters c = (TextureParameters)p;
    enabled = c.enabled;
    bias = c.bias;
  }
}
