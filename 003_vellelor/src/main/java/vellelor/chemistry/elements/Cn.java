/*
 * Element preset for Cn whose constructor sets atomic number 112, name Copernicium, mass 285.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cn extends Element {
	private static final long serialVersionUID = 1L;

	public Cn() {
		setElementName("Cn");
		setMass(285.0 * SI.amu);
		setAtomicNumber(112);
		setCommonName("Copernicium");
	}

}
