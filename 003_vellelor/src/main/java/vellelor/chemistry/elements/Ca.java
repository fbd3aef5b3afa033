/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ca extends Element {
	private static final long serialVersionUID = 1L;

	public Ca() {
		setElementName("Ca");
		setMass(40.078 * SI.amu);
		setAtomicNumber(20);
		setCommonName("Calcium");
	}

}
