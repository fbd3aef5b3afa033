/*
 * Element preset for Ho whose constructor sets atomic number 67, name Holmium, mass 164.93032
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ho extends Element {
	private static final long serialVersionUID = 1L;

	public Ho() {
		setElementName("Ho");
		setMass(164.93032 * SI.amu);
		setAtomicNumber(67);
		setCommonName("Holmium");
	}

}
