/*
 * Moves individually picked vertices by stored offsets. Each SculptVertex pairs a vertex index
 * with an offset vector, and modify adds that offset times the scale property to the vertex. The
 * list is kept sorted by index, so get can binary-search it and add can insert in place. Equality
 * and ordering both use only the index, so there is one entry per vertex. The editing panel comes
 * from createPanel.
 */
package iras.modifiers.shapemodifiers;

import iras.components.modifiers.SculptModifierPanel;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoDoubleProperty;

public class SculptModifier extends ShapeModifier implements Serializable{

  private static final long serialVersionUID = 1L;

  /**
   * An inner class, so transform reads the scale of the owning modifier.
   */
  public class SculptVertex implements Serializable, Comparable<SculptVertex> {

    private static final long serialVersionUID = 1L;

    public Vector3d offset = new Vector3d();
    public int index = -1;

    public SculptVertex() {
    }

    /**
     * With offset (1, 0, 0) and scale 2, the point moves two units along x.
     */
    public void transform(Point3d p) {
      p.x += offset.x * getScale();
      p.y += offset.y * getScale();
      p.z += offset.z * getScale();
    }

    /**
     * Orders by index alone; the binary searches in get and add depend on this ordering.
     */
    @Override
    public int compareTo(SculptVertex o) {
      SculptVertex v = (SculptVertex) o;

      if (v.index < index) {
        return 1;
      }
      if (v.index > index) {
        return -1;
      }
      return 0;
    }

    public SculptVertex copy() {
      SculptVertex v = new SculptVertex();
      v.index = index;
      v.offset = new Vector3d(offset);
      return v;
    }

    @Override
    public boolean equals(Object o) {
      // Compares the index only, so list.remove(v) drops the entry for the same index even if the
      // offsets differ.
      SculptVertex v = (SculptVertex) o;

      if (v.index == index) {
        return true;
      }
      return false;
    }
  }

  private ArrayList<SculptVertex> list = new ArrayList<>();

  private double scale;
  private boolean pushpull;
  
  private KoDoubleProperty scaleProperty = new KoDoubleProperty(1);
  private KoBooleanProperty pushpullProperty = new KoBooleanProperty(false);

  public SculptModifier() {
     setTypeName("Sculpt");
  }

  @Override
  public Object readResolve() throws ObjectStreamException {
    super.readResolve();

    if (scaleProperty == null) {
      scaleProperty = new KoDoubleProperty(scale);
    }
    if (pushpullProperty == null) {
      pushpullProperty = new KoBooleanProperty(pushpull);
    }

    return this;
  }

  @Override
  public void copy(Modifier m) {
    super.copy(m);

    if (!((m instanceof SculptModifier))) {
      return;
    }

    SculptModifier vM = (SculptModifier) m;

    setScale(vM.getScale());
    setPushpull(vM.isPushpull());

    list.clear();
    for(int i=0; i<vM.list.size(); i++){
      SculptVertex v = vM.list.get(i);

      // Entries are added through add, which keeps the list sorted, and each offset is copied by
      // value.
      add(v.index).offset.set(v.offset);
    }
  }

  @Override
  protected void modify(float[] points) {
    for(int i=0; i<list.size(); i++){
      modify(list.get(i), points);
    }
  }

  private void modify(SculptVertex v, float[] points) {
    // Indices outside the array are skipped: a 12-float array holds 4 vertices, so index 4 and
    // above are ignored, as are negative ones.
    if(v.index >= points.length/3.0 || v.index < 0){
      return;
    }

    Point3d p = get(points, v.index*3);

    v.transform(p);

    set(p, points, v.index*3);
  }

  public SculptVertex get(int index){
    SculptVertex v = new SculptVertex();
    v.index = index;

    // A probe carrying only the index is enough, since comparison ignores the offset; returns null
    // when the index is absent.
    int i = Collections.binarySearch(list, v);
    if(i < 0) return null;

    return list.get(i);
  }

  public SculptVertex add(int index){
    SculptVertex v = get(index);
    // Returns the existing entry for an index rather than adding a duplicate.
    if (v != null) return v;
    
    v = new SculptVertex();
    v.index = index;
    
    // keep the list sorted by index
    int i = Collections.binarySearch(list, v);
    // binarySearch returned -(insertion point) - 1, and this recovers the insertion point. For
    // indices 2, 5, 9, adding 7 returns -3, so 7 is inserted at position 2.
    i = -i-1;
    
    list.add(i, v);

    return v;
  }

  public void remove(SculptVertex v){
    list.remove(v);
  }

  @Override
  protected JPanel createPanel() {
    return new SculptModifierPanel(this);
  }

  public double getScale() {
    return scaleProperty.get();
  }

  public void setScale(double scale) {
    this.scaleProperty.set(scale);;
  }

  public boolean isPushpull() {
    return pushpullProperty.get();
  }

  public void setPushpull(boolean pushpull) {
    this.pushpullProperty.set(pushpull);
  }

  public KoDoubleProperty scaleProperty() {
    return scaleProperty;
  }

  public KoBooleanProperty pushPullProperty() {
    return pushpullProperty;
  }
}
