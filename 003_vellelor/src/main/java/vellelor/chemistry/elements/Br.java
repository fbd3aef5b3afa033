/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Br extends Element {
	private static final long serialVersionUID = 1L;

	public Br() {
		setElementName("Br");
		setMass(79.904 * SI.amu);
		setAtomicNumber(35);
		setCommonName("Bromine");
	}

}
