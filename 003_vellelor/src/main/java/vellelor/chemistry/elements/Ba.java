/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ba extends Element {
	private static final long serialVersionUID = 1L;

	public Ba() {
		setElementName("Ba");
		setMass(137.327 * SI.amu);
		setAtomicNumber(56);
		setCommonName("Barium");
	}

}
