package iras.j3d.shapes.geometry;

import iras.error.ErrorHandler;
import iras.j3d.Intersections;
import iras.misc.Range;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * The plane is ax + by + cz + d = 0. The normal (a, b, c) is not normalized.
 */
public class J3DPlane  implements Serializable
{
  private static final long serialVersionUID = 1L;

  private double a;
  private double b;
  private double c;
  private double d;

  /**
   * Constructor
   * @param normal Vector3d
   * @param p Point3d
   */
  public J3DPlane(Vector3d normal, Point3d p)
  {
    a = normal.x;
    b = normal.y;
    c = normal.z;
    d = 0;
    // d is chosen so that p lies on the plane. For example, normal (0,0,1) through (0,0,5) gives d
    // = -5.
    d = -a * p.x - b * p.y - c * p.z;
  }

  /**
   * Constructor
   * @param p1 Point3d
   * @param p2 Point3d
   * @param p3 Point3d
   */
  public J3DPlane(Point3d p1, Point3d p2, Point3d p3)
  {
    double x1 = p1.x;
    double y1 = p1.y;
    double z1 = p1.z;
    double x2 = p2.x;
    double y2 = p2.y;
    double z2 = p2.z;
    double x3 = p3.x;
    double y3 = p3.y;
    double z3 = p3.z;
    // These are the components of (p2-p1) x (p3-p1), and d is minus the determinant of the three
    // points. For example, (0,0,0), (1,0,0), (0,1,0) give (0,0,1) with d = 0.
    a = y1 * (z2 - z3) + y2 * (z3 - z1) + y3 * (z1 - z2);
    b = z1 * (x2 - x3) + z2 * (x3 - x1) + z3 * (x1 - x2);
    c = x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2);
    d = -(x1 * (y2 * z3 - y3 * z2) + x2 * (y3 * z1 - y1 * z3) + x3 * (y1 * z2 - y2 * z1));

    // Collinear or repeated points are reported, but the plane is still built, and isValid()
    // returns false.
    if (a == 0 && b == 0 && c == 0)
    {
      ErrorHandler.writeError("Plane normal has zero length");
    }
  }
  
  /**
   * Constructor
   * @param coeff Quat4d
   */
  public J3DPlane(Quat4d coeff)
  {
    a = coeff.x;
    b = coeff.y;
    c = coeff.z;
    d = coeff.w;
  }
  
  /**
   * Creates a copy of PLANE
   * @param plane J3DPlane
   */
  public J3DPlane(J3DPlane plane)
  {
    this.a = plane.a;
    this.b = plane.b;
    this.c = plane.c;
    this.d = plane.d;
  }

  public void setNormal(Vector3d normal)
  {
    a = normal.x;
    b = normal.y;
    c = normal.z;
  }

  /**
   * Get the vector normal to this plane (a, b, c) co-efficients
   * @return Vector3d
   */
  public Vector3d getNormal()
  {
    return new Vector3d(a, b, c);
  }

  public Quat4d getCoefficients()
  {
    return new Quat4d(a,b,c,d);
  }
  
  /**
   * Finds the signed distance between a point and this plane
   * @param p Point3d
   * @return double
   */
  public double distance(Point3d p)
  {
    // The result is positive on the side the normal points to. A zero normal gives NaN.
    double distance = (a * p.x + b * p.y + c * p.z + d) /
                          Math.sqrt(a * a + b * b + c * c);
    return distance;
  }
  
  /**
   * Returns true if the plane is valid
   * @return boolean
   */
  public boolean isValid()
  {
    if (getNormal().lengthSquared() <= 0) return false;
    else return true;
  }

  /**
   * Finds the projection of a point onto this plane
   * @param p Point3d
   * @return Point3d
   */
  public Point3d projection(Point3d p)
  {
    double u = p.x;
    double v = p.y;
    double w = p.z;

    // Dividing by the squared normal length lets this work without a unit normal.
    double x0 = u - a * (a * u + b * v + c * w + d) /
    (a * a + b * b + c * c);
    double y0 = v - b * (a * u + b * v + c * w + d) /
    (a * a + b * b + c * c);
    double z0 = w - c * (a * u + b * v + c * w + d) /
    (a * a + b * b + c * c);
    return new Point3d(x0, y0, z0);
  }

  /**
   * Returns the projection of point P along DIR onto the plane
   * @param p Point3d
   * @param dir Vector3d
   * @return Point3d
   */
  public Point3d projection(Point3d p, Vector3d dir)
  {
    Point3d point = new Point3d();
    Vector3d org = new Vector3d(p);
    Vector3d normal = getNormal();
    // Solves n·(p + t·dir) + d = 0 for t. A dir parallel to the plane divides by zero.
    double t = -(normal.dot(org) + d) / normal.dot(dir);
    point.x = org.x + dir.x * t;
    point.y = org.y + dir.y * t;
    point.z = org.z + dir.z * t;
    return point;
  }

  public Point3d projection2(Point3d p, Vector3d dir)
  {
    Point3d pP = projection(p);
    Vector3d vP = new Vector3d();
    vP.sub(pP, p);
    double theta = dir.dot(getNormal());
    double cosTheta = theta / (dir.length() * getNormal().length());
    // Returns null when dir is parallel to the plane.
    if (cosTheta == 0) return null;
    double x = -distance(p) / cosTheta;
    Vector3d nDir = new Vector3d(dir);
    nDir.normalize();
    nDir.scale(x);
    pP.set(p);
    pP.add(nDir);
    return pP;
  }
  
  /**
   * Solves the system of equations for the plane and a line and returns that
   * point
   * @param p1 Point3d
   * @param p2 Point3d
   * @return Point3d
   */
  public Point3d intersection(Point3d p1, Point3d p2)
  {
    return Intersections.intersection(this, p1, p2);
  }
  
  /**
   * Finds if the plane intersects the range
   * @param range Range
   * @return boolean
   */
  public boolean intersects(Range range)
  {
    Point3d min = range.getMin();
    Point3d max = range.getMax();
    // Tests only the segment between the range's min and max corners.
    Point3d iPoint = intersection(min, max);
    if (iPoint == null) return false;
    else return true;
  }
  
  /**
   * Classifies a point with respect to the plane
   * @param p Point3d
   * @return int : -1 for negative side, 0, for on plane, 1 for positive side
   */
  public int classify(Point3d p)
  {
    double d = distance(p);
    // Exact comparison with no tolerance, so points on the plane seldom give 0.
    if (d < 0) return -1;
    else if (d > 0) return 1;
    else return 0;
  }
  
  /**
   * Gets the angle between this plane and the vector (in degrees)
   * @param v Vector3d
   * @return double
   */
  public double getAngle(Vector3d v)
  {
    Vector3d norm = getNormal();
    double A = norm.x;
    double B = norm.y;
    double C = norm.z;
    double u1 = v.x;
    double u2 = v.y;
    double u3 = v.z;
    double angle = Math.abs(A * u1 + B * u2 + C * u3) / (Math.sqrt(A * A + B * B + C * C) * Math.sqrt(u1 * u1 + u2 * u2 + u3 * u3));
    // The arcsine of |cos| gives 0 for a vector lying in the plane and 90 for one along the
    // normal.
    angle = Math.asin(angle);
    return Math.toDegrees(angle);
  }
  
  /**
   * Flip the plane so that it's normal points in the opposite direction
   */
  public void flip()
  {
    // Negating all four coefficients keeps the same plane but swaps its sides, so the signs from
    // classify() reverse.
    a *= -1;
    b *= -1;
    c *= -1;
    d *= -1;
  }
  
  public double a()
  {
    return a;
  }

  public double b()
  {
    return b;
  }

  public double c()
  {
    return c;
  }

  public double d()
  {
    return d;
  }

  @Override
  public String toString()
  {
    return "[ " + a + "," + b + "," + c + "," + d + " ]";
  }
}
