/*
 * Element preset for Pu whose constructor sets atomic number 94, name Plutonium, mass 244.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pu extends Element {
	private static final long serialVersionUID = 1L;

	public Pu() {
		setElementName("Pu");
		setMass(244.0 * SI.amu);
		setAtomicNumber(94);
		setCommonName("Plutonium");
	}

}
