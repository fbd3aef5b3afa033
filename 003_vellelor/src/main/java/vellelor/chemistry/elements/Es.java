/*
 * Element preset for Es whose constructor sets atomic number 99, name Einsteinium, mass 252.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Es extends Element {
	private static final long serialVersionUID = 1L;

	public Es() {
		setElementName("Es");
		setMass(252.0 * SI.amu);
		setAtomicNumber(99);
		setCommonName("Einsteinium");
	}

}
