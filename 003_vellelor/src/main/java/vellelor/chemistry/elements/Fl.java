/*
 * Element preset for Fl whose constructor sets atomic number 114, name Flerovium, mass 289.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Fl extends Element {
	private static final long serialVersionUID = 1L;

	public Fl() {
		setElementName("Fl");
		setMass(289.0 * SI.amu);
		setAtomicNumber(114);
		setCommonName("Flerovium");
	}

}
