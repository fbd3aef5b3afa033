/*
 * Element preset for Lu whose constructor sets atomic number 71, name Lutetium, mass 174.967 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Lu extends Element {
	private static final long serialVersionUID = 1L;

	public Lu() {
		setElementName("Lu");
		setMass(174.967 * SI.amu);
		setAtomicNumber(71);
		setCommonName("Lutetium");
	}

}
