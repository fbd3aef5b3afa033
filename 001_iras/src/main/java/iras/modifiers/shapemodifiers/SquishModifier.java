/*
 * Flattens points toward a plane. Each point's distance from the plane through the transformed
 * origin, with normal along the applied axis, selects a function value y. The point's offset along
 * the orthogonal axis is then cut by the fraction y. The default curve is 0.5 at the center and 0
 * at ±100.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DPlane;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class SquishModifier extends ShapeFunctionModifier implements Serializable {
   private static final long serialVersionUID = 1L;
   public SquishModifier() {
      super();
      getFunction().getPoint().removePoints();
      getFunction().getPoint().addPoint(new Point2d(-100,0));
      getFunction().getPoint().addPoint(new Point2d(0,0.5));
      getFunction().getPoint().addPoint(new Point2d(100,0));
      getFunction().select("Point");
      setTypeName("Squish");
   }
   @Override
   protected void modify(float[] points) {
      if (getFunction() == null)  return;
      Vector3d uAxis = new Vector3d(appliedAxis);
      Vector3d vAxis = new Vector3d(orthAxis);
      getTransform().transform(uAxis);
      getTransform().transform(vAxis);

      Point3d origin = new Point3d(0,0,0);
      // The planes pass through the modifier's origin in world space, not through the global
      // origin.
      getTransform().transform(origin);
      J3DPlane aPlane = new J3DPlane(vAxis,origin);
      J3DPlane dPlane = new J3DPlane(uAxis,origin);
      
      for (int i = 0; i < points.length; i += 3) {
         Point3d p = get(points,i);
         if (inRange(p)) {
            double x = dPlane.distance(p);
            double y = getFunction().getY(x);
            double dA = aPlane.distance(p);
            double scale = 1.0-y;
            Vector3d offset = new Vector3d(vAxis);
            offset.scale(dA);
            Vector3d uVector = new Vector3d(offset);
            uVector.scale(scale);
            // The three subtractions come to −offset·y, so p moves by −y·dA·vAxis; with dA 2, y
            // 0.5 and a unit vAxis, the point moves 1 unit along −vAxis.
            uVector.sub(offset,uVector);
            uVector.sub(p,uVector);
            uVector.sub(uVector,p);
            p.add(uVector);
            set(p,points,i);
         }
      }
   }
   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof SquishModifier)) return;
      SquishModifier cm = (SquishModifier)m;
   }
}
