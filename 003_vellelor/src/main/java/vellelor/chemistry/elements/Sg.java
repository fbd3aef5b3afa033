package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sg extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Sg() {
		setElementName("Sg");
		setMass(271.0 * SI.amu);
		setAtomicNumber(106);
		setCommonName("Seaborgium");
	}

}
