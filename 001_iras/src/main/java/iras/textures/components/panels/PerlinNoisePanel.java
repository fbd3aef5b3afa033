/*
 * Adds turbulence rows to the shared texture rows. Scales go through accessors, while the other
 * settings are written straight into fields.
 */
package iras.textures.components.panels;

import iras.textures.NoiseTexture;
import iras.textures.PerlinNoiseTexture;
import iras.textures.parameters.PerlinNoiseParameters;

/**
 * Panel editing a turbulence noise: scales, offsets, exponent, highest octave and inversion.
 */
public class PerlinNoisePanel extends DefaultTexturePanel
{
  private static final long serialVersionUID = 1L;

  public PerlinNoisePanel(PerlinNoiseTexture texture)
  {
    // Passes the texture's own parameters to the shared constructor.
    this(texture, texture.getParameters());
  }

  /**
   * Takes the parameters separately, so a subclass such as the sparse convolution panel can pass
   * its own parameter type and reuse these rows.
   */
  protected PerlinNoisePanel(NoiseTexture texture, PerlinNoiseParameters p)
  {
    super(texture);
    addRow("X scale", p::getXScale, p::setXScale);
    addRow("Y scale", p::getYScale, p::setYScale);
    addRow("Z scale", p::getZScale, p::setZScale);
    addRow("X offset", () -> p.xOffset, v -> p.xOffset = v);
    addRow("Y offset", () -> p.yOffset, v -> p.yOffset = v);
    addRow("Z offset", () -> p.zOffset, v -> p.zOffset = v);
    addRow("Exponent", () -> p.exponent, v -> p.exponent = v);
    addRow("High frequency", () -> p.highFreq, v -> p.highFreq = v);
    addCheck("Invert", () -> p.invert, v -> p.invert = v);
  }
}
