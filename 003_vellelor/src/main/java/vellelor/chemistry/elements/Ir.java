/*
 * Element preset for Ir whose constructor sets atomic number 77, name Iridium, mass 192.217 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ir extends Element {
	private static final long serialVersionUID = 1L;

	public Ir() {
		setElementName("Ir");
		setMass(192.217 * SI.amu);
		setAtomicNumber(77);
		setCommonName("Iridium");
	}

}
