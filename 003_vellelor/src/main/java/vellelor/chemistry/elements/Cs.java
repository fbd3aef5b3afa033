/*
 * Element preset for Cs whose constructor sets atomic number 55, name Caesium, mass 132.9054519
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cs extends Element {
	private static final long serialVersionUID = 1L;

	public Cs() {
		setElementName("Cs");
		setMass(132.9054519 * SI.amu);
		setAtomicNumber(55);
		setCommonName("Caesium");
	}

}
