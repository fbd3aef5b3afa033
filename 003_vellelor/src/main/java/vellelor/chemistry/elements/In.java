/*
 * Element preset for In whose constructor sets atomic number 49, name Indium, mass 114.818 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class In extends Element {
	private static final long serialVersionUID = 1L;

	public In() {
		setElementName("In");
		setMass(114.818 * SI.amu);
		setAtomicNumber(49);
		setCommonName("Indium");
	}

}
