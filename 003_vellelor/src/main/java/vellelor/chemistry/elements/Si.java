package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Si extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is in atomic mass units, scaled by SI.amu.
	 */
	public Si() {
		setElementName("Si");
		setMass(28.086 * SI.amu);
		setAtomicNumber(14);
	}

}
