/*
 * Element preset for Hs whose constructor sets atomic number 108, name Hassium, mass 270.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Hs extends Element {
	private static final long serialVersionUID = 1L;

	public Hs() {
		setElementName("Hs");
		setMass(270.0 * SI.amu);
		setAtomicNumber(108);
		setCommonName("Hassium");
	}

}
