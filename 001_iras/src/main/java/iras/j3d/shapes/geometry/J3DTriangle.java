/*
 * Builds a triangle from three points and caches data derived from its vertices: edge vectors u
 * and v from the first vertex, their cross product as an unnormalized normal, their dot products
 * with a combined term D, an axis-aligned bounding box and the centroid. The constructor adds the
 * points and then calls initialize, and deserialization calls initialize again to rebuild the
 * transient box. Overlap with a range is handed to a separate box–triangle test.
 */
package iras.j3d.shapes.geometry;

import iras.j3d.AABB_Polygon_Test;
import iras.misc.Range;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DTriangle extends J3DFace {

    private static final long serialVersionUID = 1L;
    
    private Vector3d u;
    private Vector3d v;
    private Vector3d n;
    
    private double uu, uv, vv,
                   D;
    
    private transient BoundingBox box;
    private Point3d center;
    
    public J3DTriangle(Point3d p0, Point3d p1, Point3d p2) {
        
        super();
        
        u = new Vector3d();
        v = new Vector3d();
        n = new Vector3d();
        
        addPoint(p0);
        addPoint(p1);
        addPoint(p2);
        
        initialize();
        
    }
    
    private void initialize() {
        
        // When isValid reports false the method returns early, so box and center stay null and u,
        // v and n stay zero vectors.
        if (!isValid()) return;
        
        Point3d p0 = getP0();
        Point3d p1 = getP1();
        Point3d p2 = getP2();
        
        u.sub(p1, p0);
        v.sub(p2, p0);
        
        n = new Vector3d();
        n.cross(u, v);
        
        uu = u.dot(u); uv = u.dot(v); vv = v.dot(v);
        // D is (u·v)² − (u·u)(v·v), which is zero for parallel edges; for example u=(1,0,0) and
        // v=(2,0,0) give 4 − 1·4 = 0.
        D = (uv * uv) - (uu * vv);
        
        box = new BoundingBox();
        box.combine(p0);
        box.combine(p1);
        box.combine(p2);
        
        center = new Point3d();
        center.x = (p0.x + p1.x + p2.x) / 3.;
        center.y = (p0.y + p1.y + p2.y) / 3.;
        center.z = (p0.z + p1.z + p2.z) / 3.;
        
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The box is transient and so is not restored here; initialize recomputes it along with
        // the other derived fields.
        in.defaultReadObject();
        initialize();
    }
    
    @Override
    public void dispose() {
        super.dispose();
    }
    
    public Point3d getP0() {
        return getPoint(0);
    }
    
    public Point3d getP1() {
        return getPoint(1);
    }
    
    public Point3d getP2() {
        return getPoint(2);
    }
    
    public J3DFace toQuad() {
        
        J3DFace quad = new J3DFace();
        
        for (int i = 0; i < getNumPoints(); i++) {
            quad.addPoint(getPoint(i));
        }
        
        // Repeating the first vertex gives four points, with the last equal to the first.
        quad.addPoint(getPoint(0));
        
        return quad;
    }
    
    @Override
    public boolean intersects(Range range) {
        
        // A null range counts as no overlap.
        if (range == null) return false;
        
        AABB_Polygon_Test iTest = new AABB_Polygon_Test();
        
        return iTest.AABB_TRI_OVERLAP(range, this);
        
    }
    
    public BoundingBox getBounds() { return box; }
    public Vector3d getN() { return n; }
    public Vector3d getU() { return u; }
    public Vector3d getV() { return v; }
    
    public double getUu() { return uu; }
    public double getUv() { return uv; }
    public double getVv() { return vv; }
    public double getD() { return D; }
    
    public Point3d getCenter() { return center; }
}
