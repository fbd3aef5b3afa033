/*
 * Element preset for Cd whose constructor sets atomic number 48, name Cadmium, mass 112.411 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cd extends Element {
	private static final long serialVersionUID = 1L;

	public Cd() {
		setElementName("Cd");
		setMass(112.411 * SI.amu);
		setAtomicNumber(48);
		setCommonName("Cadmium");
	}

}
