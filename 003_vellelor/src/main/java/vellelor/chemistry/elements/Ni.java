/*
 * Element preset for Ni whose constructor sets atomic number 28, name Nickel, mass 58.6934 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ni extends Element {
	private static final long serialVersionUID = 1L;

	public Ni() {
		setElementName("Ni");
		setMass(58.6934 * SI.amu);
		setAtomicNumber(28);
		setCommonName("Nickel");
	}

}
