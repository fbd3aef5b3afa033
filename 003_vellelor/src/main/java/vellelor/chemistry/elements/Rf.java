/*
 * Element preset for Rf whose constructor sets atomic number 104, name Rutherfordium, mass 267.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Rf extends Element {
	private static final long serialVersionUID = 1L;

	public Rf() {
		setElementName("Rf");
		setMass(267.0 * SI.amu);
		setAtomicNumber(104);
		setCommonName("Rutherfordium");
	}

}
