/*
 * Element preset for Pd whose constructor sets atomic number 46, name Palladium, mass 106.42 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pd extends Element {
	private static final long serialVersionUID = 1L;

	public Pd() {
		setElementName("Pd");
		setMass(106.42 * SI.amu);
		setAtomicNumber(46);
		setCommonName("Palladium");
	}

}
