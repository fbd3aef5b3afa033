package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sc extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Sc() {
		setElementName("Sc");
		setMass(44.955912 * SI.amu);
		setAtomicNumber(21);
		setCommonName("Scandium");
	}

}
