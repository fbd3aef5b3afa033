package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings of a sparse convolution noise: those of a turbulence noise, plus whether each
 * octave is sampled on a turned grid so that no seams line up.
 */
public class SCNoiseParameters extends PerlinNoiseParameters
{
  private static final long serialVersionUID = 1L;

  /**
   * False by default and after setDefault.
   */
  private boolean seamless = false;

  public boolean isSeamless()
  {
    return seamless;
  }

  public void setSeamless(boolean seamless)
  {
    this.seamless = seamless;
  }

  @Override
  public void setDefault()
  {
    super.setDefault();
    seamless = false;
  }

  @Override
  public void copy(Parameters p)
  {
    super.copy(p);
    // When the source is of another kind, seamless keeps its value.
    if (!(p instanceof SCNoiseParameters)) return;
    seamless = ((SCNoiseParameters)p).seamless;
  }
}
