/*
 * Static vector helpers over javax.vecmath Vector3d: a signed angle about a normal, a
 * parallel-or-antiparallel test, single and double cross products, and component-wise add and
 * subtract. Each helper returns a new Vector3d or a value and leaves its arguments unchanged.
 */
package iras.misc;

import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public abstract class IrasVector3d
{
	public static double signedAngle  (Vector3d vA, Vector3d vB, Vector3d vN)
	{
		final Vector3d cross = new Vector3d ();
		cross.cross (vA, vB);
		// The cross length is never negative, so atan2 gives an angle in [0, pi]; the direction
		// comes only from the normal below.
		final double sina = cross.length() / (vA.length() * vB.length());
		final double cosa = vA.dot(vB) / (vA.length() * vB.length());
		double angle = Math.atan2(sina, cosa);
		// Example: vA = x, vB = y gives cross = z, so vN = z yields +pi/2 and vN = -z yields
		// -pi/2.
		final double sign = vN.dot (cross);
		if (sign < 0.0)
				angle = -angle;
		return angle;
	}

	static public boolean isParallel (Vector3d vA, Vector3d vB)
  {
  	// Copies keep normalize from changing the caller's vectors.
  	final Vector3d v0 = new Vector3d (vA);
  	final Vector3d v1 = new Vector3d (vB);
  	v0.normalize ();
  	v1.normalize ();
  	if (v0.epsilonEquals (v1, 1e-10)) return true;
  	// Flipping v0 also accepts vectors pointing in opposite directions.
  	v0.scale (-1.0);
  	if (v0.epsilonEquals (v1, 1e-10)) return true;
  	return false;
  }

	static public Vector3d cross (Vector3d a, Vector3d b, Vector3d c)
	{
    // Expands (a × b) × c one component at a time.
    final double nX = (a.z * b.x * c.z) - (a.x * b.z * c.z) - ((a.x * b.y * c.y) - (a.y * b.x * c.y));
    final double nY = (a.x * b.y * c.x) - (a.y * b.x * c.x) - ((a.y * b.z * c.z) - (a.z * b.y * c.z));
    final double nZ = (a.y * b.z * c.y) - (a.z * b.y * c.y) - ((a.z * b.x * c.x) - (a.x * b.z * c.x));
    return new Vector3d (nX, nY, nZ);
	}

	static public Vector3d cross (Vector3d a, Vector3d b)
	{
    final double nX = (a.y * b.z) - (a.z * b.y);
    final double nY = (a.z * b.x) - (a.x * b.z);
    final double nZ = (a.x * b.y) - (a.y * b.x);
    return new Vector3d (nX, nY, nZ);
	}
	
	static public Vector3d sub (Tuple3d a, Tuple3d b)
	{
    final double nX = a.x - b.x;
    final double nY = a.y - b.y;
    final double nZ = a.z - b.z;
    return new Vector3d (nX, nY, nZ);
	}

	static public Vector3d add (Tuple3d a, Tuple3d b)
	{
    final double nX = a.x + b.x;
    final double nY = a.y + b.y;
    final double nZ = a.z + b.z;
    return new Vector3d (nX, nY, nZ);
	}

}
