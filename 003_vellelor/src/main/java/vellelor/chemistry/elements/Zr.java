package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Zr extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Zr() {
		setElementName("Zr");
		setMass(91.224 * SI.amu);
		setAtomicNumber(40);
		setCommonName("Zirconium");
	}

}
