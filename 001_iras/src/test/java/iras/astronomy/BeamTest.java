package iras.astronomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class BeamTest
{
	static final double C = 299792458;

	static Beam beam(double l0, double l1, int n)
	{
		// Every beam starts at the origin and points along +z; only the wavelength range and band
		// count vary.
		return new Beam(new Point3d(), new Vector3d(0, 0, 2), l0, l1, n);
	}

	@Test
	void bandIntensityInUnitsAndPerSource()
	{
		// 0.9 mm to 1.1 mm: dnu = c (1 / 0.9 mm - 1 / 1.1 mm) = 6.0564e10 Hz, nu = 3.0282e11 Hz
		Band band = new Band(1.0e-3, 2.0e-4);
		band.setIntensity(1e-16);
		Object source = "source";
		band.addContributor(new Contributor(source, 2e-17));
		// Both contributions come from the same source and add up to 4e-17 of the band's 1e-16.
		band.addContributor(new Contributor(source, 2e-17));
		double dnu = C * (1 / 0.9e-3 - 1 / 1.1e-3);
		assertEquals(1e-16 / dnu, band.getIntensity(Band.perHz, 1), 1e-35);
		assertEquals(1e-16 / 2e-4, band.getIntensity(Band.perMeter, 1), 1e-22);
		// 1 Jy = 1e-26 W / m^2 / Hz: 1e-16 W/sr over 2 m^2 and 6.0564e10 Hz is 0.08256 Jy/sr
		assertEquals(0.08256, band.getIntensity(Band.JANSKY, 2), 1e-5);
		// The source holds 0.4 of the band: 0.4 * 0.08256 = 0.03302.
		assertEquals(0.03302, band.getIntensity(source, Band.JANSKY, 2), 1e-5);
		assertEquals(1e-16 / (dnu * 6.6260755e-34 / 1.60217646e-16), band.getIntensity(Band.perkeV, 1), 1e-20);
		double nu = C * (1 / 0.9e-3 + 1 / 1.1e-3) / 2;
		assertEquals(3.25934e39 * 1e-16 / (nu * nu * dnu), band.getIntensity(Band.TMB, 1), 1e-20);
	}

	@Test
	void beamBandsAddSubtractAndConvolve()
	{
		// The beam type is static, so it must be set before the beams are built.
		Beam.setType(Beam.EQUALHZ);
		Beam hz = beam(1e-6, 2e-6, 4);
		// equal frequency widths of (c / 1 um - c / 2 um) / 4 = 3.7474e13 Hz, bands in increasing wavelength:
		// the last one runs from c / (c / 2 um + 3.7474e13 Hz) = 1.6 um to 2 um
		assertEquals(C * 0.125e6, hz.getBands()[0].getFreqWidth(), 1e3);
		assertEquals(C * 0.125e6, hz.getBands()[3].getFreqWidth(), 1e3);
		assertEquals(0.4e-6, hz.getBands()[3].getWidth(), 1e-15);

		Beam.setType(Beam.EQUALM);
		Beam one = beam(1e-6, 2e-6, 1);
		one.getBands()[0].setIntensity(3);
		// a band covering the query range and sharing its lower edge counts once
		assertEquals(3, one.getIntensity(one.getBands()[0].getMin(), 1.5e-6));
		assertEquals(3 / 6.6260755e-34 * Math.log(2), one.numPhotons(1e-6, 2e-6), 1e21);

		Beam b = beam(1e-6, 2e-6, 10);
		for (int i = 0; i < 10; i++)
			b.getBands()[i].setIntensity(i == 5 ? 6 : 1);
		Beam copy = new Beam(b);
		b.add(copy);
		b.scaleIntensity(0.5);
		// Nine bands of 1 plus one of 6 make 15; adding the copy doubles that to 30 and halving
		// brings it back to 15.
		assertEquals(15, b.getIntensity());
		b.subtract(copy);
		// Taking away the copy's 15 leaves 0.
		assertEquals(0, b.getIntensity());
		// the peak band, centred at 1.55 um, against a rest wavelength of 1.5 um: c / 30 = 9993.08 km/s
		assertEquals(9993.08, copy.getVelocity(1.5e-6), 0.01);
		copy.getBands()[0].setTau(0.2);
		copy.getBands()[1].setTau(0.4);
		// The range covers 0.09 um of each of the first two bands, so tau is (0.2 + 0.4) / 2.
		assertEquals(0.3, copy.getTau(1.01e-6, 1.19e-6), 1e-12);
		// +-20000 km/s reaches the neighbours only: the peak becomes (1 + 6 + 1) / 3
		copy.convolve(2.0e7);
		assertEquals(8 / 3.0, copy.getBands()[5].getIntensity(), 1e-12);
		assertEquals(8 / 3.0, copy.getBands()[4].getIntensity(), 1e-12);
		// Far from the peak all three neighbours are 1, so the value stays 1.
		assertEquals(1, copy.getBands()[2].getIntensity(), 1e-12);
	}

	@Test
	void beamsWithoutBands()
	{
		Beam empty = beam(1e-6, 2e-6, 0);
		// Two beams without bands compare equal.
		assertTrue(empty.equals(beam(1e-6, 2e-6, 0)));
		empty.add(beam(1e-6, 2e-6, 3));
		// Adding a banded beam to one without bands leaves it without bands.
		assertEquals(0, empty.numBands());
	}
}
