package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Tc extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Tc() {
		setElementName("Tc");
		setMass(98.0 * SI.amu);
		setAtomicNumber(43);
		setCommonName("Technetium");
	}

}
