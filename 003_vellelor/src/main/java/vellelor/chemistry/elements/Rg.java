/*
 * Element preset for Rg whose constructor sets atomic number 111, name Roentgenium, mass 280.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Rg extends Element {
	private static final long serialVersionUID = 1L;

	public Rg() {
		setElementName("Rg");
		setMass(280.0 * SI.amu);
		setAtomicNumber(111);
		setCommonName("Roentgenium");
	}

}
