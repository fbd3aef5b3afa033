/*
 * Static helpers with no shared state: conversions between AWT pixels, the image plate and
 * virtual-world coordinates of a Canvas3D, estimates of a canvas's physical size, and vector
 * geometry for parallel-line distance, Euler angles, projection onto an axis, polygon winding and
 * the rotation carrying one axis onto another. coordinateTransform builds on getTransform, and the
 * pixel conversions read the canvas's current view transforms, so their results change as the view
 * moves.
 */
package iras.j3d;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Calculator for Java 3D-related issues.
 */

public class J3DCalculator {

  public static double getPhysicalWidth(Canvas3D canvas) {
    if (canvas == null) return 0;
    double width = canvas.getPhysicalWidth();
    // Otherwise scaled from the screen: a 0.5 m screen 2000 pixels wide gives 0.00025 m per pixel,
    // so a 400-pixel canvas is 0.1 m.
    if (width > 0) return width;
    int pWidth = canvas.getWidth();
    double screenWorldWidth = canvas.getScreen3D().getPhysicalScreenWidth();// in meters
    int screenPixelWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    width = (screenWorldWidth / screenPixelWidth)*pWidth;
    return width;
  }
  
  public static double getPhysicalHeight(Canvas3D canvas) {
    // Same fallback as getPhysicalWidth, but a null canvas is not checked here.
    double height = canvas.getPhysicalHeight();
    if (height > 0) return height;
    int pHeight = canvas.getHeight();
    double screenWorldHeight = canvas.getScreen3D().getPhysicalScreenHeight();
    int screenPixelHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
    height = (screenWorldHeight / screenPixelHeight)*pHeight;
    return height;
  }
  
  public static Point3d canvasToWorld(Point p, Canvas3D canvas) {
    Point3d wPoint = new Point3d();
    Transform3D transform = new Transform3D();
    canvas.getImagePlateToVworld(transform);
    // The result lies on the image plate, not on any scene object.
    canvas.getPixelLocationInImagePlate(p.x, p.y, wPoint);
    transform.transform(wPoint);
    return wPoint;
  }
  
  public static Point worldToCanvas(Point3d p, Canvas3D canvas) {
    Point3d vWorld = new Point3d(p);
    Point2d cPoint = new Point2d();
    Transform3D transform = new Transform3D();
    canvas.getVworldToImagePlate(transform);
    transform.transform(vWorld);
    canvas.getPixelLocationFromImagePlate(vWorld, cPoint);
    // The casts truncate toward zero, so 10.9 becomes pixel 10.
    return new Point((int)cPoint.x, (int)cPoint.y);
  }
  
  public static Point3d worldEye(Canvas3D canvas) {
    Point3d wPoint = new Point3d();
    Transform3D transform = new Transform3D();
    canvas.getImagePlateToVworld(transform);
    canvas.getCenterEyeInImagePlate(wPoint);
    transform.transform(wPoint);
    return wPoint;
  }
  
  public static double distanceBetweenParallelLines(Point3d p1,
      Vector3d v1, Point3d p2, Vector3d v2) {
    // Any nonzero cross product returns -1, so only exactly parallel directions get a distance: p1
    // at the origin, v1 = (1,0,0) and p2 = (3,4,0) give 5 × 0.8 = 4. Coincident points make the
    // angle NaN, which returns 0.
    Vector3d n = new Vector3d();
    n.cross(v1, v2);
    if (n.length() != 0)
      return -1;
    Vector3d v3 = new Vector3d();
    v3.sub(p2, p1);
    double d = v3.length();
    double a = v3.angle(v1);
    double x = d * Math.sin(a);
    if (Double.isNaN(x)) return 0;
    return x;
  }
  
  public static Vector3d getEulerAngles(Transform3D transform) {
    Matrix3d m = new Matrix3d();
    transform.get(m);
    double ax1 = 0;
    double ay1 = 0;
    double az1 = 0;
    double ax2 = 0;
    double ay2 = 0;
    double az2 = 0;
    // Of the two solutions, only the first is returned; when m20 is ±1 the z angle is fixed at 0
    // and the remaining rotation goes into ay1.
    if (Math.abs(m.m20) != 1) {
        ax1 = - Math.asin(m.m20);
        ax2 = Math.PI - ax1;
        ay1 = Math.atan2(m.m21/Math.cos(ax1),m.m22/Math.cos(ax1));
        ay2 = Math.atan2(m.m21/Math.cos(ax2),m.m22/Math.cos(ax2));
        az1 = Math.atan2(m.m10/Math.cos(ax1),m.m00/Math.cos(ax1));
        az2 = Math.atan2(m.m10/Math.cos(ax2),m.m00/Math.cos(ax2));
    }
    else {
        az1 = 0;
        az2 = 0;
        if (m.m20 == -1) {
            ax1 = Math.PI/2;
            ay1 = az1 + Math.atan2(m.m01,m.m02);
        } else {
            ax1 = -Math.PI/2;
            ay1 = -az1 + Math.atan2(-m.m01,-m.m02);
        }
    }
    // The order is ay1, ax1, az1 in degrees, so the angle derived from m20 lands in the y
    // component.
    Vector3d angles = new Vector3d(
      Math.toDegrees(ay1),
      Math.toDegrees(ax1),
      Math.toDegrees(az1)
      );
    return angles;
  }
  
  /**
   * Returns the point in the line defined by an axis intersecting the normal line from a given point.
   */
  public static Point3d projection(Vector3d axis, Point3d q) {
    // Projects q onto the line through the origin along axis: axis (0,2,0) and q (3,4,5) give
    // (0,4,0); a zero axis yields NaN coordinates.
    Vector3d dir = new Vector3d(axis);
    dir.normalize();
    Vector3d originToQ = new Vector3d(q);
    double pLength = dir.dot(originToQ);
    dir.scale(pLength);
    Point3d p = new Point3d(dir);
    return p;
  }

  public static boolean isClockwise(ArrayList<Point3d> points) {
    Point3d current = null;
    Point3d next = null;
    double sum = 0.0;
    // Sums (x2 - x1)(y2 + y1) over each edge, closing back to the first point and ignoring z; the
    // square (0,0),(1,0),(1,1),(0,1) sums to -2 and returns false. An empty list or zero area
    // counts as clockwise.
    for (int i=0; i<points.size(); i++) {
      current = points.get(i);
      if (i+1 == points.size())
        next = points.get(0);
      else
        next = points.get(i+1);
      sum += (next.x - current.x)*(next.y + current.y);
    }
    if (sum>=0.0) return true;
    return false;
  }
  
  public static void coordinateTransform(Vector3d xAxis0, Vector3d yAxis0, Vector3d zAxis0, Vector3d xAxis, Vector3d yAxis, Vector3d zAxis) {
    // Only xAxis and yAxis are written, and both come out unit length.
    Transform3D transform = getTransform(zAxis0, zAxis);
    xAxis.set(xAxis0); transform.transform(xAxis); xAxis.normalize();
    yAxis.set(yAxis0); transform.transform(yAxis); yAxis.normalize();
  }
  
  public static Transform3D getTransform(Vector3d zAxis0, Vector3d zAxis) {
    // A zero cross product (opposite axes) normalizes to NaN, so a perpendicular axis is used
    // instead: (0,0,1) to (0,0,-1) turns π about (0,1,0). The Y fallback covers a zAxis0 along X.
    if (zAxis0.equals(zAxis)) return new Transform3D();
    Vector3d rotAxis = new Vector3d();
    rotAxis.cross(zAxis0, zAxis);
    rotAxis.normalize();
    if (Double.isNaN(rotAxis.x)) {
      rotAxis.cross(zAxis0, new Vector3d(1, 0, 0));
      if (rotAxis.lengthSquared() == 0) rotAxis.cross(zAxis0, new Vector3d(0, 1, 0));
      rotAxis.normalize();
    }
    double angle = zAxis0.angle(zAxis);
    AxisAngle4d aa = new AxisAngle4d();
    aa.set(rotAxis, angle);
    Transform3D transform = new Transform3D();
    transform.set(aa);
    return transform;
  }
  
}
