package iras.modifiers.shapemodifiers;

import iras.mathparser.functions.HybridFunction;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Shape modifier driven by a function (analytic or point) along an axis of the modifier.
 * The modifier sits where its transform places it and acts inside its bounds, which are
 * given in the modifier's own coordinates.
 */
public abstract class ShapeFunctionModifier extends ShapeModifier implements Serializable {

  private static final long serialVersionUID = 1L;

  /** The function the modifier follows. */
  protected HybridFunction hFunction = new HybridFunction();
  /** Axis along which the function is read. */
  protected Vector3d appliedAxis = new Vector3d(1, 0, 0);
  /** Axis at right angles to the applied axis. */
  protected Vector3d orthAxis = new Vector3d(0, 1, 0);
  /** Whether angles given by the function are in degrees. */
  protected boolean degrees = true;

  public ShapeFunctionModifier() {
    super();
    // Field initializers have already run here, so hFunction exists.
    initializeTransient();
  }

  private void initializeTransient() {
    // The event is looked up each time the function fires, so it follows the event rebuilt by
    // readResolve.
    hFunction.addChangedListener(evt -> getChangedEvent().fireEvent(this));
  }

  @Override
  protected Object readResolve() throws ObjectStreamException {
    // Runs first so that the changed event exists before the function listener is added.
    super.readResolve();
    initializeTransient();
    return this;
  }

  public HybridFunction getFunction() {
    return hFunction;
  }

  public boolean isDegrees() {
    return degrees;
  }

  public Transform3D getInverseTransform() {
    // Works on a copy so that the modifier's own transform is not inverted.
    Transform3D t = new Transform3D(getTransform());
    t.invert();
    return t;
  }

  /** The modifier's origin, placed by its transform. */
  public Point3d getCenterPoint() {
    Point3d c = new Point3d();
    getTransform().transform(c);
    return c;
  }

  /** Whether a point of the shape lies inside the modifier's bounds. */
  public boolean inRange(Point3d p) {
    Point3d q = new Point3d(p);
    // The bounds are in the modifier's own coordinates, so the point is moved back into them; p
    // itself stays unchanged.
    getInverseTransform().transform(q);
    return getBounds().inRange(q);
  }

  @Override
  public void copy(Modifier m) {
    super.copy(m);
    if (!(m instanceof ShapeFunctionModifier)) return;
    ShapeFunctionModifier cm = (ShapeFunctionModifier) m;
    hFunction.copy(cm.hFunction);
    // set copies the values, so the two modifiers never share axis vectors.
    appliedAxis.set(cm.appliedAxis);
    orthAxis.set(cm.orthAxis);
    degrees = cm.degrees;
  }
}
