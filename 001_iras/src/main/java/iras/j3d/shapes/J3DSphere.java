/*
 * Sphere or spherical shell, optionally cut to a theta and phi range, with its mesh built by
 * J3DSphereFactory. When it is uncut and has no modifiers (isNatural), it replaces the base
 * class's mesh-based volume, inside test and surface sampling with closed-form versions. Otherwise
 * it falls back to the mesh versions.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DSphereFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.SpherePanel;
import iras.misc.IrasRandom;
import iras.shapes.parameters.SphereParameters;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DSphere extends J3DShape
   {
   private static final long serialVersionUID = 1L;

   /**
    * Per the volume and inside test, the solid lies between rMin and rMax; angle limits are in
    * degrees.
    */
   private double                  rMin    = 0.0;
   private double                  rMax    = 1;
   private double                  minTheta = 0.0;
   private double                  maxTheta = 180.0;
   private double                  minPhi  = -180.0;
   private double                  maxPhi  = 180.0;
   private boolean                 mirror  = false;
   private boolean                 open    = false;
   /**
    * Centre used by the closed-form inside test.
    */
   private static final Point3d    origin  = new Point3d(0, 0, 0);
   
   private boolean                 geoSphere = false;

   public J3DSphere(SphereParameters param)
      {
      super(param);
      
      rMin = param.rMin;
      rMax = param.rMax;
      minTheta = param.minTheta;
      maxTheta = param.maxTheta;
      minPhi = param.minPhi;
      maxPhi = param.maxPhi;
      mirror = param.isMirror();
      open = param.isOpen();
      geoSphere = param.isGeoSphere();

      // The mesh is built only now, after every field is set.
      initialize();
      }

   public J3DSphere()
      {
      initialize();
      }

   public J3DSphere(double radius)
      {
      rMax = radius;
      initialize();
      }

   private void initialize()
      {
      reset();
      }

   public void dispose()
      {
      super.dispose();
      }

   protected void create(J3DGeometry geo)
      {
      // A radius of zero or less builds nothing and leaves the mesh as it was.
      if (getrMax() <= 0) return;

      J3DSphereFactory factory = new J3DSphereFactory(isFlip());
      factory.construct(geo, getrMin(), getrMax(), getMinPhi(), getMaxPhi(), getMinTheta(), getMaxTheta(), getSegments(), mirror, open, getDivisions(), isGeoSphere());
      geo.createNormals();
      }

   private void setNormals(J3DGeometry geo)
      {
      geo.createNormals();
      }

   protected JPanel createPanel()
      {
      return new SpherePanel(this);
      }

   public boolean isOpen()
      {
      return open;
      }

   public void setOpen(boolean open)
      {
      this.open = open;
      }

   protected boolean isNatural()
      {
      if (!super.isNatural()) return false;

      // Exact full ranges only; any other value takes the mesh-based path.
      if (minTheta == 0.0 && maxTheta == 180.0 && minPhi == -180.0 && maxPhi == 180.0)
         {
         return true;
         }
      return false;
      }

   public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals, int seed)
      {
      // The shortcut needs a solid ball and no normals, since it samples only the outer radius and
      // returns no normals.
      if (isNatural() && normals == null && rMin == 0.0)
         {
         IrasRandom random = new IrasRandom(seed);
         ArrayList<Point3d> points = new ArrayList<Point3d>();

         for (int i = 0; i < num; i++)
            {
            points.add(random.onSphere(rMax));
            }
         return points;
         }

      return super.getSurfaceDistribution(num, normals, seed);
      }

   public boolean isPointInVolume(Point3d point)
      {
      if (!isNatural()) return super.isPointInVolume(point);

      // For example, with rMin 0.5 and rMax 1, (0.7,0,0) is inside and (0.3,0,0) is not.
      double d = point.distance(origin);

      if (d >= rMin && d <= rMax)
         {
         return true;
         }
      return false;
      }

   public double getVolume()
      {
      if (!isNatural()) return super.getVolume();

      // 4 / 3.0 keeps the division in floating point; 4 / 3 would be integer 1. For example, rMax
      // 1 and rMin 0.5 give 4.18879 − 0.52360 = 3.66519.
      double vOut = (4 / 3.0) * Math.PI * (rMax * rMax * rMax);
      double vIn = (4 / 3.0) * Math.PI * (rMin * rMin * rMin);
      return vOut - vIn;
      }

   public double getrMin()
      {
      return rMin;
      }

   /**
    * Setters only store; call reset to rebuild the mesh.
    */
   public void setrMin(double rMin)
      {
      this.rMin = rMin;
      }

   public double getrMax()
      {
      return rMax;
      }

   public void setrMax(double rMax)
      {
      this.rMax = rMax;
      }

   public double getMinTheta()
      {
      return minTheta;
      }

   public void setMinTheta(double minTheta)
      {
      this.minTheta = minTheta;
      }

   public double getMaxTheta()
      {
      return maxTheta;
      }

   public void setMaxTheta(double maxTheta)
      {
      this.maxTheta = maxTheta;
      }

   public double getMinPhi()
      {
      return minPhi;
      }

   public void setMinPhi(double minPhi)
      {
      this.minPhi = minPhi;
      }

   public double getMaxPhi()
      {
      return maxPhi;
      }

   public void setMaxPhi(double maxPhi)
      {
      this.maxPhi = maxPhi;
      }

   public boolean isMirror()
      {
      return mirror;
      }

   public void setMirror(boolean mirror)
      {
      this.mirror = mirror;
      }

   public boolean isGeoSphere()
      {
      return geoSphere;
      }

   public void setGeoSphere(boolean geoSphere)
      {
      this.geoSphere = geoSphere;
      }
   };
