/*
 * Shears a shape by moving each in-range vertex along the shear axis. The amount is the function
 * of the vertex's signed distance to a plane. The plane passes through the transformed origin with
 * the transformed applied axis as its normal. The shear axis is a point property that defaults to
 * (0, 1, 0).
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DPlane;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoPoint3DProperty;

/**
 * Shears a shape by moving some of the verticies in the direction of the
 * shear axis, amount determined by a user defined function
 */
public class ShearModifier extends ShapeFunctionModifier 
implements Serializable {

  private static final long serialVersionUID = 1L;

  private Vector3d shearAxis;
  
  private KoPoint3DProperty shearAxisProperty
          = new KoPoint3DProperty(0, 1, 0);

  public ShearModifier() {
    getFunction().getPoint().removePoints();
    // The default point function runs through (-100, -50), (0, 0) and (100, 50), a slope of one
    // half.
    getFunction().getPoint().addPoint(new Point2d(-100,-50));
    getFunction().getPoint().addPoint(new Point2d(0,0));
    getFunction().getPoint().addPoint(new Point2d(100,50));
    getFunction().select("Point");
    setTypeName("Shear");
  }

  @Override
  protected void modify(float[] points) {
    if (getFunction() == null) {
      return;
    }

    // appliedAxis comes from the parent class. Transform3D.transform applies only rotation and
    // scale to a vector, while the origin point also picks up the translation.
    Vector3d uAxis = new Vector3d(appliedAxis);
    Vector3d vAxis = getShearAxis();

    getTransform().transform(uAxis);
    getTransform().transform(vAxis);

    Point3d origin = new Point3d(0, 0, 0);
    getTransform().transform(origin);

    J3DPlane plane = new J3DPlane(uAxis, origin);

    for (int i = 0; i < points.length; i += 3) {
      Point3d p = get(points, i);

      if (!inRange(p)) {
        continue;
      }

      double d = plane.distance(p);

      double offset = getFunction().getY(d);

      // vAxis is not normalised, so the offset grows with its length: an axis of (0, 2, 0) doubles
      // the move.
      p.x += vAxis.x * offset;
      p.y += vAxis.y * offset;
      p.z += vAxis.z * offset;

      set(p, points, i);
    }
  }

  @Override
  public Object readResolve() throws ObjectStreamException {
    super.readResolve();

    if (shearAxisProperty == null) {
      // A stream with neither the property nor the field falls back to (0, 1, 0).
      if (shearAxis == null) {
        shearAxisProperty = new KoPoint3DProperty(0, 1, 0);
      } else {
        shearAxisProperty = new KoPoint3DProperty(shearAxis.x, 
                shearAxis.y, shearAxis.z);
      }
    }

    return this;
  }

  @Override
  public void copy(Modifier m) {
    super.copy(m);

    if (!((m instanceof ShearModifier))) {
      return;
    }

    ShearModifier cm = (ShearModifier) m;

    // Copies the axis into this modifier's own property object.
    shearAxisProperty.copy(cm.shearAxisProperty);
  }

  public Vector3d getShearAxis() {
    return shearAxisProperty.asVector3d();
  }

  public void setShearAxis(Vector3d shearAxis) {
    shearAxisProperty.set(shearAxis.x, shearAxis.y, shearAxis.z);
  }
}
