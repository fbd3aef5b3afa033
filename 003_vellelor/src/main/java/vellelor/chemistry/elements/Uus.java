package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Uus extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Whole-number mass, since no stable isotope exists; scaled by SI.amu.
	 */
	public Uus() {
		setElementName("Uus");
		setMass(294.0 * SI.amu);
		setAtomicNumber(117);
		setCommonName("Ununseptium");
	}

}
