/*
 * Element preset for Cu whose constructor sets atomic number 29, name Copper, mass 63.546 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cu extends Element {
	private static final long serialVersionUID = 1L;

	public Cu() {
		setElementName("Cu");
		setMass(63.546 * SI.amu);
		setAtomicNumber(29);
		setCommonName("Copper");
	}

}
