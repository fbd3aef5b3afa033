/*
 * Tests of scientific data and helpers: the element table, SI constants, spectral unit conversion,
 * a cosmological luminosity distance, decimal formatting and a Greek letter helper.
 */
package vellelor.units;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;

import iras.chemistry.elements.Element;

import org.junit.jupiter.api.Test;

import vellelor.astronomy.AstronomyCalculator;
import vellelor.text.Greek;
import vellelor.text.KoDecimalFormat;

class ScienceTest {

	@Test
	void elementListHoldsAll118ElementsOnce() {
		ArrayList<Element> types = Element.getTypes();
		assertEquals(118, types.size());
		HashSet<Integer> numbers = new HashSet<>();
		for (Element e : types)
			numbers.add(e.getAtomicNumber());
		// 118 distinct numbers spanning 1 to 118 means each atomic number appears exactly once.
		assertEquals(118, numbers.size());
		assertEquals(1, numbers.stream().mapToInt(i -> i).min().getAsInt());
		assertEquals(118, numbers.stream().mapToInt(i -> i).max().getAsInt());

		Element fe = types.stream().filter(e -> e.getElementName().equals("Fe")).findFirst().get();
		assertEquals(26, fe.getAtomicNumber());
		assertEquals("Iron", fe.getCommonName());
		// The mass is in SI units, 55.845 atomic mass units scaled by SI.amu.
		assertEquals(55.845 * SI.amu, fe.getMass(), 1e-35);
		// Only the first two entries are checked to be in ascending order of element name.
		assertTrue(types.get(0).getElementName().compareTo(types.get(1).getElementName()) < 0);
	}

	@Test
	void unitsAndDistances() {
		// The gas constant must equal Boltzmann's constant times Avogadro's number.
		assertEquals(SI.k * SI.avo, SI.rg, 1e-3);
		// The expected result is c / 5e-7, so converting from type 0 to type 1 maps a wavelength
		// in metres to a frequency in hertz.
		assertEquals(SI.c / 5e-7, SpectralUnits.convert(5e-7, 0, SpectralUnits.getTypes().get(0), SpectralUnits.getTypes().get(1)), 1);
		// luminosity distance at z = 1 for H0 = 69.6, matter 0.286, vacuum 0.714: about 6700 Mpc
		double mpc = 3.0857e22;
		assertEquals(6700, AstronomyCalculator.luminosityDistance(1) / mpc, 70);
		// Two fraction digits round 3.14159 to "3.14".
		assertEquals("3.14", new KoDecimalFormat(2).format(3.14159));
		assertEquals("\u03b1", Greek.alpha());
	}
}
