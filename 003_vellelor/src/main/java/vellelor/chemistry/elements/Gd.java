/*
 * Element preset for Gd whose constructor sets atomic number 64, name Gadolinium, mass 157.25
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Gd extends Element {
	private static final long serialVersionUID = 1L;

	public Gd() {
		setElementName("Gd");
		setMass(157.25 * SI.amu);
		setAtomicNumber(64);
		setCommonName("Gadolinium");
	}

}
