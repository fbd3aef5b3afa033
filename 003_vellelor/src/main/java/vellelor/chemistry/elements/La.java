/*
 * Element preset for La whose constructor sets atomic number 57, name Lanthanum, mass 138.90547
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class La extends Element {
	private static final long serialVersionUID = 1L;

	public La() {
		setElementName("La");
		setMass(138.90547 * SI.amu);
		setAtomicNumber(57);
		setCommonName("Lanthanum");
	}

}
