package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ta extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Ta() {
		setElementName("Ta");
		setMass(180.95 * SI.amu);
		setAtomicNumber(73);
	}

}
