/*
 * Scales the points in range about an anchor point, along the axes of the rotation part of the
 * modifier's transform. Scale and anchor are held in observable properties, and each change to
 * them re-fires this modifier's changed event. The fields scale, anchor and isAnchor are used only
 * to rebuild those properties when a deserialized object has them null.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoPoint3DProperty;

public class SizeModifier extends ShapeFunctionModifier implements Serializable {
    private static final long serialVersionUID = 1L;
    protected Vector3d scale;
   protected Point3d anchor;
   protected boolean isAnchor;
    
    private KoPoint3DProperty scaleProperty = new KoPoint3DProperty(1.0,1.0,1.0);
    private KoPoint3DProperty anchorProperty = new KoPoint3DProperty(0.0,0.0,0.0);
    
   public SizeModifier() {
      super();
      setTypeName("Size");
      
      initializeTransient();
   }
   
   /**
    * Creates each property only when it is null, then attaches listeners; the constructor and
    * readResolve each call it once.
    */
   private void initializeTransient() {
       // When scaleProperty is null, scale must be non-null.
       if (scaleProperty == null) scaleProperty = new KoPoint3DProperty(scale.x, scale.y, scale.z);
       if (anchorProperty == null) {
           // Without isAnchor, the anchor defaults to the origin.
           if (isAnchor) anchorProperty = new KoPoint3DProperty(anchor.x, anchor.y, anchor.z);
           else anchorProperty = new KoPoint3DProperty(0.0,0.0,0.0);
       }
       
       scaleProperty.getChangedEvent().addListener(event -> getChangedEvent().fireEvent(this));
       anchorProperty.getChangedEvent().addListener(event -> getChangedEvent().fireEvent(this));
   }
   
   @Override
   public Object readResolve() throws ObjectStreamException {
       super.readResolve();
       initializeTransient();
       return this;
   }
   
   public void setScale(Vector3d a) {
       scaleProperty.set(a.x, a.y, a.z);
   }
   
   public void addScale(Vector3d v) {
       scaleProperty.add(v.x, v.y, v.z);
   }
   
   public Vector3d getScale() {
       return scaleProperty.asVector3d();
   }

   @Override
   protected void modify(float[] points) {
      Point3d aPoint = new Point3d();
      Vector3d nScale = getScale();
      Transform3D sTransform = new Transform3D(getTransform());
      Matrix3d rotation = new Matrix3d();
      sTransform.get(rotation);
      
      // Builds R·S·Rᵀ, so scaling acts along the rotated axes; a 90° rotation about z with scale
      // (2,1,1) doubles the world y extent.
      Transform3D transform = new Transform3D(rotation, new Vector3d(), 1.0);
      // Perform the scale
      Transform3D scaleTransform = new Transform3D();
      scaleTransform.setScale(nScale);
      transform.mul(scaleTransform);
      // For a pure rotation the transpose is the inverse.
      rotation.transpose();
      transform.mul(new Transform3D(rotation, new Vector3d(), 1.0));
      aPoint.set(getAnchor());
      
      // Walk through all the points of the geometry
      
      
      for (int i = 0; i < points.length; i += 3) {
         Point3d p = get(points,i);
         if (inRange(p)) {
            // Subtracting and re-adding the anchor scales about it; anchor (1,0,0), scale 2 and p
            // (2,0,0) give (3,0,0).
            p.sub(aPoint);
            transform.transform(p);
            p.add(aPoint);
            set(p,points,i);
         }
      }
  }
   /**
    * An overload with an empty body; it doesn't override the float[] form.
    */
   protected void modify(J3DGeometry geo) {

   }

   /**
    * Copies the attributes from another modifier into this one.
    */
   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof SizeModifier)) return;
      SizeModifier cm = (SizeModifier)m;
      setAnchor(cm.getAnchor());
      setScale(cm.getScale());
   }

   public Point3d getAnchor() {
      return anchorProperty.asPoint3d();
   }
   public void setAnchor(Point3d a) {
       anchorProperty.set(a.x,a.y,a.z);
   }
   
   public KoPoint3DProperty scaleProperty() {
       return scaleProperty;
   }
   
   public KoPoint3DProperty anchorProperty() {
       return anchorProperty;
   }
}
