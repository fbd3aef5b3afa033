package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Xe extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Xe() {
		setElementName("Xe");
		setMass(131.29 * SI.amu);
		setAtomicNumber(54);
	}

}
