package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class S extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public S() {
		setElementName("S");
		setMass(32.065 * SI.amu);
		setAtomicNumber(16);
	}

}
