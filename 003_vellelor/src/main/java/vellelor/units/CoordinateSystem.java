/*
 * Converts points and direction vectors between Cartesian, spherical and cylindrical coordinates,
 * always passing through Cartesian. Angles in point coordinates are in degrees. Vector components
 * are given along the local unit directions at a reference point. The vector methods take that
 * reference in the system's own coordinates when converting to Cartesian, but as a Cartesian point
 * when converting from Cartesian; the static convert methods pair them correctly.
 */
package vellelor.units;

import java.util.Arrays;

import vellelor.property.KoList;

import org.apache.commons.math3.util.FastMath;

public enum CoordinateSystem
{
	CARTESIAN
	{
		protected double[] convertToCartesian(double[] p)
		{
			// Returns a copy, so the result of convert never shares the caller's array here.
			return Arrays.copyOf(p, p.length);
		}
		protected double[] convertFromCartesian(double[] p)
		{
			return Arrays.copyOf(p, p.length);
		}
		// Returns the very array passed in, so a Cartesian-to-Cartesian vector conversion hands
		// back the caller's array.
		protected double[] convertToCartesian(double[] v, double[] ref) { return v; }
		protected double[] convertFromCartesian(double[] v, double[] p) { return v; }
		public String toString(){ return "Cartesian"; }
		
	},
	SPHERICAL
	{
		protected double[] convertToCartesian(double[] p)
		{
			double[] c = new double[3];

			// Radius, theta, phi
			double r,theta,phi;
			r = p[0];
			// Input is (r, theta, phi) in degrees, where theta is the azimuth from the x axis and
			// phi is the angle from the z axis. For example, (1, 90, 90) gives about (0, 1, 0).
			theta = FastMath.toRadians(p[1]);
			phi = FastMath.toRadians(p[2]);
			
			c[0] = r * FastMath.cos(theta) * FastMath.sin(phi);
			c[1] = r * FastMath.sin(theta) * FastMath.sin(phi);
			c[2] = r * FastMath.cos(phi);
			
			return c;
		}
		protected double[] convertFromCartesian(double[] p)
		{
			double[] s = new double[3];
			
			s[0] = FastMath.sqrt(p[0]*p[0] + p[1]*p[1] + p[2]*p[2]);
			s[1] = FastMath.toDegrees(FastMath.atan2(p[1], p[0]));
			// At the origin r is 0, so z / r and the polar angle become NaN.
			s[2] = FastMath.toDegrees(FastMath.acos(p[2]/s[0]));
			
			return s;
		}
		protected double[] convertToCartesian(double[] v, double[] ref)
		{
			double r,t,p;
			r = ref[0];
			t = FastMath.toRadians(ref[1]);
			p = FastMath.toRadians(ref[2]);
			
			double dr,dt,dp;
			dr = v[0];
			dt = v[1];
			dp = v[2];
			
			double[] c = new double[3];
			// Each of the radial, azimuthal and polar components of v is multiplied by the
			// Cartesian unit vector of its direction at ref.
			c[0] = FastMath.cos(t) * FastMath.sin(p) * dr - FastMath.sin(t) * dt + FastMath.cos(t) * FastMath.cos(p) * dp;
			c[1] = FastMath.sin(t) * FastMath.sin(p) * dr + FastMath.cos(t) * dt + FastMath.sin(t) * FastMath.cos(p) * dp;
			c[2] = FastMath.cos(p) * dr - FastMath.sin(p) * dp;
			
			return c;
		}
		// The result is the radial, azimuthal and polar components, using the transpose of the
		// rotation in the method above.
		protected double[] convertFromCartesian(double[] v, double[] ref)
		{
			double x,y,z;
			x = ref[0];
			y = ref[1];
			z = ref[2];
			
			double dx,dy,dz;
			dx = v[0];
			dy = v[1];
			dz = v[2];
			
			double r,t,p;
			r = FastMath.sqrt(x*x + y*y + z*z);
			t = FastMath.atan2(y,x);
			p = FastMath.acos(z/r);
			
			double[] c = new double[3];
			c[0] = dx * FastMath.sin(p) * FastMath.cos(t) + dy * FastMath.sin(p) * FastMath.sin(t) + dz * FastMath.cos(p);
			c[1] = -dx * FastMath.sin(t) + dy * Math.cos(t);
			c[2] = dx * FastMath.cos(p) * FastMath.cos(t) + dy * FastMath.cos(p) * FastMath.sin(t) - dz * FastMath.sin(p);
			
			return c;
		}
		public String toString(){ return "Spherical"; }

	},
	CYLINDRICAL
	{
		protected double[] convertToCartesian(double[] p)
		{
			double[] c = new double[3];
			
			// radius, theta, z.
			double r,theta,z;
			r = p[0];
			theta = FastMath.toRadians(p[1]);
			z = p[2];
			
			// (2, 90, 5) gives about (0, 2, 5).
			c[0] = r * FastMath.cos(theta);
			c[1] = r * FastMath.sin(theta);
			c[2] = z;
			
			return c;
		}
		protected double[] convertFromCartesian(double[] p)
		{
			double[] s = new double[3];
			
			s[0] = FastMath.sqrt(p[0]*p[0] + p[1]*p[1]);
			s[1] = FastMath.toDegrees(FastMath.atan2(p[1], p[0]));
			s[2] = p[2];
			
			return s;
		}
		protected double[] convertToCartesian(double[] v, double[] ref)
		{
			double r,t,z;
			r = ref[0];
			t = FastMath.toRadians(ref[1]);
			z = ref[2];
			
			double dr,dt,dz;
			dr = v[0];
			dt = v[1];
			dz = v[2];
			
			double[] c = new double[3];
			// Rotates the radial and tangential components by the angle of ref. The radius and z
			// of ref are read but do not affect the result.
			c[0] = dr * FastMath.cos(t) - FastMath.sin(t) * dt;
			c[1] = dr * FastMath.sin(t) + FastMath.cos(t) * dt;
			c[2] = dz;
			
			return c;
		}
		protected double[] convertFromCartesian(double[] v, double[] ref)
		{
			double x,y,z;
			x = ref[0];
			y = ref[1];
			z = ref[2];
			
			double dx,dy,dz;
			dx = v[0];
			dy = v[1];
			dz = v[2];
			
			// Only the angle of the Cartesian ref matters. At ref (0, 1, 0) the angle is 90
			// degrees, so the vector (0, 1, 0) becomes radial 1 and tangential about 0.
			double t = FastMath.atan2(y, x);
			
			double[] c = new double[3];
			c[0] = dx * FastMath.cos(t) + dy * FastMath.sin(t);
			c[1] = -dx * FastMath.sin(t) + dy * FastMath.cos(t);
			c[2] = dz;
			
			return c;
		}
		public String toString(){ return "Cylindrical"; }

	};
	
	protected abstract double[] convertToCartesian(double[] p);
	protected abstract double[] convertFromCartesian(double[] p);
	protected abstract double[] convertToCartesian(double[] v, double[] ref);
	protected abstract double[] convertFromCartesian(double[] v, double[] ref);
	
	public static double[] convert(double[] p, CoordinateSystem fromUnits, CoordinateSystem toUnits)
	{
		// Example: spherical (1, 90, 90) becomes Cartesian about (0, 1, 0), then cylindrical about
		// (1, 90, 0).
		double[] cartesian = fromUnits.convertToCartesian(p);
		double[] rVector = toUnits.convertFromCartesian(cartesian);
		
		return rVector;
	}
	public static double[] convert(double[] vector, double[] ref, CoordinateSystem fromUnits, CoordinateSystem toUnits)
	{
		double[] cVector = fromUnits.convertToCartesian(vector, ref);
		// ref must be converted as well, because convertFromCartesian expects a Cartesian
		// reference point.
		double[] cPoint = fromUnits.convertToCartesian(ref);
		double[] rVector = toUnits.convertFromCartesian(cVector, cPoint);
		return rVector;
	}

	public static KoList<CoordinateSystem> getTypes()
	{
		// Builds a new list on every call, in declaration order.
		KoList<CoordinateSystem> list = new KoList<>();
		list.addAll(new CoordinateSystem[]{CARTESIAN, SPHERICAL, CYLINDRICAL});
		return list;
	}
}
