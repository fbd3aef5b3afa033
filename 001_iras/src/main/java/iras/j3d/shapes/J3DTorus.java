/*
 * Torus described by inner and outer extents and a phi range. Its mesh comes from J3DTorusFactory
 * and its normals from generateNormals.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DTorusFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.TorusPanel;
import iras.shapes.parameters.TorusParameters;

import javax.swing.JPanel;

public class J3DTorus extends J3DShape
   {
   private static final long serialVersionUID = 1L;

   /**
    * Phi limits are in degrees, covering the full turn by default.
    */
   private double                  rInner = 0.5;
   private double                  rOuter = 1.0;
   private double                  phiMin = -180.0;
   private double                  phiMax = 180.0;

   public J3DTorus(TorusParameters param)
      {
      super(param);
      
      rInner = param.rInner;
      rOuter = param.rOuter;
      phiMin = param.phiMin;
      phiMax = param.phiMax;
     
      // reset runs only after the fields are set, so the first mesh uses them.
      initialize();
      }

   public J3DTorus()
      {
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
      double ro = rOuter;
      double ri = rInner;
      
      // The tube radius is half the gap and the centre-line radius its midpoint; for example, 0.5
      // and 1.0 give 0.25 and 0.75.
      double rmax = (ro - ri) / 2.0;
      double rtor = ri + rmax;

      J3DTorusFactory factory = new J3DTorusFactory(isFlip());
      factory.construct(geo, 0, rmax, rtor, phiMin, phiMax, getSegments(), getDivisions());

      // Normals come from the scaled-copy method in J3DShape rather than from the mesh itself.
      generateNormals(geo);
      }

   protected JPanel createPanel()
      {
      return new TorusPanel(this);
      }

   public double getrInner()
      {
      return rInner;
      }

   /**
    * Setters only store; call reset to rebuild the mesh.
    */
   public void setrInner(double rInner)
      {
      this.rInner = rInner;
      }

   public double getrOuter()
      {
      return rOuter;
      }

   public void setrOuter(double rOuter)
      {
      this.rOuter = rOuter;
      }

   public double getPhiMin()
      {
      return phiMin;
      }

   public void setPhiMin(double phiMin)
      {
      this.phiMin = phiMin;
      }

   public double getPhiMax()
      {
      return phiMax;
      }

   public void setPhiMax(double phiMax)
      {
      this.phiMax = phiMax;
      }
   };
