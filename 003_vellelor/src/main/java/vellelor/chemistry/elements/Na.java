/*
 * Element preset for Na whose constructor sets atomic number 11, name Sodium, mass 22.98976928
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Na extends Element {
	private static final long serialVersionUID = 1L;

	public Na() {
		setElementName("Na");
		setMass(22.98976928 * SI.amu);
		setAtomicNumber(11);
		setCommonName("Sodium");
	}

}
