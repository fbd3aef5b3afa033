/*
 * Element preset for F whose constructor sets atomic number 9, name Fluorine, mass 18.9984032
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class F extends Element {
	private static final long serialVersionUID = 1L;

	public F() {
		setElementName("F");
		setMass(18.9984032 * SI.amu);
		setAtomicNumber(9);
		setCommonName("Fluorine");
	}

}
