/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Al extends Element {
	private static final long serialVersionUID = 1L;

	public Al() {
		setElementName("Al");
		setMass(26.9815386 * SI.amu);
		setAtomicNumber(13);
		setCommonName("Aluminium");
	}

}
