package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Uut extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Uut() {
		setElementName("Uut");
		setMass(284.0 * SI.amu);
		setAtomicNumber(113);
		setCommonName("Ununtrium");
	}

}
