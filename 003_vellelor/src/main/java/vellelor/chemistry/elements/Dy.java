/*
 * Element preset for Dy whose constructor sets atomic number 66, name Dysprosium, mass 162.500
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Dy extends Element {
	private static final long serialVersionUID = 1L;

	public Dy() {
		setElementName("Dy");
		setMass(162.500 * SI.amu);
		setAtomicNumber(66);
		setCommonName("Dysprosium");
	}

}
