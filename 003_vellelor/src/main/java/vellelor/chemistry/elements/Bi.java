/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Bi extends Element {
	private static final long serialVersionUID = 1L;

	public Bi() {
		setElementName("Bi");
		setMass(208.98040 * SI.amu);
		setAtomicNumber(83);
		setCommonName("Bismuth");
	}

}
