/*
 * Placeholder element named "NULL" with zero mass and zero atomic number.
 */
package iras.chemistry.elements;

public class NullElement extends Element {

	private static final long serialVersionUID = 1L;

	public NullElement() {
		super();
		this.setElementName("NULL");
		this.setMass(0);
		this.setAtomicNumber(0);
	}
}
