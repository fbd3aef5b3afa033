/*
 * Element preset for Os whose constructor sets atomic number 76, name Osmium, mass 190.23 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Os extends Element {
	private static final long serialVersionUID = 1L;

	public Os() {
		setElementName("Os");
		setMass(190.23 * SI.amu);
		setAtomicNumber(76);
		setCommonName("Osmium");
	}

}
