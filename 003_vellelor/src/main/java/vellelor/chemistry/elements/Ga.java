/*
 * Element preset for Ga whose constructor sets atomic number 31, name Gallium, mass 69.723 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ga extends Element {
	private static final long serialVersionUID = 1L;

	public Ga() {
		setElementName("Ga");
		setMass(69.723 * SI.amu);
		setAtomicNumber(31);
		setCommonName("Gallium");
	}

}
