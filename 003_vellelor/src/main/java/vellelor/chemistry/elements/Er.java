/*
 * Element preset for Er whose constructor sets atomic number 68, name Erbium, mass 167.259 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Er extends Element {
	private static final long serialVersionUID = 1L;

	public Er() {
		setElementName("Er");
		setMass(167.259 * SI.amu);
		setAtomicNumber(68);
		setCommonName("Erbium");
	}

}
