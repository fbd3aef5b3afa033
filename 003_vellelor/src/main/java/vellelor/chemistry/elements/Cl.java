/*
 * Element preset for Cl whose constructor sets atomic number 17, name Chlorine, mass 35.453 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cl extends Element {
	private static final long serialVersionUID = 1L;

	public Cl() {
		setElementName("Cl");
		setMass(35.453 * SI.amu);
		setAtomicNumber(17);
		setCommonName("Chlorine");
	}

}
