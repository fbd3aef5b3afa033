package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class U extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public U() {
		setElementName("U");
		setMass(238.03 * SI.amu);
		setAtomicNumber(92);
	}

}
