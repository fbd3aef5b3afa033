/*
 * Element preset for Ge whose constructor sets atomic number 32, name Germanium, mass 72.64 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ge extends Element {
	private static final long serialVersionUID = 1L;

	public Ge() {
		setElementName("Ge");
		setMass(72.64 * SI.amu);
		setAtomicNumber(32);
		setCommonName("Germanium");
	}

}
