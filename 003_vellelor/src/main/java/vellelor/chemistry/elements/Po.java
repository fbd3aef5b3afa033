/*
 * Element preset for Po whose constructor sets atomic number 84, name Polonium, mass 209.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Po extends Element {
	private static final long serialVersionUID = 1L;

	public Po() {
		setElementName("Po");
		setMass(209.0 * SI.amu);
		setAtomicNumber(84);
		setCommonName("Polonium");
	}

}
