/*
 * Produces path-like noise by configuring a noise sub-texture from properties on every sample and
 * then delegating to it. Most properties are evaluated at the sample's z, so scale, offset,
 * exponent and frequency can vary with height. The sub-texture's parameters are shared state and
 * are overwritten by each call.
 */
package iras.textures;

import iras.misc.IrasRandom;
import iras.textures.components.panels.PathTexturePanel;
import iras.textures.parameters.PathTextureParameters;
import iras.textures.parameters.SCNoiseParameters;

import javax.swing.JPanel;

public class PathTexture extends NoiseTexture
{
  private static final long serialVersionUID = 1L;

  protected PathTextureParameters param = new PathTextureParameters();

  public PathTexture()
  {
    param.addChangedListener(this);
    setTypeName("Path");
  }
  
  @Override
  public PathTextureParameters getParameters()
  {
    return param;
  }
  
  @Override
  public double applyNoise(double x, double y, double z, double seed)
  {
    IrasRandom random = new IrasRandom((int)seed);
    
    double rScale = param.getrScaleProperty().getDoubleValue(z);
    double zScale = param.getzScaleProperty().getDoubleValue();
    double rOffset = param.getrOffsetProperty().getDoubleValue(z);
    // The seed shifts the z offset by the seeded random value times the z scale, so different
    // seeds sample different slices; the total is negated.
    double zOffset = -(param.getzOffsetProperty().getDoubleValue(z) + random.nextDouble() * zScale);
    double exp = param.getExponentProperty().getDoubleValue(z);
    double highFreq = param.getFrequencyProperty().getDoubleValue(z);
    SCNoiseParameters scParam = param.subTexture.getParameters();
    // SCNoiseTexture multiplies scales and offsets by 100 when mapping coordinates, so storing
    // hundredths here gives back the property values.
    scParam.setXScale(rScale*0.01);
    scParam.setYScale(rScale*0.01);
    scParam.setZScale(zScale*0.01);
    scParam.xOffset= rOffset*0.01;
    scParam.yOffset= rOffset*0.01;
    scParam.zOffset= zOffset*0.01;
    scParam.exponent = exp;
    scParam.highFreq = highFreq;
    scParam.setScaleLock(false);
    scParam.setSeamless(true);
    
    double noise = param.subTexture.applyNoise(x, y, z, seed);
    return noise;
  }

  @Override
  public JPanel getPanel()
  {
    return new PathTexturePanel(this);
  }
  
  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof PathTexture)) return;
    PathTexture c = (PathTexture)t;
    param.copy(c.getParameters());
  }

}
