package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sr extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Sr() {
		setElementName("Sr");
		setMass(87.62 * SI.amu);
		setAtomicNumber(38);
		setCommonName("Strongium");
	}

}
