package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Yb extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Yb() {
		setElementName("Yb");
		setMass(173.04 * SI.amu);
		setAtomicNumber(70);
	}

}
