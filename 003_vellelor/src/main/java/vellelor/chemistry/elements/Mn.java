/*
 * Element preset for Mn whose constructor sets atomic number 25, name Manganese, mass 54.938045
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Mn extends Element {
	private static final long serialVersionUID = 1L;

	public Mn() {
		setElementName("Mn");
		setMass(54.938045 * SI.amu);
		setAtomicNumber(25);
		setCommonName("Manganese");
	}

}
