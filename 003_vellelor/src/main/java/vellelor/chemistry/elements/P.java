/*
 * Element preset for P whose constructor sets atomic number 15, name Phosphorus, mass 30.973762
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class P extends Element {
	private static final long serialVersionUID = 1L;

	public P() {
		setElementName("P");
		setMass(30.973762 * SI.amu);
		setAtomicNumber(15);
		setCommonName("Phosphorus");
	}

}
