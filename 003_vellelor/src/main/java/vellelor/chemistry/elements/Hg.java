/*
 * Element preset for Hg whose constructor sets atomic number 80, name Mercury, mass 200.59 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Hg extends Element {
	private static final long serialVersionUID = 1L;

	public Hg() {
		setElementName("Hg");
		setMass(200.59 * SI.amu);
		setAtomicNumber(80);
		setCommonName("Mercury");
	}

}
