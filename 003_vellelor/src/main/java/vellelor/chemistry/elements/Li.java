/*
 * Element preset for Li whose constructor sets atomic number 3, name Lithium, mass 6.941 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Li extends Element {
	private static final long serialVersionUID = 1L;

	public Li() {
		setElementName("Li");
		setMass(6.941 * SI.amu);
		setAtomicNumber(3);
		setCommonName("Lithium");
	}

}
