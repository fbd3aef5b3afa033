/*
 * Element preset for Eu whose constructor sets atomic number 63, name Europium, mass 151.964 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Eu extends Element {
	private static final long serialVersionUID = 1L;

	public Eu() {
		setElementName("Eu");
		setMass(151.964 * SI.amu);
		setAtomicNumber(63);
		setCommonName("Europium");
	}

}
