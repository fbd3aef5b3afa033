/*
 * Element preset for N whose constructor sets atomic number 7, name Nitrogen, mass 14.0067 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class N extends Element {
	private static final long serialVersionUID = 1L;

	public N() {
		setElementName("N");
		setMass(14.0067 * SI.amu);
		setAtomicNumber(7);
		setCommonName("Nitrogen");
	}

}
