/*
 * Element preset for Fe whose constructor sets atomic number 26, name Iron, mass 55.845 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Fe extends Element {
	private static final long serialVersionUID = 1L;

	public Fe() {
		setElementName("Fe");
		setMass(55.845 * SI.amu);
		setAtomicNumber(26);
		setCommonName("Iron");
	}

}
