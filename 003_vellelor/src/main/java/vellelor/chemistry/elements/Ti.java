package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ti extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Ti() {
		setElementName("Ti");
		setMass(47.867 * SI.amu);
		setAtomicNumber(22);
	}

}
