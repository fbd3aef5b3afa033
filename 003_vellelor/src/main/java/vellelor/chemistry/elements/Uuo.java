package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Uuo extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Uuo() {
		setElementName("Uuo");
		setMass(294.0 * SI.amu);
		setAtomicNumber(118);
		setCommonName("Ununoctium");
	}

}
