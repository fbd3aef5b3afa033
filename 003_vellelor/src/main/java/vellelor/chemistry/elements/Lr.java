/*
 * Element preset for Lr whose constructor sets atomic number 103, name Lawrencium, mass 262.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Lr extends Element {
	private static final long serialVersionUID = 1L;

	public Lr() {
		setElementName("Lr");
		setMass(262.0 * SI.amu);
		setAtomicNumber(103);
		setCommonName("Lawrencium");
	}

}
