/*
 * Element preset for K whose constructor sets atomic number 19, name Potassium, mass 39.0983 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class K extends Element {
	private static final long serialVersionUID = 1L;

	public K() {
		setElementName("K");
		setMass(39.0983 * SI.amu);
		setAtomicNumber(19);
		setCommonName("Potassium");
	}

}
