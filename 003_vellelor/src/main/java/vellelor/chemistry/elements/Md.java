/*
 * Element preset for Md whose constructor sets atomic number 101, name Mendelevium, mass 258.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Md extends Element {
	private static final long serialVersionUID = 1L;

	public Md() {
		setElementName("Md");
		setMass(258.0 * SI.amu);
		setAtomicNumber(101);
		setCommonName("Mendelevium");
	}

}
