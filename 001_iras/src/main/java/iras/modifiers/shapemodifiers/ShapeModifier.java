/*
 * Base for modifiers that reshape a shape by editing vertex positions. Both apply paths copy the
 * positions into a flat x, y, z float array, pass it to the subclass's modify, and write the
 * result back. Geometry is edited in place at once, while jME meshes are edited in a task queued
 * on the universe. Bounds start infinite and the transform starts as the identity.
 */
package iras.modifiers.shapemodifiers;

import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer;

import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Range;
import iras.modifiers.Modifier;

import java.io.Serializable;
import java.nio.FloatBuffer;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.shapes.M3DShape;

/**
 * Modifier that modifies a shape, has J3DShape as its argument.
 */
public abstract class ShapeModifier extends Modifier<J3DShape>
    implements Serializable {

  private static final long serialVersionUID = 1L;

  /** Region the modifier works in (everywhere by default) */
  private Range bounds = new Range();
  /** Placement of the modifier relative to the shape */
  private Transform3D transform = new Transform3D();

  public ShapeModifier() {
    setTypeName("Shape");
    bounds.setInfinite();
  }

  public Range getBounds() {
    return bounds;
  }

  public Transform3D getTransform() {
    return transform;
  }

  @Override
  public void apply(J3DShape shape) {
    apply(shape.getGeometry());
  }

   public void apply(M3DShape shape) {
    if (!isEnabled()) {
      return;
    }

    // The mesh is read and written inside the queued task, so the change happens when the universe
    // runs that task, not when apply returns.
    M3DFactory.getUniverse().enqueue(() -> {
      Mesh mesh = shape.getMesh();

      FloatBuffer posBuf = mesh.getFloatBuffer(VertexBuffer.Type.Position);
      posBuf.rewind();

      float[] array = new float[posBuf.limit()];

      posBuf.get(array);

      modify(array);

      posBuf.rewind();
      posBuf.put(array);
      // Marks the position buffer for update and recomputes the mesh bound, since the positions
      // have changed.
      mesh.getBuffer(VertexBuffer.Type.Position).setUpdateNeeded();
      mesh.updateBound();
    });
  }

  public void apply(J3DGeometry geo) {
    if (!isEnabled()) {
      return;
    }

    float[] array = new float[geo.getNumVertices()*3];
    int index = 0;
    for(int i=0; i<geo.getNumVertices(); i++){
      Point3d p = geo.getCoordinate(i);
      array[index++] = (float) p.x;
      array[index++] = (float) p.y;
      array[index++] = (float) p.z;
    }
    modify(array);

    index = 0;
    for(int i=0; i<geo.getNumVertices(); i++){
      // Java evaluates arguments left to right, so the three increments read x, y and z in order.
      geo.setCoordinate(i, array[index++], array[index++], array[index++]);
    }
  }

  /**
   * index is a float offset, the vertex number times 3, not a vertex number.
   */
  protected void set(Point3d p, float[] array, int index){
    array[index  ] = (float)p.x;
    array[index+1] = (float)p.y;
    array[index+2] = (float)p.z;
  }

  protected Point3d get(float[] array, int index){
    Point3d p = new Point3d(array[index], array[index+1], array[index+2]);
    return p;
  }

  protected abstract void modify(float[] points);
}
