/*
 * Adds a row for each clump width under the rows every texture panel has.
 */
package iras.textures.components.panels;

import iras.textures.ClumpyTexture;
import iras.textures.parameters.ClumpyParameters;

/**
 * Panel editing a clumpy texture: the widths of its clumps.
 */
public class ClumpyTexturePanel extends DefaultTexturePanel
{
  private static final long serialVersionUID = 1L;

  public ClumpyTexturePanel(ClumpyTexture texture)
  {
    super(texture);
    ClumpyParameters p = (ClumpyParameters)texture.getParameters();
    // setSigma takes all three widths, so each row passes the two it does not edit at their
    // current values.
    addRow("Sigma X", p::getSigmaX, v -> p.setSigma(v, p.getSigmaY(), p.getSigmaZ()));
    addRow("Sigma Y", p::getSigmaY, v -> p.setSigma(p.getSigmaX(), v, p.getSigmaZ()));
    addRow("Sigma Z", p::getSigmaZ, v -> p.setSigma(p.getSigmaX(), p.getSigmaY(), v));
  }
}
