package iras.misc;

import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.SphericalUnits;

import java.awt.Color;
import java.util.Random;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class IrasRandom extends Random
{
	private static final long	serialVersionUID	= -7102570849926296754L;

  private static final Point3d  origin          = new Point3d();
  private static final SphericalUnits     sUnits          = new SphericalUnits ();
  private static final CartesianUnits     cUnits          = new CartesianUnits ();

  public IrasRandom ()
  {
    super (System.nanoTime ());
  }

  /**
   * A negative seed falls back to the clock, so only seeds of zero or more give a repeatable
   * sequence.
   */
  public IrasRandom (long seed)
  {
    super ((seed >= 0) ? seed : System.nanoTime ());
  }

  /** Returns a random signed int. */
  public int nextSignedInt ()
  {
    boolean sign = nextBoolean ();
    int value = super.nextInt ();
    if (!sign)
      value *= -1;
    return value;
  }

  /**
   * Returns a random signed int, maintaining the specified (unsigned)
   * range.
   */
  public int nextSignedInt (int n)
  {
    boolean sign = nextBoolean ();
    int value = super.nextInt (n);
    if (!sign)
      value *= -1;
    return value;
  }

  /** Returns a random signed double. */
  public double nextSignedDouble ()
  {
    boolean sign = nextBoolean ();
    double value = super.nextDouble ();
    if (!sign)
      value *= -1;
    return value;
  }

  public Color randomColor ()
  {
    return randomColor (255);
  }

  /**
   * Each channel comes from nextInt(maxVal), so it lies in 0..maxVal-1. maxVal must be from 1 to
   * 256, or Random or Color throws.
   */
  public Color randomColor (int maxVal)
  {
    int red = this.nextInt (maxVal);
    int green = this.nextInt (maxVal);
    int blue = this.nextInt (maxVal);
    Color c = new Color (red, green, blue);
    return c;
  }

  /**
   * Returns -1, 0 or 1. It returns 0 only when nextDouble yields exactly 0.0.
   */
  public int randomSign ()
  {
    double d = nextSignedDouble ();
    return (int) Math.signum (d);
  }

  public Vector3d nextRandomDirection  (double xWeight, double yWeight, double zWeight)
  {
    double phi = this.nextDouble () * 2.0 * Math.PI;
    // Taking acos of a uniform value in [-1, 1] makes cos(theta) uniform. This spreads directions
    // evenly over the sphere instead of bunching them at the poles.
    double theta = Math.acos (2.0 * this.nextDouble () - 1.0);
    Point3d rPoint = new Point3d (1.0, phi, theta);
    Point3d cPoint = CoordinateSystemUnits.convert (rPoint, sUnits, cUnits);
    // The weights scale each component, so the result is unit length only when all weights are 1.
    cPoint.x *= xWeight;
    cPoint.y *= yWeight;
    cPoint.z *= zWeight;
    return new Vector3d(cPoint);
  }
  
  public Vector3d nextRandomDirection ()
  {
    return nextRandomDirection (1.0, 1.0, 1.0);
  }

  /**
   * theta is the cap's half-angle in degrees. 90 gives the hemisphere around cAxis, and 180 gives
   * the whole sphere.
   */
  public Vector3d nextRandomDirection (Vector3d cAxis, double theta)
  {
    // cosine of theta, with theta given in degrees
    double cosTheta = Math.cos(Math.toRadians(theta));
    // first get a random point on a spherical cap
    double phi = nextDouble() * 2 * Math.PI;
    // A z uniform in [cosTheta, 1] gives points uniform over the cap's area, because cap area
    // grows linearly with height.
    double z = nextDouble() * (1 - cosTheta) + cosTheta;
    double x = Math.sqrt(1 - z * z) * Math.cos(phi);
    double y = Math.sqrt(1 - z * z) * Math.sin(phi);

    Vector3d vec = new Vector3d(x, y, z);
    
    // +z direction
    Vector3d zVector = new Vector3d(0,0,1);
    // get the normal axis
    Vector3d norm = new Vector3d();
    norm.cross(zVector,cAxis);
    // When cAxis lies along the z axis, the cross product is zero and x is used as the rotation
    // axis. For cAxis along -z this gives a half-turn that flips the cap onto -z.
    if (norm.lengthSquared() > 0)
      norm.normalize();
    else
      norm.set(1,0,0);
    // get the angle off the norm
    double angle = cAxis.angle(zVector);
    // reorient the point
    AxisAngle4d aa = new AxisAngle4d(norm,angle);
    Transform3D transform = new Transform3D();
    transform.set(aa);
    transform.transform(vec);
    
    // Normalizing again removes rounding drift left by the rotation.
    vec.normalize();
    return vec;
  }
  
  /** A random point on a Circle */
  public Point3d onCircle(double r)
  {
    Point3d p = new Point3d();
    double angle = nextDouble() * Math.PI * 2.0;
    p.x = Math.cos(angle) * r;
    p.y = Math.sin(angle) * r;
    p.z = 0;
    return p;
  }

  /** A random point on a Sphere */
  public Point3d onSphere(double r)
  {
    Point3d p = new Point3d();
    // a random angle in XY plane from 0 to 2PI
    double theta = nextDouble() * 2.0 * Math.PI;
    // a random polar angle from 0 to PI
    double phi = Math.acos(1.0 - 2.0 * nextDouble());
    p.x = r * Math.sin(theta) * Math.sin(phi);
    p.y = r * Math.cos(theta) * Math.sin(phi);
    p.z = r * Math.cos(phi);
    return p;
  }

  /** A random point in a Sphere */
  public Point3d inSphere (double rMin, double rMax)
  {
    // Returns null when the bounds are reversed.
    if (rMax < rMin)
      return null;
    // The rejection loop below would never hit a shell of zero thickness.
    if (rMax == rMin)
      return onSphere (rMax);

    Point3d p = new Point3d ();
    // Rejection sampling from the cube of side 2*rMax keeps only points inside the shell, so
    // accepted points are uniform in it. A thin shell may take many tries.
    do
    {
      p.x = nextSignedDouble () * rMax;
      p.y = nextSignedDouble () * rMax;
      p.z = nextSignedDouble () * rMax;
      double r = p.distance (origin);
      if ((rMin <= r) && (r <= rMax))
        break;
    }
    while (true);

    return p;
  }

  /** A random point in a range */
  public Point3d inCube(Range range)
  {
    double w = this.nextDouble() * range.getWidth();
    double h = this.nextDouble() * range.getHeight();
    double d = this.nextDouble() * range.getDepth();

    Point3d p = new Point3d();
    p.x = range.xMin() + w;
    p.y = range.yMin() + h;
    p.z = range.zMin() + d;

    return p;
  }
  
  /**
   * Moves pos in place by up to half of each extent either way, so width is the total span.
   * jitter(double, double) instead uses dx on each side.
   */
  public void jitter  (Point3d pos, double width, double height, double depth)
  {
    double dx = nextSignedDouble () * width / 2.0;
    double dy = nextSignedDouble () * height / 2.0;
    double dz = nextSignedDouble () * depth / 2.0;
    pos.x += dx;
    pos.y += dy;
    pos.z += dz;
  }
  
  /**
   * jitter
   * 
   * @param cValue
   *          double original value
   * @param dx
   *          double randomized jitter bound on either side of cValue
   * @return double new value that is cValue + random * dx; e.g.
   *         jitter(1.0, 0.25) could be a value from .75 to 1.25
   */
  public double jitter (double cValue, double dx)
  {
    return cValue + nextSignedDouble () * dx;
  }


}
