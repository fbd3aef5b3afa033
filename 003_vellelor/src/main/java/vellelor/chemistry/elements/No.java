/*
 * Element preset for No whose constructor sets atomic number 102, name Nobelium, mass 259.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class No extends Element {
	private static final long serialVersionUID = 1L;

	public No() {
		setElementName("No");
		setMass(259.0 * SI.amu);
		setAtomicNumber(102);
		setCommonName("Nobelium");
	}

}
