/*
 * Element preset for Fm whose constructor sets atomic number 100, name Fermium, mass 257.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Fm extends Element {
	private static final long serialVersionUID = 1L;

	public Fm() {
		setElementName("Fm");
		setMass(257.0 * SI.amu);
		setAtomicNumber(100);
		setCommonName("Fermium");
	}

}
