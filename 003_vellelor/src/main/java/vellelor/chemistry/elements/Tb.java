package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Tb extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Tb() {
		setElementName("Tb");
		setMass(158.93 * SI.amu);
		setAtomicNumber(65);
	}

}
