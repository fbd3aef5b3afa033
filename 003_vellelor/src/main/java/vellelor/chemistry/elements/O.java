/*
 * Element preset for O whose constructor sets atomic number 8, name Oxygen, mass 15.9994 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class O extends Element {
	private static final long serialVersionUID = 1L;

	public O() {
		setElementName("O");
		setMass(15.9994 * SI.amu);
		setAtomicNumber(8);
		setCommonName("Oxygen");
	}

}
