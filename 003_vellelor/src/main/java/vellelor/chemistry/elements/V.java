package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class V extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public V() {
		setElementName("V");
		setMass(50.942 * SI.amu);
		setAtomicNumber(23);
	}

}
