package iras.astronomy.radiation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iras.astronomy.Beam;
import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.LineData;

import java.util.Arrays;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import vellelor.chemistry.elements.Na;

class LineCalculatorTest
{
	static final double H = 6.6260755e-34, K = 1.380658e-23, C = 299792458;

	// Na I 588.995 nm: 3s (g = 2, E = 0) - 3p (g = 4, E = h c / 588.995 nm), A = 6.16e7 / s
	static LineData<AtomicLine> sodium(AtomicLine line, boolean lte)
	{
		line.setW(588.995e-9);
		line.setAki(6.16e7);
		line.getiLevel().setG(2);
		line.getkLevel().setG(4);
		// The upper level lies one photon energy above the ground level, so h nu / (k T) gives the
		// Boltzmann factor.
		line.getkLevel().setE(H * C / 588.995e-9);
		LineData<AtomicLine> data = new LineData<AtomicLine>();
		data.setElement(new Na());
		data.addTransition(line);
		data.setLTE(lte);
		return data;
	}

	static double sum(CoefficientArray a)
	{
		// Sums the coefficients over all bands.
		return Arrays.stream(a.getArray()).sum();
	}

	@Test
	void lteLineFollowsBoltzmannAndKirchhoff()
	{
		Beam.setType(Beam.EQUALM);
		// Five bands of 0.05 nm from 588.87 nm; band 2, from 588.97 to 589.02 nm, holds the line
		// centre.
		Beam beam = new Beam(new Point3d(), new Vector3d(1, 0, 0), 588.87e-9, 589.12e-9, 5);
		CoefficientArray j = new CoefficientArray(beam);
		CoefficientArray k = new CoefficientArray(beam);
		AtomicLine line = new AtomicLine();
		LineData<AtomicLine> data = sodium(line, true);
		double t = 5000, n = 1e10, nu = C / 588.995e-9, x = H * nu / (K * t);
		new LineCalculator().calc(line, t, n, 0, data, j, k, 1, 1);
		// n_u = N g_u exp(-x) / (g_l + g_u exp(-x)), j = h nu / (4 pi) n_u A; the Doppler profile puts it in the band of 588.97 to 589.02 nm
		double nu_ = n * 4 * Math.exp(-x) / (2 + 4 * Math.exp(-x));
		assertEquals(H * nu / (4 * Math.PI) * nu_ * 6.16e7, sum(j), 1e-3 * sum(j));
		// All of the emission falls in band 2.
		assertEquals(sum(j), j.getArray()[2], 1e-6 * sum(j));
		// j / k is the Planck function at T
		assertEquals(2 * H * nu * nu * nu / (C * C) / (Math.exp(x) - 1), sum(j) / sum(k), 1e-9 * sum(j) / sum(k));
	}

	@Test
	void twoLevelPopulationsAndLowDensityApproximation()
	{
		Beam beam = new Beam(new Point3d(), new Vector3d(1, 0, 0), 588.87e-9, 589.12e-9, 5);
		AtomicLine line = new AtomicLine();
		LineData<AtomicLine> data = sodium(line, false);
		LineCalculator calc = new LineCalculator();
		double t = 5000, n = 1e10;
		// collisions dominate at high electron density: LTE populations
		CoefficientArray dense = new CoefficientArray(beam);
		calc.calc(line, t, n, 1e30, data, dense, null, 1, 1);
		CoefficientArray lte = new CoefficientArray(beam);
		data.setLTE(true);
		calc.calc(line, t, n, 1e30, data, lte, null, 1, 1);
		// At an electron density of 1e30 the non-LTE result matches LTE to 1e-6.
		assertEquals(sum(lte), sum(dense), 1e-6 * sum(lte));

		// at low density every collisional excitation gives a photon: j = h nu / (4 pi) N ne C_lu
		data.setLTE(false);
		CoefficientArray thin = new CoefficientArray(beam);
		calc.calc(line, t, n, 1e6, data, thin, null, 1, 1);
		CoefficientArray approx = new CoefficientArray(beam);
		calc.calcApprox(line, t, 1, 1e6, data, approx, null);
		double clu = calc.getCs(line, data, t)[1];
		assertEquals(H * C / 588.995e-9 / (4 * Math.PI) * n * 1e6 * clu, sum(thin), 1e-6 * sum(thin));
		// calcApprox gets 1 where calc got n, so its result is compared with sum(thin) / n.
		assertEquals(sum(thin) / n, sum(approx), 1e-3 * sum(approx));
	}

	@Test
	void beamDopplerProfileHasUnitArea()
	{
		Beam.setType(Beam.EQUALM);
		// Fifty bands of 0.005 nm over the same range, fine enough to resolve the profile.
		Beam beam = new Beam(new Point3d(), new Vector3d(1, 0, 0), 588.87e-9, 589.12e-9, 50);
		double[] p = LineCalculator.dopplerProfile(5000, 588.995e-9, new Na().getMass(), beam);
		double area = 0;
		for (int i = 0; i < p.length; i++)
			area += p[i] * beam.getBands()[i].getWidth();
		assertEquals(1, area, 1e-6);
	}
}
