/*
 * Raw simplex noise at the sample point, ignoring the seed; its parameters carry only the shared
 * settings, such as bias and enabled, read by Texture.apply and TextureList.
 */
package iras.textures;

import iras.textures.components.panels.DefaultTexturePanel;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.TextureParameters;

import javax.swing.JPanel;

public class SimplexNoiseTexture extends NoiseTexture
{
  private static final long serialVersionUID = 1L;
  private TextureParameters param = new TextureParameters();
  
  public SimplexNoiseTexture()
  {
    setTypeName("Simplex Noise");
    param.addChangedListener(this);
  }

  @Override
  public double applyNoise(double x, double y, double z, double seed)
  {
    // No scale or offset is applied, so detail size is set only by the coordinates after the base
    // class's modifiers and axis functions.
    double noise = SimplexNoiseGenerator.noise(x, y, z);
    return noise;
  }

  @Override
  public JPanel getPanel()
  {
    return new DefaultTexturePanel(this);
  }

  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof SimplexNoiseTexture)) return;
    SimplexNoiseTexture c = (SimplexNoiseTexture)t;
    param.copy(c.param);
  }

  @Override
  public TextureParameters getParameters()
  {
    return param;
  }

}
