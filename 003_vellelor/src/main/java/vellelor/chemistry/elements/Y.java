package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Y extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Y () {
		setElementName("Y");
		setMass(88.90585 * SI.amu);
		setAtomicNumber(39);
		setCommonName("Yitrium");
	}

}
