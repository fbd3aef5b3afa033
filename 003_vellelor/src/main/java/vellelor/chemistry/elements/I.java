package vellelor.chemistry.elements;

import iras.chemistry.elements.Element;
import vellelor.units.SI;

public class I extends Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Mass is stored in SI units, scaled from amu by SI.amu.
	 */
	public I() {
		setElementName("I");
		setMass(126.90447 * SI.amu);
		setAtomicNumber(53);
		setCommonName("Iodine");
	}

}
