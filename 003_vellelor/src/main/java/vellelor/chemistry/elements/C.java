/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class C extends Element {
	private static final long serialVersionUID = 1L;

	public C() {
		setElementName("C");
		setMass(12.0107 * SI.amu);
		setAtomicNumber(6);
		setCommonName("Carbon");
	}

}
