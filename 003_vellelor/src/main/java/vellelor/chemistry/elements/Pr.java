/*
 * Element preset for Pr whose constructor sets atomic number 59, name Praseodymium, and mass
 * 140.90765 times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pr extends Element {
	private static final long serialVersionUID = 1L;

	public Pr() {
		setElementName("Pr");
		setMass(140.90765 * SI.amu);
		setAtomicNumber(59);
		setCommonName("Praseodymium");
	}

}
