/*
 * Element preset for Co whose constructor sets atomic number 27, name Cobalt, mass 58.933195 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Co extends Element {
	private static final long serialVersionUID = 1L;

	public Co() {
		setElementName("Co");
		setMass(58.933195 * SI.amu);
		setAtomicNumber(27);
		setCommonName("Cobalt");
	}

}
