/*
 * Holds an ordered stack of textures and combines them multiplicatively at a point, skipping
 * disabled ones. The list listens to every texture it holds and re-fires any texture change as its
 * own changed event, so listeners on the list hear about edits to any member.
 */
package iras.textures;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public class TextureList implements Serializable, GenericEventListener
{
  private static final long serialVersionUID = 1L;
  
  private GenericEvent changedEvent = new GenericEvent();
  private ArrayList<Texture> textures = new ArrayList<>();
  
  public TextureList()
  {
  }
  
  public void addChangedListener(GenericEventListener l)
  {
    changedEvent.addEventListener(l);
  }
  
  public void removeChangedListener(GenericEventListener l)
  {
    changedEvent.removeEventListener(l);
  }
  
  public void clear()
  {
    // Iterates over a snapshot because removeTexture modifies the list being walked.
    Texture[] array = textures.toArray(new Texture[]{});
    for (int i=0; i<array.length; i++) {
      removeTexture(array[i]);
    }
  }
  
  /**
   * Adds the same texture instances, not copies, so both lists share them; copy makes independent
   * copies instead.
   */
  public void add(TextureList list)
  {
    for (int i=0; i<list.getTextures().size(); i++) {
      Texture t = list.getTextures().get(i);
      addTexture(t);
    }
  }
  
  public void addTexture(Texture t)
  {
    if (t == null) return;
    textures.add(t);
    t.addChangedListener(this);
  }
  
  public void removeTexture(Texture t)
  {
    if (t == null) return;
    t.removeChangedListener(this);
    textures.remove(t);
  }
  
  public ArrayList<Texture> getTextures()
  {
    return textures;
  }
  
  public double apply(Point3d p, double[] seeds)
  {
    return apply(p.x, p.y, p.z, seeds);
  }
  
  public double apply(Point3f p, double[] seeds)
  {
    return apply(p.x, p.y, p.z, seeds);
  }
  
  public double apply(double x, double y, double z, double[] seeds)
  {
    // Starts at 1, so an empty or fully disabled list returns 1; two enabled textures giving 0.5
    // and 0.8 yield 0.4.
    double value = 1;
    for (int i=0; i<textures.size(); i++) {
      if (textures.get(i).getParameters().enabled) {
        value *= textures.get(i).apply(x, y, z, seeds);
      }
    }
    return value;
  }
  
  public double apply(double x, double y, double z)
  {
    // Uses a single seed of 0, which skips the per-seed randomization in PerlinNoiseTexture.
    return apply(x, y, z, new double[]{0});
  }

  public void update()
  {
    changedEvent.fireEvent(this);
  }

  public void shift(Texture texture, int offset)
  {
    int cIndex = textures.indexOf(texture);
    if (cIndex < 0) return;
    int newPos = offset + cIndex;
    // The target index is clamped to [0, size - 1], so index 1 with offset -3 in a list of four
    // moves to 0.
    if (newPos <= 0) newPos = 0;
    if (newPos >= textures.size()-1) newPos = textures.size()-1;
    textures.remove(cIndex);
    textures.add(newPos, texture);
    update();
  }
  
  public void copy(TextureList list)
  {
    clear();
    for (int i=0; i<list.textures.size(); i++) {
      Texture t = list.textures.get(i);
      addTexture(t.copy());
    }
  }
  
  @Override
  public void eventPerformed(GenericEvent evt)
  {
    update();
  }

  protected Object readResolve() throws ObjectStreamException
  {
    for (int i=0; i<textures.size(); i++)
      textures.get(i).addChangedListener(this);
    return this;
  }
}
