/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class B extends Element {
	private static final long serialVersionUID = 1L;

	public B() {
		setElementName("B");
		setMass(10.811 * SI.amu);
		setAtomicNumber(5);
		setCommonName("Boron");
	}

}
