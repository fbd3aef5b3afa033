package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sb extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Sb() {
		setElementName("Sb");
		setMass(121.760 * SI.amu);
		setAtomicNumber(51);
		setCommonName("Antimony");
	}

}
