/*
 * Element preset for Nb whose constructor sets atomic number 41, name Niobium, mass 92.90638 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Nb extends Element {
	private static final long serialVersionUID = 1L;

	public Nb() {
		setElementName("Nb");
		setMass(92.90638 * SI.amu);
		setAtomicNumber(41);
		setCommonName("Niobium");
	}

}
