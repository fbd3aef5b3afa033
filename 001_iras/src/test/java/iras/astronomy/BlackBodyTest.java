package iras.astronomy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class BlackBodyTest
{
	@Test
	void planckValuesFillTheBands()
	{
		// 2 h nu^3 / c^2 / (exp(h nu / k T) - 1) at 500 nm and 5800 K; Wien: h c / (4.9651 k T)
		BlackBody bb = new BlackBody(5800);
		assertEquals(2.24180e-8, bb.getValue(500e-9), 1e-12);
		assertEquals(4.99613e-7, bb.getLambdaMax(), 1e-12);

		// A single narrow band around 1 mm takes the Planck value at 1 mm exactly.
		Beam.setType(Beam.EQUALM);
		Beam beam = new Beam(new Point3d(), new Vector3d(1, 0, 0), 0.99e-3, 1.01e-3, 1);
		bb.set(beam.getBands());
		assertEquals(bb.getValue(1e-3), beam.getIntensity(), 0);

		// the CMB (2.725 K) at 1 mm: 2.03376e-18
		beam.clear();
		CMB.instance().add(beam);
		assertEquals(2.03376e-18, beam.getIntensity(), 1e-23);
		beam.getBands()[0].addIntensity(1e-18);
		// subtract takes away exactly what add put in, leaving only the extra 1e-18.
		CMB.instance().subtract(beam);
		assertEquals(1e-18, beam.getIntensity(), 1e-30);
	}
}
