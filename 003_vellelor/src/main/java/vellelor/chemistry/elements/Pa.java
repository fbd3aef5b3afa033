/*
 * Element preset for Pa whose constructor sets atomic number 91, name Protactinium, and mass
 * 231.03588 times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Pa extends Element {
	private static final long serialVersionUID = 1L;

	public Pa() {
		setElementName("Pa");
		setMass(231.03588 * SI.amu);
		setAtomicNumber(91);
		setCommonName("Protactinium");
	}

}
