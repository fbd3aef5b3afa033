/*
 * Element preset for Ce whose constructor sets atomic number 58, name Cerium, mass 140.116 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ce extends Element {
	private static final long serialVersionUID = 1L;

	public Ce() {
		setElementName("Ce");
		setMass(140.116 * SI.amu);
		setAtomicNumber(58);
		setCommonName("Cerium");
	}

}
