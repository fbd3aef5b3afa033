package iras.textures.components.panels;

import iras.textures.SCNoiseTexture;
import iras.textures.parameters.SCNoiseParameters;

/**
 * Panel editing a sparse convolution noise: the turbulence settings and seamless sampling.
 */
public class SCNoisePanel extends PerlinNoisePanel
{
  private static final long serialVersionUID = 1L;

  public SCNoisePanel(SCNoiseTexture texture)
  {
    super(texture, texture.getParameters());
    SCNoiseParameters p = texture.getParameters();
    // The seamless check comes after all the turbulence rows.
    addCheck("Seamless", p::isSeamless, p::setSeamless);
  }
}
