/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Au extends Element {
	private static final long serialVersionUID = 1L;

	public Au() {
		setElementName("Au");
		setMass(196.966569 * SI.amu);
		setAtomicNumber(79);
		setCommonName("Gold");
	}

}
