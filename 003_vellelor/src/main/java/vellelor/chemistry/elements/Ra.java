/*
 * Element preset for Ra whose constructor sets atomic number 88, name Radium, mass 226.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ra extends Element {
	private static final long serialVersionUID = 1L;

	public Ra() {
		setElementName("Ra");
		setMass(226.0 * SI.amu);
		setAtomicNumber(88);
		setCommonName("Radium");
	}

}
