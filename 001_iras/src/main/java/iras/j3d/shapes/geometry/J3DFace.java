package iras.j3d.shapes.geometry;

import iras.j3d.Clipping;
import iras.j3d.shapes.J3DIntersections;
import iras.misc.IrasRandom;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DFace implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<Point3d> points = new ArrayList<Point3d>();

    public J3DFace() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {

        // Clear list of items
        clear();

        // Allow garbage collection
        points = null;
    }

    public void clear() {
        if (points != null) points.clear();
    }

    // Transform the points of the face
    public void transform(Transform3D transform) {
        for (int i = 0; i < points.size(); i++) {
            transform.transform(points.get(i));
        }
    }

    // Returns the range (bounding box) of the face
    public Range getRange() {
        Range range = new Range();
        for (int i = 0 ; i < points.size(); i++) range.includePoint(points.get(i));
        return range;
    }

    // Add a point to the face
    public void addPoint(Point3d p) {
        // There must always be more than 1 point in the list
        if (points.isEmpty() == false) {
            // If this point is the same as the last point then ignore that it may cause
            // problems especially if the triangulation algorithm calculates a divide by zero which
            // results in undesirable artefacts (black spots).
            Point3d p1 = points.get(points.size() - 1);
            if (p1.equals(p)) return;
        }
        points.add(p);
    }

    // Returns the number of points in the face
    public int getNumPoints() {
        return points.size();
    }

    // Return point by index of internal list
    public Point3d getPoint(int index) {
        return points.get(index);
    }

    // Returns the point coordinates of the face as a flat array
    public double[] asArray() {
        double[] array = new double[points.size() * 3];
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            Point3d p = points.get(i);
            array[index++] = p.x;
            array[index++] = p.y;
            array[index++] = p.z;
        }
        return array;
    }

    // Total surface area of the face
    public double surfaceArea() {
        double area = 0.0;
        int vCount = getNumPoints();
        // Calculate areas of all the triangle facets
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        Vector3d v3 = new Vector3d();
        for (int i = 0; i < vCount - 2; i++) {
            // Extract the vectors
            Point3d p1 = points.get(i + 1);
            Point3d p2 = points.get(i + 2);
            if (p1 == null || p2 == null) continue;
            v1.sub(p1, points.get(0));
            v2.sub(p2, points.get(0));
            // Normal vector cross product of two relative points
            v3.cross(v1, v2);
            double length = Math.abs(v3.length());
            if (Double.isNaN(length) == false) area += length / 2.0;
        }
        if (area <= 0) return 0.0;
        return area;
    }
    
    // Total length of edges on this face
    public double perimeterLength() {
        double length = 0;
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0 ; i < edges.size(); i++) {
            length += edges.get(i).getLength();
        }
        return length;
    }

    // Returns a random point from anywhere on the surface of the poly face
    public Point3d getRandomSurfacePoint() {
        return getRandomSurfacePoint((int)System.nanoTime());
    }
    public Point3d getRandomSurfacePoint(int seed) {
        Point3d p = new Point3d();
        getRandomSurfacePoint(p, seed);
        return p;
    }
    public void getRandomSurfacePoint(Point3d p) {
        getRandomSurfacePoint(p, (int)System.nanoTime());
    }
    public void getRandomSurfacePoint(Point3d p, int seed) {

        if (p == null) return;
        IrasRandom random = new IrasRandom(seed);
        int index;
        double area_sum = 0.0;

        // Choose a face of the face of the poly based on random weighted
        // selection with high probability of selecting larger area faces.
        int vCount = getNumPoints();
        double s = random.nextDouble();
        double t = random.nextDouble();
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        Vector3d v3 = new Vector3d();

        double[] areas = new double[vCount - 2];
        for (int i = 0; i < vCount - 2; i++) {
            v1.sub(points.get(i + 1), points.get(0));
            v2.sub(points.get(i + 2), points.get(0));
            // Normal vector cross product of two relative points
            v3.cross(v1, v2);
            areas[i] = v3.length();
            area_sum += areas[i];
        }

        // Normalize all areas so that they all add up to 1
        for (int i = 0; i < vCount - 2; i++) {
            areas[i] /= area_sum;
        }

        // Index of the face which is used for picking a point from
        area_sum = 0.0;
        for (index = 0; index < vCount - 2; index++) {
            area_sum += areas[index];
            if (area_sum >= s) break;
        }
        if (index >= vCount - 2) return;
        s = (s - area_sum + areas[index]) / areas[index];

        // Barycentric Technique
        t = Math.sqrt(t);
        double a = 1 - t;
        double b = (1 - s) * t;
        double c = s * t;
        p.x = a * points.get(0).x + b * points.get(index + 1).x + c * points.get(index + 2).x;
        p.y = a * points.get(0).y + b * points.get(index + 1).y + c * points.get(index + 2).y;
        p.z = a * points.get(0).z + b * points.get(index + 1).z + c * points.get(index + 2).z;
    }

    // Returns a planar representation of the face
    public J3DPlane getPlane() {
        if (getNumPoints() <= 0) return null;
        Vector3d normal = calcNormal();
        if (normal == null) return null;
        J3DPlane plane = new J3DPlane(normal, getPoint(0));
        return plane;
    }

    // Returns a duplicate copy of this face
    public J3DFace copy() {
        J3DFace face = new J3DFace();
        for (int i = 0; i < points.size(); i++) {
            face.addPoint(new Point3d(points.get(i)));
        }
        return face;
    }

    // Returns true if this face is valid
    public boolean isValid() {
        // Must be at least 3 points (a triangle).
        if (getNumPoints() < 3) return false;
        return true;
    }

    @Override
    public String toString() {
        String s = "";
        for (int i = 0 ; i < points.size(); i++) {
            s += "[ " + points.get(i).toString() + " ] ";
        }
        return s;
    }

    // Check to see if this face if planar which is expected
    public boolean isPlanar() {
        ArrayList<J3DEdge> edges = getEdges();
        Vector3d nCompare = null;
        for (int i = 0; i < edges.size(); i++) {
            Vector3d norm = new Vector3d();
            J3DEdge e1 = edges.get(i);
            J3DEdge e2;
            if (i + 1 == edges.size()) e2 = edges.get(0);
            else e2 = edges.get(i + 1);

            Vector3d v1 = e1.getVector();
            Vector3d v2 = e2.getVector();
            norm.cross(v1, v2);
            norm.normalize();
            if (nCompare == null) nCompare = norm;
            else {
                if (nCompare.epsilonEquals(norm, 1e-10) == false) return false;
            }
        }
        return true;
    }

    // Get triangulated faces
    public ArrayList<J3DTriangle> toTriangles() {
        ArrayList<J3DTriangle> faces = new ArrayList<J3DTriangle>();
        if (this instanceof J3DTriangle) {
            faces.add((J3DTriangle) this);
            return faces;
        }
        if (isTriangle()) {
            J3DTriangle triangle = new J3DTriangle(getPoint(0), getPoint(1), getPoint(2));
            faces.add(triangle);
            return faces;
        }
        if (points.size() < 3) return null;
        // Quad or larger polygon is expected
        Point3d p1 = getPoint(0);
        Point3d p2 = getPoint(1);
        Point3d p3 = getPoint(2);
        Point3d p4 = getPoint(3);
        J3DTriangle t1 = new J3DTriangle(p1, p2, p3);
        J3DTriangle t2 = new J3DTriangle(p3, p4, p1);
        faces.add(t1);
        faces.add(t2);
        for (int i = 3; i < points.size() - 1; i++) {
            faces.add(new J3DTriangle(getPoint(i), getPoint(i + 1), p1));
        }
        return faces;
    }

    public boolean isTriangle() {
        if (points.size() == 3) return true;
        return false;
    }

    public boolean isQuad() {
        if (points.size() == 4) return true;
        return false;
    }

    // Returns the average point position
    public Point3d getAverage() {
        ArrayList<Point3d> vList = points;
        if (vList.size() <= 0) return null;
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;
        for (int i = 0; i < vList.size(); i++) {
            Point3d p = vList.get(i);
            x += p.x;
            y += p.y;
            z += p.z;
        }
        x /= (double) vList.size();
        y /= (double) vList.size();
        z /= (double) vList.size();
        return new Point3d(x, y, z);
    }

    public double distanceSquared(Point3d p) {
        J3DPlane plane = getPlane();
        Point3d projPoint = plane.projection(p);
        double closest = Double.POSITIVE_INFINITY;
        // Check the closest boundary point
        if (intersects(projPoint) == false) {
            // Check each edge
            ArrayList<J3DEdge> edges = getEdges();
            for (int j = 0; j < edges.size(); j++) {
                J3DEdge edge = edges.get(j);
                double distance = edge.distanceSq(p);
                closest = Math.min(closest, distance);
            }
        }
        else {
            double di = projPoint.distanceSquared(p);
            closest = Math.min(closest, di);
        }
        return closest;
    }

    // Get list of points forming block
    public ArrayList<Point3d> getPoints() {
        ArrayList<Point3d> list = new ArrayList<Point3d>();
        list.addAll(points);
        return list;
    }
    // Return the intersection point of a ray
    public Point3d intersection(Point3d origin, Vector3d direction) {
        J3DIntersections calc = new J3DIntersections();
        return calc.intersection(origin, direction, this);
    }

    // Does the face or range intersect?
    public boolean intersects(Range range) {

        if (range == null) return false;
        // Does any point fall within the range?
        for (int i = 0 ; i < getNumPoints(); i++) {
            if (range.inRange(getPoint(i))) return true;
        }

        // Perhaps range surrounds the face of the object?
        ArrayList<J3DFace> faces = range.getFaces();

        // Check for range to face intersections
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0; i < edges.size(); i++) {
            J3DEdge edge = edges.get(i);
            for (int j = 0 ; j < faces.size(); j++) {
                J3DFace rFace = faces.get(j);
                if (rFace.intersection(edge) != null) return true;
            }
        }

        // Check for diagnal to face intersections
        Point3d min = range.getMin();
        Point3d max = range.getMax();
        Point3d p1 = new Point3d(min);
        Point3d p2 = new Point3d(max);
        J3DEdge e = new J3DEdge();

        // d1
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;

        // d2
        p1.set(min.x, min.y, max.z);
        p2.set(max.x, max.y, min.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;

        // d3
        p1.set(min.x, max.y, min.z);
        p2.set(max.x, min.y, max.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;

        // d4
        p1.set(max.x, min.y, min.z);
        p2.set(min.x, max.y, max.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;

        // Nope!
        return false;
    }

    // Calculate intersection between edge and plane face
    public Point3d intersection(J3DEdge edge) {

        J3DPlane plane = getPlane();
        if (plane == null) return null;

        Point3d iPoint = plane.intersection(edge.v1(), edge.v2());
        // Is the intersection point within the face
        if (intersects(iPoint)) return iPoint;

        // No intersection
        return null;
    }

    // Calculates all intersections between the given edge and the edges of this poly
    public ArrayList<Point3d> intersections(J3DEdge edge0, double eps) {

        ArrayList<Point3d> iPoints = new ArrayList<Point3d>();
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0; i < edges.size(); i++) {
            Point3d iPoint = new Point3d();
            J3DEdge edge1 = edges.get(i);
            boolean value = edge0.intersection(edge1, iPoint, eps);
            if (value) iPoints.add(iPoint);
        }
        return iPoints;
    }

    // Check if a point lies on a 3D face
    public boolean intersects(Point3d q) {

        if (q == null) return false;
        if (getNumPoints() <= 2) return false;
        Range range = getRange();
        range.expand(0.00001);
        if (range.inRange(q) == false) return false;
        Point3d a = getPoint(0);
        Point3d b = getPoint(1);
        Point3d c = getPoint(2);
        Point3d d = null;

        if (getNumPoints() == 4) d = getPoint(3);
        if (getNumPoints() > 4) {
            for (int i = 1; i < getNumPoints() - 1; i++) {
                if (barycentric(q, a, getPoint(i), getPoint(i + 1))) return true;
            }
            return false;
        }
        // Check the first triangle
        if (d == null) {
            return barycentric(q, a, b, c);
        }
        else {
            // Check the first facet
            if (barycentric(q, a, b, d)) return true;
            // Check the second facet
            if (barycentric(q, c, b, d)) return true;
        }

        // No intersection detected
        return false;
    }

    // Returns a new chopped section of the face or null
    public J3DFace intersection(Range range) {
        return Clipping.clip(this, range);
    }

    // Barycentric technique for finding point inside triangle or not
    private boolean barycentric(Point3d p, Point3d a, Point3d b, Point3d c) {

        Vector3d v0 = new Vector3d();
        v0.sub(b, a);
        Vector3d v1 = new Vector3d();
        v1.sub(c, a);
        Vector3d v2 = new Vector3d();
        v2.sub(p, a);

        double dot00 = v0.dot(v0);
        double dot01 = v0.dot(v1);
        double dot11 = v1.dot(v1);
        double dot02 = v0.dot(v2);
        double dot12 = v1.dot(v2);

        double invDenom = 1.0 / ((dot00 * dot11) - (dot01 * dot01));
        double u = ((dot11 * dot02) - (dot01 * dot12)) * invDenom;
        double v = ((dot00 * dot12) - (dot01 * dot02)) * invDenom;

        // Return true if the point is within the triangle
        return ((u >= 0) && (v >= 0) && (u + v <= 1));
    }

    // Returns a list of edges which create a block
    public ArrayList<J3DEdge> getEdges() {

        ArrayList<J3DEdge> eList = new ArrayList<J3DEdge>();

        if (points.size() <= 1) return eList;

        // Between adjacent points
        int i = 0;
        for (i = 0; i < points.size() - 1; i++) {
            eList.add(new J3DEdge(points.get(i), points.get(i + 1)));
        }

        // Closing edge
        eList.add(new J3DEdge(points.get(i), points.get(0)));

        return eList;
    }

    // Calculates the normal vector for the face
    public Vector3d calcNormal() {

        if (points.size() < 3) return null;
        Vector3d norm = new Vector3d();

        // Calculate normals
        J3DEdge e1 = new J3DEdge(points.get(0), points.get(1));
        J3DEdge e2 = new J3DEdge(points.get(1), points.get(2));
        Vector3d v1 = e1.getVector();
        Vector3d v2 = e2.getVector();
        norm.cross(v1, v2);
        norm.normalize();

        return norm;
    }
}
