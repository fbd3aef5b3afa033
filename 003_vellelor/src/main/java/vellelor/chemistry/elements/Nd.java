/*
 * Element preset for Nd whose constructor sets atomic number 60, name Neodymium, mass 144.242
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Nd extends Element {
	private static final long serialVersionUID = 1L;

	public Nd() {
		setElementName("Nd");
		setMass(144.242 * SI.amu);
		setAtomicNumber(60);
		setCommonName("Neodymium");
	}

}
