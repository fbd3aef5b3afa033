/*
 * Element preset for Cr whose constructor sets atomic number 24, name Chromium, mass 51.9961 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cr extends Element {
	private static final long serialVersionUID = 1L;

	public Cr() {
		setElementName("Cr");
		setMass(51.9961 * SI.amu);
		setAtomicNumber(24);
		setCommonName("Chromium");
	}

}
