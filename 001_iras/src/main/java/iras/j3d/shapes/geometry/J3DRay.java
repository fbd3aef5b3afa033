package iras.j3d.shapes.geometry;

import iras.misc.IrasVector3d;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Defines a ray in 3D space by a start point and a direction.
 * 
 * The closest points between two rays are found from the parametric line
 * equations:
 * 
 * <math>             
 *  P_a = P_1 + \mu_a (P_2 - P_1)
 * </math>
 *  
 * <math>
 *  P_b = P_3 + \mu_b (P_4 - P_3)
 * </math>
 * 
 * Solving for the <imath>mu_a</imath> and <imath>mu_b</imath> values that
 * minimize the distance between <imath>P_a</imath> and <imath>P_b</imath> and
 * substituting them back gives the closest points.
 * 
 */
public class J3DRay {
    
    private static final long serialVersionUID = 1L;

    private Point3d sPoint;
    private Vector3d dir;
    
    /**
     * The start point and direction are copied into objects owned by this ray, so later changes to
     * the caller's point or vector do not move the ray.
     */
    public J3DRay(Point3d sPoint, Vector3d dir) {
        
        this.sPoint = new Point3d();
        this.dir = new Vector3d();
      
        this.sPoint.set(sPoint);
        this.dir.set(dir);
        
        initialize();
    }

    private void initialize() {
        
    }
    
    public void dispose() {
        
    }
    
    /**
     * Calculates two closest points between two lines.
     * @param L1 Ray 1.
     * @param L2 Ray 2.
     * @param cP1 Closest point on Ray 1 
     * @param cP2 Closest point on Ray2
     * @return The shortest distance between two lines; -1 if a direction is
     * too short or the lines are parallel.
     */
    public static double closestDistance(J3DRay L1, J3DRay L2, Point3d cP1, Point3d cP2) {
        
        // v1, v2:
        // The direction of line 1 and line 2 respectively.
        Point3d p1 = L1.getPoint();
        Point3d p2 = new Point3d(p1);
        Vector3d v1 = new Vector3d(L1.getDir()); p2.add(v1);
            
        Point3d p3 = L2.getPoint();
        Point3d p4 = new Point3d(p3);
        Vector3d v2 = new Vector3d(L2.getDir()); p4.add(v2);
        
        Vector3d p13 = IrasVector3d.sub(p1, p3);
        Vector3d p43 = v2;
        
        // Check whether one of the lines is too short: 
        double eps = 1e-30;
        // A direction with squared length under 1e-30 leaves the line undefined. -1 marks failure
        // and is never a real distance.
        if (p43.lengthSquared() < eps) return -1.;
        Vector3d p21 = v1;
        if (p21.lengthSquared() < eps) return -1.;

        double d1343 = p13.x * p43.x + p13.y * p43.y + p13.z * p43.z;
        double d4321 = p43.x * p21.x + p43.y * p21.y + p43.z * p21.z;
        double d1321 = p13.x * p21.x + p13.y * p21.y + p13.z * p21.z;
        double d4343 = p43.x * p43.x + p43.y * p43.y + p43.z * p43.z;
        double d2121 = p21.x * p21.x + p21.y * p21.y + p21.z * p21.z;
        
        // denom is |v1|²|v2|² − (v1·v2)², which is zero for parallel directions. For example,
        // v1=(1,0,0) and v2=(2,0,0) give 1·4 − 2·2 = 0.
        double denom = d2121 * d4343 - d4321 * d4321;
        if (Math.abs(denom) < eps) return -1.;
        double numer = d1343 * d4321 - d1321 * d4343;
        
        // mua and mub are not clamped, so the closest points may lie behind the start points. Both
        // rays are treated as infinite lines.
        double mua = numer / denom;
        double mub = (d1343 + d4321 * (mua)) / d4343;
        
        // The results are written into cP1 and cP2 in place. Both must be non-null, and they are
        // left unchanged when -1 is returned.
        cP1.x = p1.x + mua * p21.x;
        cP1.y = p1.y + mua * p21.y;
        cP1.z = p1.z + mua * p21.z;
        
        cP2.x = p3.x + mub * p43.x;
        cP2.y = p3.y + mub * p43.y;
        cP2.z = p3.z + mub * p43.z;
        
        double d = cP2.distance(cP1);
        
        return d;
    }
    
    /**
     * Returns the intersection point of two lines, if exists. The method 
     * checks whether the calculated closest distance between two lines is 
     * within tolerance of eps.
     * @param L1 First J3DRay object to be tested.
     * @param L2 Second J3DRay object to be tested.
     * @param eps Two lines are assumed to intersect when the shortest
     * distance between them is not greater than eps.
     * @return The intersect point; null, if there is none.
     */
    public static Point3d intersection(J3DRay L1, J3DRay L2, double eps) {
        
        Point3d p1 = new Point3d(); 
        Point3d p2 = new Point3d(); 
        
        double d = closestDistance(L1, L2, p1, p2);
        
        // The d >= 0 check rejects the -1 failure value, so parallel lines yield null even when
        // they coincide.
        if (d <= eps && d >= 0.) {
            // This returns the closest point on L1, not the midpoint between the two closest
            // points.
            return p1;
        }
        return null;
    }
    
    /**
     * Returns the intersection point between two lines, if there is any.
     * @param ray The J3DRay object to be tested.
     * @param eps Threshold epsilon.
     * @return Intersection point.
     */
    public Point3d intersection(J3DRay ray, double eps) {
        
        Point3d iPoint = intersection(this, ray, eps);
        
        return iPoint;
        
    }
    
    /**
     * Constructs the plane whose normal is the cross product of both ray
     * directions and which goes through the start point of r1.
     * @param r1
     * @param r2
     * @return The plane; null if the start point of r2 does not lie on it.
     */
    private static J3DPlane getPlane(J3DRay r1, J3DRay r2) {
        
        Vector3d normal = IrasVector3d.cross(r1.getDir(), r2.getDir());
        
        J3DPlane plane = new J3DPlane(normal, r1.getPoint());
        
        double d = plane.distance(r2.getPoint());
        
        double eps = 1e-10;
        
        // The plane is returned only when r2's start point lies within 1e-10 of it, that is, when
        // both rays are coplanar.
        if (Math.abs(d) < eps) return plane;
        return null;
    }
    
    /**
     * Both getters return the internal objects, so modifying them changes this ray.
     */
    public Point3d getPoint() { return sPoint; }
    public Vector3d getDir() { return dir; }
}
