/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class As extends Element {
	private static final long serialVersionUID = 1L;

	public As() {
		setElementName("As");
		setMass(74.92160 * SI.amu);
		setAtomicNumber(33);
		setCommonName("Arsenic");
	}

}
