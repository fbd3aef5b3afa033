package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sn extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Sn() {
		setElementName("Sn");
		setMass(118.710 * SI.amu);
		setAtomicNumber(50);
		setCommonName("Tin");
	}

}
