/*
 * Element preset for Cf whose constructor sets atomic number 98, name Californium, mass 251.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Cf extends Element {
	private static final long serialVersionUID = 1L;

	public Cf() {
		setElementName("Cf");
		setMass(251.0 * SI.amu);
		setAtomicNumber(98);
		setCommonName("Californium");
	}

}
