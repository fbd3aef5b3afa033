/*
 * Element preset for H whose constructor sets atomic number 1, name Hydrogen, mass 1.00794 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class H extends Element {
	private static final long serialVersionUID = 1L;

	public H() {
		setElementName("H");
		setMass(1.00794 * SI.amu);
		setAtomicNumber(1);
		setCommonName("Hydrogen");
	}

}
