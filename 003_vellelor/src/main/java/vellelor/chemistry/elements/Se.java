package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Se extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Se() {
		setElementName("Se");
		setMass(78.960 * SI.amu);
		setAtomicNumber(34);
		setCommonName("Selenium");
	}

}
