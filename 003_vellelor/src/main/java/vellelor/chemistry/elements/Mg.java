/*
 * Element preset for Mg whose constructor sets atomic number 12, name Magnesium, mass 24.3050
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Mg extends Element {
	private static final long serialVersionUID = 1L;

	public Mg() {
		setElementName("Mg");
		setMass(24.3050 * SI.amu);
		setAtomicNumber(12);
		setCommonName("Magnesium");
	}

}
