package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Tm extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Tm() {
		setElementName("Tm");
		setMass(168.93 * SI.amu);
		setAtomicNumber(69);
	}

}
