/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Am extends Element {
	private static final long serialVersionUID = 1L;

	public Am() {
		setElementName("Am");
		setMass(243.0 * SI.amu);
		setAtomicNumber(95);
		setCommonName("Americium");
	}

}
