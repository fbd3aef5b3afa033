/*
 * Turbulent Perlin-style noise: the sample point is offset and scaled per axis, fed to the
 * generator's turbulence over octaves from 1 up to 2^highFreq, then shaped by an exponent and
 * optionally inverted. A positive seed randomizes the frequency and exponent for that sample.
 */
package iras.textures;

import iras.misc.IrasRandom;
import iras.textures.components.panels.PerlinNoisePanel;
import iras.textures.generators.PerlinNoiseGenerator;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.PerlinNoiseParameters;

import javax.swing.JPanel;

public class PerlinNoiseTexture extends NoiseTexture
{
  private static final long serialVersionUID = 1L;

  protected PerlinNoiseGenerator gen = new PerlinNoiseGenerator();
  protected SimplexNoiseGenerator simplex = new SimplexNoiseGenerator();
  protected PerlinNoiseParameters param = new PerlinNoiseParameters();
  
  public PerlinNoiseTexture()
  {
    param.addChangedListener(this);
    setTypeName("Perlin Noise");
  }
  
  @Override
  public PerlinNoiseParameters getParameters()
  {
    return param;
  }
  
  @Override
  public double applyNoise(double x, double y, double z, double seed)
  {
    double xScale = param.getXScale();
    double yScale = param.getYScale();
    double zScale = param.getZScale();
    double xOffset = param.xOffset;
    double yOffset = param.yOffset;
    double zOffset = param.zOffset;
    double exp = param.exponent;
    double highFreq = param.highFreq;
    // A seed of 0 or below leaves the parameters as set; a positive seed scales highFreq and exp
    // by two draws from a generator seeded with its integer part.
    if (seed>0) {
      IrasRandom random = new IrasRandom((int)seed);
      highFreq *= random.nextDouble();
      exp *= random.nextDouble();
    }
    double noise = gen.imporvedTurbulence((x+xOffset*100)/(xScale*100),
                                      (y+yOffset*100)/(yScale*100),
                                      (z+zOffset*100)/(zScale*100),
                                        1, Math.pow(2, highFreq));
    // The exponent acts on 1 - noise; without invert the result is flipped back, so noise 0.2 with
    // exponent 2 gives 0.8² = 0.64, returned as 0.36.
    noise = 1-noise;
    noise = Math.pow(noise, exp);
    if (!param.invert) noise = 1-noise;
    return noise;
  }

  @Override
  public JPanel getPanel()
  {
    return new PerlinNoisePanel(this);
  }
  
  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof PerlinNoiseTexture)) return;
    PerlinNoiseTexture c = (PerlinNoiseTexture)t;
    param.copy(c.getParameters());
  }

}
