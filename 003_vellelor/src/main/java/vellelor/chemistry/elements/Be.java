/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Be extends Element {
	private static final long serialVersionUID = 1L;

	public Be() {
		setElementName("Be");
		setMass(9.012182 * SI.amu);
		setAtomicNumber(4);
		setCommonName("Beryllium");
	}

}
