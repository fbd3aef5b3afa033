package iras.textures.components.panels;

import iras.textures.SpiralTexture;
import iras.textures.parameters.SpiralParameters;

/**
 * Panel editing a spiral texture: arm radius and thickness functions, head and tail,
 * number of turns, and the values off and on the arms.
 */
public class SpiralTexturePanel extends DefaultTexturePanel
{
  private static final long serialVersionUID = 1L;

  public SpiralTexturePanel(SpiralTexture texture)
  {
    super(texture);
    SpiralParameters p = (SpiralParameters)texture.getParameters();
    addFunction("Radius (theta)", p.getRadiusFunction());
    addFunction("Thickness (r)", p.getThicknessFunction());
    addFunction("Head", p.getHeadFunction());
    addFunction("Tail", p.getTailFunction());
    // The spinner gives a double; turns are truncated to an int, so 2.9 becomes 2.
    addRow("Turns", p::getNum, v -> p.setNum((int)v));
    addRow("Min", p::getMin, p::setMin);
    addRow("Max", p::getMax, p::setMax);
  }
}
