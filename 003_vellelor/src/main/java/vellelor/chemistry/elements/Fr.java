/*
 * Element preset for Fr whose constructor sets atomic number 87, name Francium, mass 223.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Fr extends Element {
	private static final long serialVersionUID = 1L;

	public Fr() {
		setElementName("Fr");
		setMass(223.0 * SI.amu);
		setAtomicNumber(87);
		setCommonName("Francium");
	}

}
