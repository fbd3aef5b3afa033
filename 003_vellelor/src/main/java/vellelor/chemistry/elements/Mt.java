/*
 * Element preset for Mt whose constructor sets atomic number 109, name Meitnerium, mass 276.0
 * times SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Mt extends Element {
	private static final long serialVersionUID = 1L;

	public Mt() {
		setElementName("Mt");
		setMass(276.0 * SI.amu);
		setAtomicNumber(109);
		setCommonName("Meitnerium");
	}

}
