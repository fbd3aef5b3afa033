package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DTriangle;
import iras.misc.IrasRandom;
import iras.misc.IrasTimer;
import iras.misc.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Class for determining intersections with objects
 */

public class J3DIntersections
{
 /**
  * Scratch vectors, the 2D buffer and the comparator are overwritten by every call, so one
  * instance must not be used by two threads at once.
  */
 private static final long serialVersionUID = 1L;

 private Vector3d v0 = new Vector3d();
 private Vector3d v1 = new Vector3d();
 private Vector3d normal = new Vector3d();
 private Vector3d wkVec = new Vector3d();
 private Point3d point = new Point3d();

 private double[] working2dCoords;

 private PointComparator comparator = new PointComparator();
 private Vector3d w0 = new Vector3d();
 private Vector3d w = new Vector3d();
 private Vector3d invDir = new Vector3d();
 private IrasRandom random = new IrasRandom();

 public J3DIntersections()
 {
  initialize();
 }
 
 private void initialize()
 {
 }

 public void dispose()
 {
 }
 
 /**
  * Returns the intersection of a ray with a face.
  * @param origin
  * @param dir
  * @param face
  * @return the intersection point, or null if there is none
  */
 public J3DIntersectionPoint intersection(Point3d origin, Vector3d dir, J3DFace face) {

  // Triangles go to the barycentric test; faces that report three points are rebuilt as a triangle
  // so they take the same path.
  if (face instanceof J3DTriangle) {
   
   return intersection(origin, dir, (J3DTriangle)face);
   
  }
 
  else if (face.isTriangle()) {
   
   Point3d p0 = face.getPoint(0);
   Point3d p1 = face.getPoint(1);
   Point3d p2 = face.getPoint(2);
   
   J3DTriangle triangle = new J3DTriangle(p0, p1, p2);
   
   return intersection( origin, dir, triangle);
   
  }
 
  else {

   // The timer is paused in the finally block, so every return below stops it; the triangle
   // branches above return before it starts and are not timed.
   IrasTimer.instance().start("INTERSECTION");
   try {
	   
    /*
     * Don't proceed with something invalid
     */
    if (!face.isValid()) {

      return null;
    
    }
    
    if (!face.isPlanar()) {
     // A non-planar face is split into triangles, and the first hit in list order is returned,
     // which need not be the nearest one.
     ArrayList<J3DTriangle> tris = face.toTriangles();
     for (int i = 0; i < tris.size(); i ++) {

      J3DIntersectionPoint iPoint = intersection(origin, dir, tris.get(i));
      if (iPoint != null) {
    	 
       return iPoint;
      
      
      }
     }
     
     return null;
    }
   
 origin = new Point3d(origin);
 int numCoords = face.getNumPoints();
 double coords[];
 // coords holds x, y, z per vertex, so vertex i starts at index 3*i.
 coords = face.asArray();
    
     // Construct a couple of vectors that span the polygon plane
    v0.x = coords[3] - coords[0];
    v0.y = coords[4] - coords[1];
    v0.z = coords[5] - coords[2];
    v1.x = coords[6] - coords[3];
    v1.y = coords[7] - coords[4];
    v1.z = coords[8] - coords[5];
    // The normal comes from the first three vertices only; if those are collinear the face is
    // rejected below even when later vertices are not.
    normal.cross(v0, v1);
    
    /***
     *     Calculate the normal of the plane the polygon lives in.
     *
     *     If the normal is all zeros then either it's a poly with
     *     no line (no support for dots-as-polygons) or it's two
     *     colinear lines. Either way, it's invalid.
     *
     *     If the dot product of the normal and the direction is
     *     zero then the ray is parallel to the polygon plane and
     *     we'll never actually intersect.
     */

    double v = (normal.x*normal.x) + (normal.y*normal.y) + (normal.z*normal.z);
    if (v == 0.0) {
    /*
     * Polygon is degenerate (a line or a point)
     */
    	
    	return null;
    	
    }
    double n_dot_dir = normal.dot(dir);
    if (n_dot_dir == 0.0) {
    	
     return null;
    }
    
    wkVec.x = coords[0];
    wkVec.y = coords[1];
    wkVec.z = coords[2];
    double d = normal.dot(wkVec);
    wkVec.set(origin);
    double n_dot_o = normal.dot(wkVec);
    // Plane distance along the ray, e.g. normal (0,0,1), first vertex z=5, origin z=0, dir z=2
    // gives t=2.5 and a hit at z=5.
    double t = (d - n_dot_o) / n_dot_dir;
    if (t < 0.0) {
    	
     return null;
    }
    
    point.x = origin.x + dir.x * t;
    point.y = origin.y + dir.y * t;
    point.z = origin.z + dir.z * t;

    /*
     *     Work out which plane to project the polygon onto. There are three
     *     to chose from (XY, XZ, and YZ). We pick the one with the normal
     *     that is largest (absolute values). 0=YZ, 1=XZ, 2=XY
     */
    int dom_axis;
    // Projecting onto the plane that drops the largest normal component keeps the 2D polygon as
    // large as possible, e.g. normal (1,-3,2) picks XZ.
    double abs_nrm_x = (normal.x >= 0.0) ? normal.x : -normal.x;
    double abs_nrm_y = (normal.y >= 0.0) ? normal.y : -normal.y;
    double abs_nrm_z = (normal.z >= 0.0) ? normal.z : -normal.z;
    if (abs_nrm_x > abs_nrm_y)
	dom_axis = 0;
    else
	dom_axis = 1;

    if (dom_axis == 0) {

	if (abs_nrm_x < abs_nrm_z)
	    dom_axis = 2;
    } else if (abs_nrm_y < abs_nrm_z)
	dom_axis = 2;
    /*
     *     Now, make a 2D polygon. We also center the polygon on
     *     the calculated intersection point.
     */
    int crossings = 0, sh, nsh, i, j;
    int j_u, j_v, i_u, i_v;

    // Fills back to front so vertex i lands at (2i, 2i+1) as (u, v), relative to the hit point;
    // the buffer is reused while the vertex count stays the same.
    j = 2 * numCoords - 1;
    if (working2dCoords == null || working2dCoords.length != 2 * numCoords)
	working2dCoords = new double[2 * numCoords];

    switch (dom_axis) {
    case 0: /* 0 = YZ */
	for (i = numCoords; --i >= 0;) {
	    working2dCoords[j--] = coords[i * 3 + 2] - point.z;
	    working2dCoords[j--] = coords[i * 3 + 1] - point.y;
	}

	break;
    case 1: /* 1 = XZ */
	for (i = numCoords; --i >= 0;) {
	    working2dCoords[j--] = coords[i * 3 + 2] - point.z;
	    working2dCoords[j--] = coords[i * 3] - point.x;
	}
	break;
    case 2: /* 2 = XY */
	for (i = numCoords; --i >= 0;) {
	    working2dCoords[j--] = coords[i * 3 + 1] - point.y;
	    working2dCoords[j--] = coords[i * 3] - point.x;
	}
	break;
    }

    crossings = 0;
    // Counts edges crossing the positive u axis; v=0 counts as positive, so a vertex lying on the
    // axis is not counted twice.
    sh = (working2dCoords[1] < 0) ? -1 : 1;

    for (i = 0; i < numCoords; i++) {

	j = (i + 1) % numCoords;
	i_u = i * 2;
	j_u = j * 2;
	i_v = i * 2 + 1;
	j_v = j * 2 + 1;

	nsh = (working2dCoords[j_v] < 0) ? -1 : 1;

	if (sh != nsh) {
	
	if (working2dCoords[i_u] > 0.0 && working2dCoords[j_u] > 0.0)
	    crossings++;
	else if (working2dCoords[i_u] > 0.0 || working2dCoords[j_u] > 0.0) {
	    // u where the edge meets v=0, e.g. edge (-1,-1) to (3,1) gives -1 + 1*4/2 = 1, so it
	    // counts.
	    double dist = working2dCoords[i_u] - working2dCoords[i_v] *
		(working2dCoords[j_u] - working2dCoords[i_u]) /
		(working2dCoords[j_v] - working2dCoords[i_v]);
	    if (dist > 0.0)
		crossings++;
	}
	    sh = nsh;
	}
    }
    // An odd number of crossings means the hit point is inside the polygon.
    if ((crossings % 2) != 1) {
     
     return null;
    }

    /*
     *  We found an intersection!
     */
    
    return new J3DIntersectionPoint(point, face);
 } finally {

   IrasTimer.instance().pause("INTERSECTION");
 }
 }
}
 
 /**
  * Determines intersection of a parametric line and a range
  * @param origin
  * @param dir
  * @param range
  * @return if an intersection is found, the entry point into the range is
  * returned. Otherwise null is returned to indicate no
  * intersection.
  */
 public Point3d intersection(Point3d origin, Vector3d dir, Range range)
 {
  Point3d min, max;
  Point3d bbox;
  double tmin, tmax, tymin, tymax, tzmin, tzmax;
  boolean signDirX, signDirY, signDirZ;

  // A zero direction component gives an infinite inverse, which the slab tests below accept.
  invDir.set(1.0 / dir.x, 1.0 / dir.y, 1.0 / dir.z);
  
  signDirX = invDir.x < 0;
  signDirY = invDir.y < 0;
  signDirZ = invDir.z < 0;
  
  min = range.getMin();
  max = range.getMax();
  
  bbox = signDirX ? max : min;
  tmin = (bbox.x - origin.x) * invDir.x;
  bbox = signDirX ? min : max;
  tmax = (bbox.x - origin.x) * invDir.x;
  
  bbox = signDirY ? max : min;
  tymin = (bbox.y - origin.y) * invDir.y;
  bbox = signDirY ? min : max;
  tymax = (bbox.y - origin.y) * invDir.y;

  if ((tmin > tymax) || (tymin > tmax))
   return null;
  if (tymin > tmin)
   tmin = tymin;
  if (tymax < tmax)
   tmax = tymax;

  bbox = signDirZ ? max : min;
  tzmin = (bbox.z - origin.z) * invDir.z;
  bbox = signDirZ ? min : max;
  tzmax = (bbox.z - origin.z) * invDir.z;

  if ((tmin > tzmax) || (tzmin > tmax))
   return null;
  if (tzmin > tmin)
   tmin = tzmin;
  if (tzmax < tmax)
   tmax = tzmax;

  // The entry point at tmin; when the origin is inside the range tmin is negative and the point
  // lies behind the origin.
  Point3d p = new Point3d();
  
  p.x = origin.x + tmin * dir.x;
  p.y = origin.y + tmin * dir.y;
  p.z = origin.z + tmin * dir.z;
  
  return p;
 }
 
 /**
  * Returns the intersection of a param line with a shape as an ArrayList.
  * The intersections are ordered from near to far.
  * @param origin
  * @param dir
  * @param shape
  * @return the intersection points
  */
 public ArrayList<J3DIntersectionPoint> intersections(Point3d origin, Vector3d dir, 
   J3DShape shape) {
  ArrayList<J3DIntersectionPoint> points = 
   intersections(origin, dir, shape.getGeometry());
  
  return points;
 }
 
 public ArrayList<J3DIntersectionPoint> intersections(Point3d origin, Vector3d dir,
   J3DGeometry geo)
 {
  if (geo == null)
   return new ArrayList<J3DIntersectionPoint>();
  
  // In rare circumstances, the origin might be exactly on this path.
  // To prevent a non-intersect, the origin will be perturbated slightly
  Range range = geo.getRange();
  
  // The offset scales with the geometry, e.g. width 2000 gives w = 2E-6; results are then sorted
  // from the shifted origin.
  double w = range.getWidth()*1E-9;
  Point3d newOrigin = new Point3d(origin);
  newOrigin.x += random.nextSignedDouble()*w; 
  newOrigin.y += random.nextSignedDouble()*w;
  newOrigin.z += random.nextSignedDouble()*w;
  
  ArrayList<J3DFace> faces = geo.getFaces();
  ArrayList<J3DIntersectionPoint> points = intersections(newOrigin, dir, faces);
  return points;
 }
 
 /**
  * Returns the intersection of a param line with a list of faces as an ArrayList.
  * The intersections are ordered from near to far.
  * @param origin
  * @param dir
  * @param faces
  * @return the intersection points
  */
 public ArrayList<J3DIntersectionPoint> intersections(Point3d origin, Vector3d dir, 
  List<? extends J3DFace> faces)
 {
  ArrayList<J3DIntersectionPoint> points = new ArrayList<J3DIntersectionPoint>();
  
  for (int i = 0; i < faces.size(); i ++) {
   J3DFace face = faces.get(i);
   J3DIntersectionPoint p;
   if (face instanceof J3DTriangle) {
    p = intersection(origin, dir, (J3DTriangle)face);
   }
   else {
    p = intersection(origin, dir, face);
   }
   if (p!= null)
    points.add(p);
  }
   
  sort(points, origin);
  return points;
 }
 
 /**
  * Calculates whether a line intersects a triangle.
  * 
  * If no intersection, null is returned.
  * An intersection is defined as a ray extending to
  * infinity in the direction dir.
  * 
  * @param origin is the eye point - beginning of ray 
  * @param dir is the direction of the ray
  * @param triangle
  * @return the intersection point, or null
  */
 public J3DIntersectionPoint intersection(Point3d origin, Vector3d dir,
   J3DTriangle triangle) {
  
  Point3d p0 = triangle.getP0();
  Vector3d u = triangle.getU();
  Vector3d v = triangle.getV();
  Vector3d n = triangle.getN();
  double uu = triangle.getUu();
  double uv = triangle.getUv();
  double vv = triangle.getVv();
  double D = triangle.getD();
  // The 1E-9 threshold is absolute, so it depends on the length of the triangle normal.
  double b = n.dot(dir);
  
  // triangle is nearly parallel to the ray. Force a no intersection
  if (Math.abs(b) < 1E-9) {

   return null;
  }
  
  w0.sub(origin, p0);
  double a = -n.dot(w0);
  // r is the ray parameter of the plane hit; negative means the plane is behind the origin.
  double r = a / b;
  if (r < 0) {
	  
   return null; // no intersect
  }
 
  
  // for a segment, also test to check if r > 1.0 => no intersect
  
  /*
   * At this point, the intersection lies in the plane of the triangle at point r.
   * We now need to figure out if the point is inside the triangle.
   */
  
  point.x = origin.x + r*dir.x;
  point.y = origin.y + r*dir.y;
  point.z = origin.z + r*dir.z;
  
  w.sub(point, p0);
  double wu = w.dot(u);
  double wv = w.dot(v);
  // s and t are the hit's coordinates along u and v; it is inside when both are at least 0 and s+t
  // is at most 1, e.g. 0.25 and 0.5.
  double s = (uv * wv - vv * wu) / D;
  if (s < 0 || s > 1.0) {

   return null;
  }
  
  double t = (uv * wu - uu * wv) / D;
  if (t < 0 || (s+t) > 1.0) {

   return null;
  }
   return new J3DIntersectionPoint(point, triangle);
  
 }
 
 /**
  * Returns where a 3D parametric line and an 3D planar intersect
  * A planar is defined by a vector V which is normal to a plane
  * and a point P which resides in the plane.
  * @param origin
  * @param dir
  * @param plane
  * @return the intersection point, or null
  */
 public J3DIntersectionPoint intersection(Point3d origin, Vector3d dir, 
   iras.j3d.shapes.geometry.J3DPlane plane)
 {
    Vector3d pN = plane.getNormal();
    double vD = pN.dot(dir);
    if (vD == 0.0) {
     
     return null;
    }
    // Plane is n·x + d = 0, e.g. n=(0,1,0), d=-3, origin y=1, dir y=1 gives t=2 and y=3.
    double v0 = -(pN.x * origin.x
        + pN.y * origin.y
        + pN.z * origin.z
        + plane.d());
    
    double t = v0 / vD;
    if (t < 0) {

     return null;
    }
    
    // The returned point carries no face.
    J3DIntersectionPoint iPoint = new J3DIntersectionPoint();
    iPoint.x = origin.x + dir.x * t;
    iPoint.y = origin.y + dir.y * t;
    iPoint.z = origin.z + dir.z * t;
    
    return iPoint;
    
 }
 /**
  * Sorts a set of points from near to far
  * @param points
  * @param origin The reference point the distances are measured from.
  */
 public void sort(ArrayList points, Point3d origin) {

  // The origin is copied into the shared comparator, so sorts must not overlap.
  comparator.setOrigin(origin);
  //Sort
  Collections.sort(points, comparator);
 }
 
 /**
  * Compares the distances between 2 points
  * and a referenced point.
  * Used for sorting a bunch of points about an origin.
  */
 class PointComparator implements Comparator 
 {
  private Point3d origin = new Point3d();
  
  public void setOrigin(Point3d o) {
 origin.set(o);
  }
 
  @Override
  public int compare(Object o1, Object o2) {
 Point3d p1 = (Point3d)o1;
 Point3d p2 = (Point3d)o2;
 // Squared distance keeps the same order without a square root; Collections.sort is stable, so
 // equal distances keep face order.
 double d1 = p1.distanceSquared(origin);
 double d2 = p2.distanceSquared(origin);
 if (d1 < d2)
 return -1;
 else if (d1 > d2)
 return 1;
 else
 return 0;
  }
 }
}
