/*
 * Element preset for Rb whose constructor sets atomic number 37, name Rubidium, mass 85.4678 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Rb extends Element {
	private static final long serialVersionUID = 1L;

	public Rb() {
		setElementName("Rb");
		setMass(85.4678 * SI.amu);
		setAtomicNumber(37);
		setCommonName("Rubidium");
	}

}
