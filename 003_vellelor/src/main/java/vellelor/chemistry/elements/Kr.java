/*
 * Element preset for Kr whose constructor sets atomic number 36, name Krypton, mass 83.798 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Kr extends Element {
	private static final long serialVersionUID = 1L;

	public Kr() {
		setElementName("Kr");
		setMass(83.798 * SI.amu);
		setAtomicNumber(36);
		setCommonName("Krypton");
	}

}
