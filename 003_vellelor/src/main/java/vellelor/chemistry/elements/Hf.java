/*
 * Element preset for Hf whose constructor sets atomic number 72, name Hafnium, mass 178.49 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Hf extends Element {
	private static final long serialVersionUID = 1L;

	public Hf() {
		setElementName("Hf");
		setMass(178.49 * SI.amu);
		setAtomicNumber(72);
		setCommonName("Hafnium");
	}

}
