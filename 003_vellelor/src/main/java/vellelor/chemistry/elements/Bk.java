/*
 * Element subclass whose constructor sets the name, mass as a multiple of SI.amu, atomic number
 * and common name.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Bk extends Element {
	private static final long serialVersionUID = 1L;

	public Bk() {
		setElementName("Bk");
		setMass(247.0 * SI.amu);
		setAtomicNumber(97);
		setCommonName("Berkelium");
	}

}
