package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Zn extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Zn() {
		setElementName("Zn");
		setMass(65.39 * SI.amu);
		setAtomicNumber(30);
	}

}
