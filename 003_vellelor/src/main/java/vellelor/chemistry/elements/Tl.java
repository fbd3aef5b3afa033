package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Tl extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Tl() {
		setElementName("Tl");
		setMass(204.3833 * SI.amu);
		setAtomicNumber(81);
		setCommonName("Thallium");
	}

}
