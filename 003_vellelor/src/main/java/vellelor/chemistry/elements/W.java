package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class W extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public W() {
		setElementName("W");
		setMass(183.84 * SI.amu);
		setAtomicNumber(74);
	}

}
