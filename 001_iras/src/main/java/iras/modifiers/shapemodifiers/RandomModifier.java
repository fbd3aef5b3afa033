/*
 * Jitters each vertex by independent signed random amounts on x, y and z, each scaled by the
 * amplitude property; the plain amplitude field only seeds that property in readResolve.
 */
package iras.modifiers.shapemodifiers;

import iras.misc.IrasRandom;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point3d;

import vellelor.property.KoDoubleProperty;

public class RandomModifier extends ShapeFunctionModifier
        implements Serializable {

  private static final long serialVersionUID = 1L;

  private double amplitude;

  private KoDoubleProperty amplitudeProperty = new KoDoubleProperty(1);

  public RandomModifier() {
    setTypeName("Random");
  }

  @Override
  public Object readResolve() throws ObjectStreamException {
    super.readResolve();

    if (amplitudeProperty == null) {
      amplitudeProperty = new KoDoubleProperty(amplitude);
    }

    return this;
  }

  @Override
  protected void modify(float[] points) {
    // Nothing is moved when no function is set.
    if (getFunction() == null) {
      return;
    }

    // A new generator is made on each call and no range test is applied, so every vertex in the
    // array is displaced.
    IrasRandom random = new IrasRandom();

    double amp = getAmplitude();

    for (int i = 0; i < points.length; i += 3) {
      Point3d p = get(points, i);

      p.x += random.nextSignedDouble() * amp;
      p.y += random.nextSignedDouble() * amp;
      p.z += random.nextSignedDouble() * amp;

      set(p, points, i);
    }
  }

  @Override
  public void copy(Modifier m) {
    super.copy(m);

    if (!((m instanceof RandomModifier))) {
      return;
    }

    RandomModifier cm = (RandomModifier) m;

    setAmplitude(cm.getAmplitude());
  }

  public double getAmplitude() {
    return amplitudeProperty.get();
  }

  public void setAmplitude(double amplitude) {
    amplitudeProperty.set(amplitude);
  }

  public KoDoubleProperty amplitudeProperty() {
    return amplitudeProperty;
  }
}
