/*
 * Element preset for Mo whose constructor sets atomic number 42, name Molybdenum, mass 95.96 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Mo extends Element {
	private static final long serialVersionUID = 1L;

	public Mo() {
		setElementName("Mo");
		setMass(95.96 * SI.amu);
		setAtomicNumber(42);
		setCommonName("Molybdenum");
	}

}
