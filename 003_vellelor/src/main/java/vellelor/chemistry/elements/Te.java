package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Te extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Te() {
		setElementName("Te");
		setMass(127.60 * SI.amu);
		setAtomicNumber(52);
		setCommonName("Tellurium");
	}

}
