/*
 * Element preset for Ds whose constructor sets atomic number 110, name Darmstadtium, mass 281.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ds extends Element {
	private static final long serialVersionUID = 1L;

	public Ds() {
		setElementName("Ds");
		setMass(281.0 * SI.amu);
		setAtomicNumber(110);
		setCommonName("Darmstadtium");
	}

}
