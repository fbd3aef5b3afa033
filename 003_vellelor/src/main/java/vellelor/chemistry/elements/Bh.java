/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Bh extends Element {
	private static final long serialVersionUID = 1L;

	public Bh() {
		setElementName("Bh");
		setMass(272.0 * SI.amu);
		setAtomicNumber(107);
		setCommonName("Bohrium");
	}

}
