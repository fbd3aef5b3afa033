/*
 * Tests that each line-data importer returns the atomic transitions inside a wavelength window for
 * a given element and ionisation. DataImporter.getTypes lists the importers in a fixed order, and
 * the first one in that list is used for sodium. ChiantiImporter is used for doubly ionised oxygen
 * and NISTImporter for neutral hydrogen. Passing a NullElement makes the Kurucz importer scan
 * every element at once. Level energies are compared in joules, so wavenumbers are converted with
 * CM.
 */
package iras.astronomy.radiation.importers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.chemistry.elements.NullElement;
import iras.units.SI;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import vellelor.chemistry.elements.H;
import vellelor.chemistry.elements.Na;
import vellelor.chemistry.elements.O;

class DataImporterTest
{
	/**
	 * Converts a wavenumber in 1/cm to joules. E = h c k, and 1/cm is 100/m, so one 1/cm equals
	 * 100 h c J.
	 */
	static final double CM = 100 * SI.h * SI.c; // J per 1/cm

	/**
	 * Sets the ionisation on the element and returns that same object, so the call can be nested
	 * inside a getLineInput argument list.
	 */
	static Element ion(Element e, int ionization)
	{
		e.setIonization(ionization);
		return e;
	}

	@Test
	void importsKuruczLinesOfAnyIonisation()
	{
		ArrayList<DataImporter> types = DataImporter.getTypes();
		assertEquals("[Kurucz, Chianti, NIST]", types.toString());

		// With ionisation -1 and a 580–600 nm window, the first importer yields two sodium lines,
		// and the first of them is labelled NaI.
		LineData data = types.get(0).getLineInput(ion(new Na(), -1), new LineConstraints(580e-9, 600e-9));
		assertEquals(2, data.numTransitions());
		AtomicLine d2 = data.getTransition(0);
		assertEquals("NaI", d2.getSpecies());
		assertEquals(588.995e-9, d2.getW(), 1e-15);
		// A = 2 pi e^2 / (e0 me c) * 10^0.108 / (4 * (588.995 nm)^2) = 6.1639e7 / s (NIST: 6.16e7)
		assertEquals(6.1639e7, d2.getAki(), 0.0001e7);
		assertEquals(2, d2.getiLevel().getG());
		assertEquals(4, d2.getkLevel().getG());
		// The upper level energy is given as 16973.366 1/cm and converted through CM, so the 1e-25
		// tolerance is in joules.
		assertEquals(16973.366 * CM, d2.getkLevel().getE(), 1e-25);
		assertEquals(6.1377e7, data.getTransition(1).getAki(), 0.0001e7);

		// Asking for once-ionised sodium in the same window gives null rather than an empty
		// LineData.
		assertNull(types.get(0).getLineInput(ion(new Na(), 1), new LineConstraints(580e-9, 600e-9)));
	}

	@Test
	void importsChiantiAndNistLines()
	{
		// Ionisation 2 is reported as species OIII, so the Roman numeral is the ionisation plus
		// one.
		LineData o3 = new ChiantiImporter().getLineInput(ion(new O(), 2), new LineConstraints(400e-9, 600e-9));
		assertEquals(3, o3.numTransitions());
		AtomicLine l = o3.getTransition(1);
		assertEquals("OIII", l.getSpecies());
		assertEquals(500.824e-9, l.getW(), 1e-15);
		assertEquals(1.81e-2, l.getAki(), 1e-12);
		assertEquals(5, l.getiLevel().getG());
		assertEquals(306.174 * CM, l.getiLevel().getE(), 1e-27);
		assertEquals(20273.27 * CM, l.getkLevel().getE(), 1e-27);

		LineData h = new NISTImporter().getLineInput(ion(new H(), 0), new LineConstraints(100e-9, 200e-9));
		assertEquals(2, h.numTransitions());
		assertEquals(6.2649e8, h.getTransition(0).getAki(), 1);
		assertEquals(4, h.getTransition(0).getkLevel().getG());
	}

	@Test
	void nullElementScansAllElements()
	{
		// A 100–600 nm scan over all elements yields five lines. The line at index 1 sits at
		// 121.5668 nm and the one at index 4 at 589.5924 nm.
		LineData all = new KuruczImporter().getLineInput(new NullElement(), new LineConstraints(100e-9, 600e-9));
		assertEquals(5, all.numTransitions());
		assertEquals(121.5668e-9, all.getTransition(1).getW(), 1e-15);
		assertEquals(589.5924e-9, all.getTransition(4).getW(), 1e-15);
	}
}
