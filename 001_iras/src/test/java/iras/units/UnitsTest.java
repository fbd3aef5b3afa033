/*
 * Checks the conversions between Cartesian, cylindrical and spherical coordinates for points and
 * for a vector at a point. It also covers distance and velocity conversion and a Time that fires
 * its changed listener when converted.
 */
package iras.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.events.TimeChangedListener;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.Coordinate;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.CylindricalUnits;
import iras.units.coordinatesystem.SphericalUnits;
import iras.units.distance.DistanceUnits;
import iras.units.distance.KiloMeters;
import iras.units.distance.Meters;
import iras.units.time.Seconds;
import iras.units.time.Time;
import iras.units.velocity.KiloMetersPerSecond;
import iras.units.velocity.VelocityUnits;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class UnitsTest
{
	@Test
	void convertsBetweenCoordinateSystems()
	{
		// (1, 1, 2) gives r = √(1 + 1) = √2, angle atan2(1, 1) = π/4, and z unchanged at 2.
		Point3d cyl = CoordinateSystemUnits.convert(new Point3d(1, 1, 2), new CartesianUnits(), new CylindricalUnits());
		assertEquals(Math.sqrt(2), cyl.x, 1e-12);
		assertEquals(Math.PI / 4, cyl.y, 1e-12);
		assertEquals(2, cyl.z, 1e-12);
		// The radius becomes √(2 + 4) = √6, the azimuth stays π/4, and the third value is the
		// angle from the z axis, acos(2/√6).
		Point3d sph = CoordinateSystemUnits.convert(cyl, new CylindricalUnits(), new SphericalUnits());
		assertEquals(Math.sqrt(6), sph.x, 1e-12);
		assertEquals(Math.PI / 4, sph.y, 1e-12);
		assertEquals(Math.acos(2 / Math.sqrt(6)), sph.z, 1e-12);

		Coordinate c = new Coordinate(new CylindricalUnits());
		// r = 2 at an angle of π/2 lies on the y axis, so it becomes (0, 2, 3).
		c.set(2, Math.PI / 2, 3);
		// convert changes the coordinate in place and also switches its units.
		c.convert(new CartesianUnits());
		assertTrue(c.epsilonEquals(new Point3d(0, 2, 3), 1e-12));
		assertTrue(c.getUnits() instanceof CartesianUnits);
		// In degree mode, a radius of 2 with both angles at 90° lands on the y axis at (0, 2, 0).
		Coordinate d = new Coordinate(new SphericalUnits(SphericalUnits.DEGREES));
		d.set(2, 90, 90);
		assertTrue(d.get(new CartesianUnits()).epsilonEquals(new Point3d(0, 2, 0), 1e-12));

		// x at (0, 2, 0) points along -theta
		Vector3d v = CoordinateSystemUnits.convert(new Vector3d(1, 0, 0), new Point3d(0, 2, 0), new CartesianUnits(), new CylindricalUnits());
		// At (0, 2, 0) the angle's direction is -x, so the unit x vector becomes (0, -1, 0) in (r,
		// angle, z) components.
		assertTrue(v.epsilonEquals(new Vector3d(0, -1, 0), 1e-12));
	}

	@Test
	void convertsDistanceVelocityAndTime()
	{
		// 1.5 km is 1500 m, and 250 m is 0.25 km.
		assertEquals(1500, DistanceUnits.convert(1.5, new KiloMeters(), new Meters()), 1e-9);
		assertEquals(0.25, DistanceUnits.convert(250, new Meters(), new KiloMeters()), 1e-12);
		assertEquals(3, VelocityUnits.convert(3, new KiloMetersPerSecond(), new KiloMetersPerSecond()), 1e-12);
		assertTrue(new Meters().copy() instanceof Meters);

		Time t = new Time(2, new Seconds());
		int[] fired = {0};
		TimeChangedListener l = e -> fired[0]++;
		t.addChangedListener(l);
		// Converting to the same units keeps the value at 2 but still fires the listener once.
		t.convert(new Seconds());
		assertEquals(2, t.get(new Seconds()), 0);
		assertEquals(1, fired[0]);
	}
}
