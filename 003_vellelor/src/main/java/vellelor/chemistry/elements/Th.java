package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Th extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Th() {
		setElementName("Th");
		setMass(232.04 * SI.amu);
		setAtomicNumber(90);
	}

}
