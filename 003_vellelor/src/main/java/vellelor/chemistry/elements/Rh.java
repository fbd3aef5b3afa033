package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Rh extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Rh() {
		setElementName("Rh");
		setMass(102.9055 * SI.amu);
		setAtomicNumber(45);
		setCommonName("Rhodium");
	}

}
