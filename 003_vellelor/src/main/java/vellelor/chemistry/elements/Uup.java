package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Uup extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Uup() {
		setElementName("Uup");
		setMass(288.0 * SI.amu);
		setAtomicNumber(115);
		setCommonName("Ununpentium");
	}

}
