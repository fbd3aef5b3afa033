package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ru extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Ru() {
		setElementName("Ru");
		setMass(101.07 * SI.amu);
		setAtomicNumber(44);
		setCommonName("Ruthenium");
	}

}
