/*
 * Pulls the points in range toward the applied axis through the center point, or pushes them away
 * from it. The function maps each point's signed position along the axis to an amount, and the
 * mode decides whether that amount is a fraction removed, a fraction kept, or an absolute
 * distance. The default point curve peaks at 0.8 at the center and falls to 0 at ±100.
 */
package iras.modifiers.shapemodifiers;

import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoList;
import vellelor.property.KoStringProperty;

public class SqueezeModifier extends ShapeFunctionModifier implements Serializable {
   private static final long serialVersionUID = 1L;
   
   public static final String PERCENT_MODE = "Percent";
   public static final String INVERSE_MODE = "Inverse";
   public static final String ABSOLUTE_MODE = "Absolute";
   
   /**
    * Legacy numeric mode, read only by readResolve when modeProperty is null: 0 is Percent, 1
    * Inverse, 2 Absolute.
    */
   private int mode;
   private KoStringProperty modeProperty = new KoStringProperty(PERCENT_MODE);
   
   public SqueezeModifier() {
      super();
      getFunction().getPoint().removePoints();
      getFunction().getPoint().addPoint(new Point2d(-100,0));
      getFunction().getPoint().addPoint(new Point2d(0,0.8));
      getFunction().getPoint().addPoint(new Point2d(100,0));
      getFunction().select("Point");
      setTypeName("Squeeze");
   }
   
   public static KoList<String> getModes() {
       KoList<String> modes = new KoList<>();
       modes.add(PERCENT_MODE);
       modes.add(INVERSE_MODE);
       modes.add(ABSOLUTE_MODE);
       return modes;
   }
   public void setMode(String mode) {
       modeProperty.set(mode);
   }
   public String getMode() {
      return (String)modeProperty.get();
   }
   
   @Override
   protected void modify(float[] points) {
      if (getFunction() == null)  return;
      Vector3d uAxis = new Vector3d(appliedAxis);
      getTransform().transform(uAxis);
      for (int i = 0; i < points.length; i += 3) {
         Point3d p = get(points,i);
         if (inRange(p)) {
            Vector3d v = new Vector3d(p);
            
            // Get a vector from the center point to the point
            v.sub(getCenterPoint());
            
            // Get the angle between the vector and the applied axis.
            double angle = uAxis.angle(v);
            // The angle is NaN for a point at the center point, which has no direction, so the
            // point is skipped.
            if (Double.isNaN(angle)) continue;

            // Get the point on the axis where to sweep the function
            Vector3d pVector = new Vector3d(uAxis);
            pVector.normalize();
            // x is the signed projection of v on the axis, and pVector is the matching foot point
            // relative to the center point.
            double x = Math.cos(angle)*v.length();
            pVector.scale(x);// This is the length of U

            // Get the y from the function
            double y = getFunction().getY(x);

            // Find the maximum Value that the point can be scaled to
            Vector3d uVector = new Vector3d();
            // uVector is the part of v at right angles to the axis, and maxY is the point's
            // distance from the axis.
            uVector.sub(v,pVector);
            double maxY = uVector.length();
            // Outside absolute mode, y is clamped to 1 so a point never crosses the axis; y 1.3
            // becomes 1, which puts the point on the axis in percent mode.
            if ((!getMode().equals(ABSOLUTE_MODE)) && (y>1)) y = 1;

            switch (getMode()) {
                case PERCENT_MODE:
                    // Keeps (1−y) of the distance; distance 2 with y 0.8 leaves 0.4.
                    uVector.scale((1 - y));
                    break;
                case INVERSE_MODE:
                    // Keeps y of the distance.
                    uVector.scale(y);
                    break;
                case ABSOLUTE_MODE: {
                    // Moves the point outward by y units; a negative y is clamped to −distance, so
                    // distance 2 with y −3 stops on the axis.
                    if ((-y)>maxY) y = -maxY;
                    Vector3d dir = new Vector3d(uVector);
                    // A point on the axis has no direction to move in; leave it unchanged
                    if (dir.lengthSquared() <= 0.0) continue;
                    dir.normalize();
                    dir.scale(y);
                    uVector.add(dir);
                    break;
                }
            }

            // Add the result
            uVector.add(pVector);
            Vector3d oVector = new Vector3d(v);
            oVector.scale(-1);
            // Since p is the center point plus v, adding pVector + uVector − v sets p to the
            // center point plus pVector plus the new uVector.
            uVector.add(oVector);
            p.add(uVector);
            set(p,points,i);
         }
      }
   }
   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof SqueezeModifier)) return;
      SqueezeModifier cm = (SqueezeModifier)m;
      
      setMode(cm.getMode());
   }
   
   @Override
   public Object readResolve() throws ObjectStreamException {
      super.readResolve();
      if (modeProperty == null) {
         modeProperty = new KoStringProperty();
         // Any other legacy value leaves the property as the no-argument constructor made it.
         switch(mode) {
            case 0:
               modeProperty.set(PERCENT_MODE);
               break;
            case 1:
               modeProperty.set(INVERSE_MODE);
               break;
            case 2:
               modeProperty.set(ABSOLUTE_MODE);
               break;
         }
      }
      return this;
   }
}
