/*
 * Element preset for Db whose constructor sets atomic number 105, name Dubnium, mass 268.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Db extends Element {
	private static final long serialVersionUID = 1L;

	public Db() {
		setElementName("Db");
		setMass(268.0 * SI.amu);
		setAtomicNumber(105);
		setCommonName("Dubnium");
	}

}
