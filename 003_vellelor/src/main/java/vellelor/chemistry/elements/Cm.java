/*
 * Element preset for Cm whose constructor sets atomic number 96, name Curium, mass 247.0 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cm extends Element {
	private static final long serialVersionUID = 1L;

	public Cm() {
		setElementName("Cm");
		setMass(247.0 * SI.amu);
		setAtomicNumber(96);
		setCommonName("Curium");
	}

}
