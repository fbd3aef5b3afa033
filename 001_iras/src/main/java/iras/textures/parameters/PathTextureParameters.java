/*
 * Holds the settings of a path texture: a sparse convolution sub-texture and six height-dependent
 * function properties, one each for radial and vertical scale, radial and vertical offset,
 * exponent and frequency. The getters hand out the property objects themselves, so callers edit
 * them in place. copy() fills every one of these existing objects from another
 * PathTextureParameters and keeps the same instances.
 */
package iras.textures.parameters;

import iras.parameters.Parameters;
import iras.properties.FunctionProperty;
import iras.textures.SCNoiseTexture;

/**
 * Settings of a path texture: a sparse convolution noise whose radial and vertical scale and
 * offset, exponent and frequency vary with height (z) as functions.
 */
public class PathTextureParameters extends TextureParameters
{
  private static final long serialVersionUID = 1L;

  /**
   * The field is public and is never replaced, so it can be read and changed directly.
   */
  public SCNoiseTexture subTexture = new SCNoiseTexture();

  /**
   * The properties are constructed with 100, 100, 0, 0, 1 and 4 and are never reassigned, so
   * references taken from the getters stay live.
   */
  private FunctionProperty rScaleProperty = new FunctionProperty(100);
  private FunctionProperty zScaleProperty = new FunctionProperty(100);
  private FunctionProperty rOffsetProperty = new FunctionProperty(0);
  private FunctionProperty zOffsetProperty = new FunctionProperty(0);
  private FunctionProperty exponentProperty = new FunctionProperty(1);
  private FunctionProperty frequencyProperty = new FunctionProperty(4);

  public FunctionProperty getrScaleProperty()
  {
    return rScaleProperty;
  }

  public FunctionProperty getzScaleProperty()
  {
    return zScaleProperty;
  }

  public FunctionProperty getrOffsetProperty()
  {
    return rOffsetProperty;
  }

  public FunctionProperty getzOffsetProperty()
  {
    return zOffsetProperty;
  }

  public FunctionProperty getExponentProperty()
  {
    return exponentProperty;
  }

  public FunctionProperty getFrequencyProperty()
  {
    return frequencyProperty;
  }

  @Override
  public void copy(Parameters p)
  {
    super.copy(p);
    if (!(p instanceof PathTextureParameters)) return;
    PathTextureParameters c = (PathTextureParameters)p;
    // The values are copied into the objects already held rather than by sharing the source's
    // objects, so this instance and the source can change apart afterwards.
    subTexture.copy(c.subTexture);
    rScaleProperty.copy(c.rScaleProperty);
    zScaleProperty.copy(c.zScaleProperty);
    rOffsetProperty.copy(c.rOffsetProperty);
    zOffsetProperty.copy(c.zOffsetProperty);
    exponentProperty.copy(c.exponentProperty);
    frequencyProperty.copy(c.frequencyProperty);
  }
}
