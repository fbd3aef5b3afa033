/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ar extends Element {
	private static final long serialVersionUID = 1L;

	public Ar() {
		setElementName("Ar");
		setMass(39.948 * SI.amu);
		setAtomicNumber(18);
		setCommonName("Argon");
	}

}
