/*
 * Builds a hollow shell from a mesh. apply() groups vertices that lie within a tiny distance of
 * each other into bins. It copies the mesh and moves every vertex of each bin to one shared inner
 * point, the average of the bin position offset inward along each vertex normal by the function
 * value at its distance from the origin. It then appends the inner copy, and adds quads that join
 * open edges to the inner surface when any bin has fewer than four vertices. All the work happens
 * in apply(), not in modify(float[]).
 */
package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Range;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class ShellModifier extends ShapeFunctionModifier implements Serializable {
   private static final long serialVersionUID = 1L;
   private static final Point3d ORIGIN = new Point3d();
   /**
    * Only readResolve reads this; a serialized value other than NaN becomes a constant function
    * string, and the field is then reset to NaN.
    */
   protected double thickness = Double.NaN;
   
   public ShellModifier() {
      super();
      setTypeName("Shell");
   }
   @Override
   protected void modify(float[] points) {
      // Not Used
   }
   
   
   @Override
   public void apply(J3DGeometry geo) {
      if (!isEnabled())  return;
      if (getFunction() == null) return;
      
      // getInnerPoint reads geo.getNormal for each bin vertex, so normals must exist before bins
      // are processed.
      geo.createNormals();
      J3DGeometry innerGeo = new J3DGeometry();
      // The copy keeps the same vertex order, so bin indices built from geo also address innerGeo.
      innerGeo.copy(geo);
      ArrayList<Bin> bins = createBins(geo);
      boolean stitchNeeded = false;
      for (int i = 0; i < bins.size(); i++) {
         Bin bin = bins.get(i);
         // Any bin with fewer than four coincident vertices switches on the stitching pass.
         if (bin.vertices.size()<4) stitchNeeded = true;
         
         // Get the new point, by calculating the average of the translations.
         Point3d newPoint = getInnerPoint(geo,bin);
         
         // Set all verticies to the new point.
         for (int j = 0; j < bin.vertices.size(); j++) {
            int index = bin.vertices.get(j);
            // Every coincident vertex gets the same point, so vertices that share a position on
            // the outer surface also share one on the inner surface.
            innerGeo.setCoordinate(index, newPoint);
         }
      }
      
      // Add the newly created inner geometry.
      geo.add(innerGeo);
      
      // Add the stitched geometry if needed
      if (stitchNeeded) addStitchedGeometry(geo,bins);
   }
   
   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof ShellModifier)) return;
      ShellModifier cm = (ShellModifier)m;
   }
   /**
    * Every face from getStichedFaces has exactly four points, so faces.size()*4 coordinates are
    * filled in order with no gaps.
    */
   private void addStitchedGeometry(J3DGeometry geo, ArrayList<Bin> bins) {
      ArrayList<J3DFace> stitchedFaces = getStichedFaces(geo, bins);
      if ((stitchedFaces == null) || (stitchedFaces.isEmpty())) return;
      J3DGeometry stitchedGeo = new J3DGeometry(4);
      stitchedGeo.create(stitchedFaces.size()*4);
      int index = 0;
      for (int i = 0; i < stitchedFaces.size(); i++) {
         J3DFace face = stitchedFaces.get(i);
         for (int j = 0; j < face.getNumPoints(); j++) {
            Point3d p = face.getPoint(j);
            stitchedGeo.setCoordinate(index++, p);
         }
      }
      geo.add(stitchedGeo);
   }
   private ArrayList<J3DFace> getStichedFaces(J3DGeometry geo, ArrayList<Bin> bins) {
      // Returns null on empty bins, and the caller treats that like an empty list.
      if (bins.isEmpty()) return null;
      ArrayList<J3DFace> faces = geo.getFaces();
      ArrayList<J3DFace> sFaces = new ArrayList<J3DFace>();
      for (int i = 0; i < faces.size(); i++) {
         J3DFace face = faces.get(i);
         ArrayList<J3DFace> list = getStichedFaces(geo, face,bins);
         if (list != null) sFaces.addAll(list);
      }
      return sFaces;
   }
   
   /**
    * Collects the positions of this face's points whose bin holds at most two vertices, then
    * builds one quad p2, nP2, nP1, p1 for each consecutive pair, joining the outer edge to its
    * inner points; for example, positions [1,2] give one quad between points 1 and 2.
    */
   private ArrayList<J3DFace> getStichedFaces(J3DGeometry geo, J3DFace face, ArrayList<Bin> bins) {
      if (bins.isEmpty()) return null;
      // createBins gives every bin the same threshold, so copying the first bin's threshold lets
      // this probe match any bin.
      Bin searchBin = new Bin(bins.get(0).pos,bins.get(0).threshold);
      
      ArrayList<Integer> indices = new ArrayList<Integer>();
      for (int i = 0; i < face.getNumPoints(); i++) {
         Point3d p = face.getPoint(i);
         searchBin.pos.set(p);
         // ArrayList.indexOf calls searchBin.equals on each bin, so this finds the first bin
         // closer than the threshold to the face point.
         int index = bins.indexOf(searchBin);
         if (index >= 0) {
            Bin bin = bins.get(index);
            if (bin.vertices.size()<=2) indices.add(i);
         }
      }
      // At least two edge points are needed to form a strip quad.
      if (indices.size() <= 1) return null;
      ArrayList<J3DFace> sFaces = new ArrayList<J3DFace>();
      for (int i = 0; i < indices.size()-1; i++) {
         int index1 = indices.get(i);
         int index2 = indices.get(i+1);
         Point3d p1 = new Point3d(face.getPoint(index1));
         Point3d p2 = new Point3d(face.getPoint(index2));
         searchBin.pos.set(p1);
         int index = bins.indexOf(searchBin);
         Bin bin;
         Point3d nP1;
         if (index >= 0) {
            bin = bins.get(index);
            nP1 = getInnerPoint(geo,bin);
         } else continue;

         searchBin.pos.set(p2);
         index = bins.indexOf(searchBin);
         Point3d nP2;
         if (index >= 0) {
            bin = bins.get(index);
            nP2 = getInnerPoint(geo,bin);
         } else continue;
         
         J3DFace sFace = new J3DFace();
         sFace.addPoint(p2);
         sFace.addPoint(nP2);
         sFace.addPoint(nP1);
         sFace.addPoint(p1);
         sFaces.add(sFace);
      }
      return sFaces;
   }
   /**
    * Moves p against the normal by the function value at p's distance from the origin; for
    * example, p (2,0,0), normal (1,0,0) and function value 0.5 give (1.5,0,0).
    */
   private Point3d getInnerPoint(Point3d p, Vector3d normal) {
      double r = p.distance(ORIGIN);
      double scale = getFunction().getY(r);
      Point3d nPoint = new Point3d(normal);
      nPoint.scale(scale);
      nPoint.sub(p, nPoint);
      return nPoint;
   }
   /**
    * Averages the inward points for every normal in the bin, all taken from bin.pos; createBins
    * adds a vertex when it creates a bin, so the division is never by zero.
    */
   private Point3d getInnerPoint(J3DGeometry geo, Bin bin) {
      Point3d average = new Point3d();
      Vector3d normal = new Vector3d();
      for (int i = 0; i < bin.vertices.size(); i++) {
         int index = bin.vertices.get(i);
         geo.getNormal(index, normal);
         Point3d nPoint = getInnerPoint(bin.pos,normal);
         average.add(nPoint);
      }
      average.scale(1.0/bin.vertices.size());
      return average;
   }
   private ArrayList<Bin> createBins(J3DGeometry geo) {
      ArrayList<Bin> bins = new ArrayList<Bin>();
      Range range = geo.getRange();
      // The threshold is 0.0001 of the range width; a width of 10 gives 0.001, and a width of 0
      // gives 0, so no two vertices ever share a bin.
      double threshold = range.getWidth()*0.0001;
      Point3d p = new Point3d();
      Bin searchBin = new Bin(p,threshold);
      for (int i = 0; i < geo.getNumVertices(); i++) {
         geo.getCoordinate(i, p);
         searchBin.pos.set(p);
         // Linear search over all bins, so binning grows with the square of the vertex count.
         int index = bins.indexOf(searchBin);
         Bin bin;
         if (index < 0) {
            // The Bin constructor copies p into its own pos, so reusing p on the next iteration
            // doesn't move this bin.
            bin = new Bin(p,threshold);
            bins.add(bin);
         } else
            bin = bins.get(index);
         bin.vertices.add(i);
      }
      return bins;
   }
   class Bin {
      ArrayList<Integer> vertices = new ArrayList<Integer>();
      Point3d pos = new Point3d();
      double threshold = 0.00001;
      public Bin(Point3d p, double threshold) {
         this.threshold = threshold;
         pos.set(p);
      }
      @Override
      public boolean equals(Object o) {
         if (!(o instanceof Bin)) return false;
         Bin b = (Bin)o;
         // Two bins are equal when their positions are closer than this bin's threshold.
         return (pos.distance(b.pos) < threshold);
      }
   }
   @Override
   public Object readResolve() throws ObjectStreamException {
      super.readResolve();
      // Turns a legacy numeric thickness into a constant analytic function and logs the error if
      // that fails.
      if (!Double.isNaN(thickness)) {
         try {
            getFunction().getAnalytic().setFunctionString("" + thickness);
         } catch (Exception e) {
            ErrorHandler.writeError(e);
         }
      }
      thickness = Double.NaN;
      return this;
   }
}
