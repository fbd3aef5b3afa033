/*
 * Element preset for Lv whose constructor sets atomic number 116, name Livermorium, mass 293.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Lv extends Element {
	private static final long serialVersionUID = 1L;

	public Lv() {
		setElementName("Lv");
		setMass(293.0 * SI.amu);
		setAtomicNumber(116);
		setCommonName("Livermorium");
	}

}
