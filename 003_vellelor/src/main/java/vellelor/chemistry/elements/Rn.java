package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Rn extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Rn() {
		setElementName("Rn");
		setMass(222.0 * SI.amu);
		setAtomicNumber(86);
		setCommonName("Radon");
	}

}
