/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ag extends Element {
	private static final long serialVersionUID = 1L;

	public Ag() {
		setElementName("Ag");
		setMass(107.8682 * SI.amu);
		setAtomicNumber(47);
		setCommonName("Silver");
	}

}
