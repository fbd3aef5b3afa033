/*
 * Element preset for Pm whose constructor sets atomic number 61, name Promethium, mass 145.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pm extends Element {
	private static final long serialVersionUID = 1L;

	public Pm() {
		setElementName("Pm");
		setMass(145.0 * SI.amu);
		setAtomicNumber(61);
		setCommonName("Promethium");
	}

}
