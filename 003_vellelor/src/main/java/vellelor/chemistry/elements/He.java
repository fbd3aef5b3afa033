/*
 * Element preset for He whose constructor sets atomic number 2, name Helium, mass 4.002602 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class He extends Element {
	private static final long serialVersionUID = 1L;

	public He() {
		setElementName("He");
		setMass(4.002602 * SI.amu);
		setAtomicNumber(2);
		setCommonName("Helium");
	}

}
