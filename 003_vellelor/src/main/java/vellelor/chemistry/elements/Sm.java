package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Sm extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Sm() {
		setElementName("Sm");
		setMass(150.36 * SI.amu);
		setAtomicNumber(62);
	}

}
