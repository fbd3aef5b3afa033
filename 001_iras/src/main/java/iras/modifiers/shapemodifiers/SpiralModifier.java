package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Twists points about the rotated orth axis by an angle taken from the function of each point's
 * position along the applied axis.
 */
public class SpiralModifier extends ShapeFunctionModifier implements Serializable {
   private static final long serialVersionUID = 1L;
   public SpiralModifier() {
      super();
      try {
         // The default function "x" makes the angle equal the axial distance.
         getFunction().getAnalytic().setFunctionString("x");
      } catch (Exception e) {
         ErrorHandler.writeError(e);
      }
      getFunction().select("Analytic");
      setTypeName("Spiral");
   }
   @Override
   protected void modify(float[] points) {
      if (getFunction() == null)  return;
      Vector3d uAxis = new Vector3d(appliedAxis);
      Vector3d vAxis = new Vector3d(orthAxis);
      getTransform().transform(uAxis);
      getTransform().transform(vAxis);
      for (int i = 0; i < points.length; i += 3) {
         Point3d p = get(points,i);
         if (inRange(p)) {
            Vector3d v = new Vector3d(p);
            
            // Get a vector from the center point to the point
            v.sub(getCenterPoint());
            
            // Get the angle between the vector and the applied axis.
            double angle = uAxis.angle(v);
            // A point at the center point, or a zero axis, gives NaN; such points are left
            // unchanged.
            if (Double.isNaN(angle)) continue;

            // Get the point on the axis where to sweep the function
            Vector3d pVector = new Vector3d(uAxis);
            pVector.normalize();
            // x is the signed projection of v on the axis. Example: v=(3,4,0) with axis (1,0,0)
            // gives x=3.
            double x = Math.cos(angle)*v.length();
            pVector.scale(x);// This is the length of U

            // Get the y from the function
            double y = getFunction().getY(x);
            
            // Convert whatever is left of y to degrees
            if (!isDegrees()) y = Math.toDegrees(y);
            
            RotationModifier rModifier = new RotationModifier();
            rModifier.setAngles(new Vector3d(y,0,0));
            // The rotation from Transform3D turns p about the coordinate origin, not about the
            // center point.
            rModifier.setAxes(vAxis,new Vector3d(0,1,0),new Vector3d(0,0,1));

            Transform3D t = new Transform3D();
            rModifier.apply(t);
            
            t.transform(p);
            set(p,points,i);
         }
      }
   }
   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof SpiralModifier)) return;
   }
}
