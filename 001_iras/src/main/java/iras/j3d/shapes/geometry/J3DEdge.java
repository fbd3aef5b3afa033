package iras.j3d.shapes.geometry;

import iras.j3d.IntersectionUtils;
import iras.misc.IrasRandom;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * An edge between two vertices. The vertices are held by reference, so moving a shared Point3d
 * moves every edge and face that holds it.
 */
public class J3DEdge implements Serializable {

    private static final long serialVersionUID = 1L;

    // Vertices
    private Point3d vertex1 = new Point3d();
    private Point3d vertex2 = new Point3d();

    public J3DEdge() {

    }

    public J3DEdge(J3DEdge edge) {
        // The new edge shares the same Point3d objects as the given edge; no coordinates are
        // copied.
        this(edge.v1(), edge.v2());
    }

    public J3DEdge(Point3d v1, Point3d v2) {
        setVerticies(v1, v2);
    }

    public void dispose() {
        vertex1 = null;
        vertex2 = null;
    }

    public void setVerticies(Point3d v1, Point3d v2) {
        vertex1 = v1;
        vertex2 = v2;
    }

    public ArrayList<Point3d> getVerticies() {
        ArrayList<Point3d> verticies = new ArrayList<Point3d>();
        verticies.add(vertex1);
        verticies.add(vertex2);
        return verticies;
    }

    // Forming the vector direction
    public Vector3d getVector() {
        Vector3d v = new Vector3d(vertex2);
        v.sub(vertex1);
        return v;
    }
    public Point3d v1() {
        return vertex1;
    }
    public Point3d v2() {
        return vertex2;
    }
    public double getLength() {
        return getVector().length();
    }
    public double getLengthSquared() {
        return getVector().lengthSquared();
    }
    public Bounds getBounds() {
        BoundingBox box = new BoundingBox(vertex1, vertex1);
        box.combine(vertex2);
        return box;
    }
    public Point3d getCenter() {
        Point3d p = new Point3d(vertex2);
        p.add(vertex1);
        p.scale(0.5);
        return p;
    }

    public Point3d randomPoint(int seed) {

        // The seed is mixed with the clock, so equal seeds do not repeat results. A seed of 0
        // always passes 0.
        IrasRandom random = new IrasRandom(seed * (int) System.nanoTime());
        Vector3d v = new Vector3d(vertex2);
        v.sub(vertex1);

        v.scale(random.nextDouble());
        v.add(vertex1);

        return new Point3d(v);
    }

    // Returns true if and edge connects
    public boolean isConnected(J3DEdge e) {
        ArrayList<Point3d> v1 = getVerticies();
        ArrayList<Point3d> v2 = e.getVerticies();
        for (int i = 0; i < v1.size(); i++) {
            for (int j = 0; j < v2.size(); j++) {
                // Uses reference identity, not coordinate equality, so edges built from separate
                // but equal points do not count as connected. contains() and equals() compare by
                // value instead.
                if (v1.get(i) == v2.get(j)) return true;
            }
        }
        return false;
    }

    // Returns true if a vertex is an end of an edge
    public boolean contains(Point3d v) {
        if (!vertex1.equals(v) && !vertex2.equals(v)) return false;
        return true;
    }

    // Returns true if they contain the same verticies
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof J3DEdge)) return false;
        J3DEdge e = (J3DEdge) o;
        // If the verticies in order match
        if (e.vertex1.equals(vertex1) && e.vertex2.equals(vertex2)) return true;
        // Or if the verticies in reverse order match
        if (e.vertex2.equals(vertex1) && e.vertex1.equals(vertex2)) return true;
        return false;
    }

    // Order independent so that reversed edges hash alike
    @Override
    public int hashCode() {
        // A sum is order independent, so reversed edges hash alike, matching equals().
        return vertex1.hashCode() + vertex2.hashCode();
    }

    // Returns true if point correctly on the edge
    public boolean intersects(Point3d p) {
        // Needs an exact zero. Endpoints always pass, but interior points often miss by rounding.
        if (distance(p) == 0.0) return true;
        return false;
    }

    // Returns the distance from a point to the line segment
    public double distance(Point3d p) {
        double d = Math.sqrt(distanceSq(p));
        return d;
    }

    // Returns the squared distance from a point to the line segment
    public double distanceSq(Point3d p) {
        Point3d cPoint = closestPoint(p);
        return cPoint.distanceSquared(p);
    }

    // Returns the nearest point on the line segment to point p
    public Point3d closestPoint(Point3d p) {
        Vector3d v = getVector();
        Vector3d w = new Vector3d();
        w.sub(p, vertex1);

        double c1 = w.dot(v);
        // Returns vertex1 or vertex2 itself rather than a copy when p lies beyond an end. A
        // zero-length edge gives c1 = 0 and returns vertex1, so there is no division by zero.
        if (c1 <= 0) return vertex1;

        double c2 = v.dot(v);
        if (c2 <= c1) return vertex2;

        // For example, a segment from (0,0,0) to (2,0,0) and p = (1,1,0) give c1 = 2, c2 = 4, b =
        // 0.5 and the point (1,0,0).
        double b = c1 / c2;
        Point3d Pb = new Point3d(vertex1);
        Pb.x += (b * v.x);
        Pb.y += (b * v.y);
        Pb.z += (b * v.z);

        return Pb;
    }

    // Calculate the intersection point if any
    public boolean intersection(J3DEdge edge, Point3d pos, double eps) {

        J3DRay ray0 = new J3DRay(vertex1, getVector());
        J3DRay ray1 = new J3DRay(edge.vertex1, edge.getVector());

        // pos is written only when true is returned.
        Point3d iPoint = ray0.intersection(ray1, eps);
        if (iPoint == null) return false;

        // Test the distance to the first vertex
        double d0 = iPoint.distanceSquared(vertex1);
        // Squared lengths are compared, so no square root is needed.
        double dd0 = vertex1.distanceSquared(vertex2);
        // Point is beyond the extents of the line
        if (d0 > dd0) return false;

        // Test the distance to the second vertex
        double d1 = iPoint.distanceSquared(edge.vertex1);
        double dd1 = edge.vertex1.distanceSquared(edge.vertex2);
        // Point is beyond the extents of the line
        if (d1 > dd1) return false;

        // Copy the intersection point
        pos.set(iPoint);
        return true;
    }

    // Returns true if the edge intersects the range
    public boolean intersection(Range range) {
        return IntersectionUtils.intersects(vertex1, vertex2, range);
    }

    // Projects the given edge onto this edge
    // If the given edge is at right angles this will be a line
    // of zero length
    public J3DEdge projection(J3DEdge edge) {

        Point3d v1 = edge.v1();
        Point3d v2 = edge.v2();
        Point3d p1 = projection(v1);
        Point3d p2 = projection(v2);
        Point3d pV1 = new Point3d();
        Point3d pV2 = new Point3d();
        // Endpoints that fall outside this edge are clamped to its nearest point, so the result
        // always lies on this edge.
        if (p1 == null) pV1.set(closestPoint(v1)); else pV1.set(p1);
        if (p2 == null) pV2.set(closestPoint(v2)); else pV2.set(p2);
        return new J3DEdge(pV1, pV2);
    }

    // Projects the given point onto this edge or null
    public Point3d projection(Point3d q) {

        Vector3d v = getVector();
        Vector3d w = new Vector3d();
        w.sub(q, vertex1);

        double c1 = w.dot(v);
        // Returns null before or past the ends, unlike closestPoint which clamps. An exact start
        // returns vertex1 itself.
        if (c1 < 0.0) return null;
        if (c1 == 0.0) return vertex1;

        double c2 = v.dot(v);
        if (c2 < c1) return null;

        double b = c1 / c2;
        Point3d Pb = new Point3d(vertex1);
        Pb.x += (b * v.x);
        Pb.y += (b * v.y);
        Pb.z += (b * v.z);

        return Pb;
    }

    @Override
    public String toString() {
        return "" + vertex1 + ", " + vertex2;
    }
}
