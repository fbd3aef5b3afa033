/*
 * Element preset for Ne whose constructor sets atomic number 10, name Neon, mass 20.1797 times
 * SI.amu.
 */
package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class Ne extends Element {
	private static final long serialVersionUID = 1L;

	public Ne() {
		setElementName("Ne");
		setMass(20.1797 * SI.amu);
		setAtomicNumber(10);
		setCommonName("Neon");
	}

}
