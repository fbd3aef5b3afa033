/*
 * Element preset for Re whose constructor sets atomic number 75, name Rhenium, mass 186.207 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Re extends Element {
	private static final long serialVersionUID = 1L;

	public Re() {
		setElementName("Re");
		setMass(186.207 * SI.amu);
		setAtomicNumber(75);
		setCommonName("Rhenium");
	}

}
