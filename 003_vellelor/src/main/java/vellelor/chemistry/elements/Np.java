/*
 * Element preset for Np whose constructor sets atomic number 93, name Neptunium, mass 237.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Np extends Element {
	private static final long serialVersionUID = 1L;

	public Np() {
		setElementName("Np");
		setMass(237.0 * SI.amu);
		setAtomicNumber(93);
		setCommonName("Neptunium");
	}

}
