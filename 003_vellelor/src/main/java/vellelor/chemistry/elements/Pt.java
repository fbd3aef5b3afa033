/*
 * Element preset for Pt whose constructor sets atomic number 78, name Platinum, mass 195.084 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pt extends Element {
	private static final long serialVersionUID = 1L;

	public Pt() {
		setElementName("Pt");
		setMass(195.084 * SI.amu);
		setAtomicNumber(78);
		setCommonName("Platinum");
	}

}
