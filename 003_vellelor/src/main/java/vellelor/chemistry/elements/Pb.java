/*
 * Element preset for Pb whose constructor sets atomic number 82, name Lead, mass 207.2 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pb extends Element {
	private static final long serialVersionUID = 1L;

	public Pb() {
		setElementName("Pb");
		setMass(207.2 * SI.amu);
		setAtomicNumber(82);
		setCommonName("Lead");
	}

}
