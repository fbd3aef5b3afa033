/*
 * Base type for chemical elements, holding mass, atomic number, ionization, a name used for
 * display and ordering, and a common name that is not serialized. getTypes builds a new list with
 * one instance of each listed subclass and sorts it by name, using an Element instance as the
 * Comparator since comparison depends only on the two arguments. Equality is decided by runtime
 * class alone, so the numeric fields play no part in it. getRomanName joins the name with a
 * roman-numeral suffix derived from the ionization.
 */
package iras.chemistry.elements;

import iras.misc.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vellelor.chemistry.elements.*;

public class Element implements Serializable, Comparator {

	private static final long serialVersionUID = 1L;

	private double mass = 0;

	private int atomicNumber = 0;

	private int ionization = 0;

	private String elementName = "";

	/**
	 * Being transient, the common name is not written out; after deserialization it is null, not
	 * the empty string.
	 */
	private transient String commonName = "";

	/**
	 * A fresh list is built on every call, so callers may change it freely; the order of the add
	 * calls does not matter because of the sort.
	 */
	public static ArrayList<Element> getTypes() {

		ArrayList<Element> elements = new ArrayList<Element>();

		elements.add(new H());
		elements.add(new Li());
		elements.add(new Na());
		elements.add(new K());
		elements.add(new Rb());
		elements.add(new Cs());
		elements.add(new Fr());
		elements.add(new Be());
		elements.add(new Mg());
		elements.add(new Ca());
		elements.add(new Sr());
		elements.add(new Ba());
		elements.add(new Ra());
		elements.add(new Sc());
		elements.add(new Y());
		elements.add(new Ti());
		elements.add(new Zr());
		elements.add(new Hf());
		elements.add(new Rf());
		elements.add(new La());
		elements.add(new Ac());
		elements.add(new V());
		elements.add(new Nb());
		elements.add(new Ta());
		elements.add(new Db());
		elements.add(new Ce());
		elements.add(new Th());
		elements.add(new Cr());
		elements.add(new Mo());
		elements.add(new W());
		elements.add(new Sg());
		elements.add(new Pr());
		elements.add(new Pa());
		elements.add(new Mn());
		elements.add(new Tc());
		elements.add(new Re());
		elements.add(new Bh());
		elements.add(new Nd());
		elements.add(new U());
		elements.add(new Fe());
		elements.add(new Ru());
		elements.add(new Os());
		elements.add(new Hs());
		elements.add(new Pm());
		elements.add(new Np());
		elements.add(new Co());
		elements.add(new Rh());
		elements.add(new Ir());
		elements.add(new Mt());
		elements.add(new Sm());
		elements.add(new Pu());
		elements.add(new Ni());
		elements.add(new Pd());
		elements.add(new Pt());
		elements.add(new Ds());
		elements.add(new Eu());
		elements.add(new Am());
		elements.add(new Cu());
		elements.add(new Ag());
		elements.add(new Au());
		elements.add(new Rg());
		elements.add(new Gd());
		elements.add(new Cm());
		elements.add(new Zn());
		elements.add(new Cd());
		elements.add(new Hg());
		elements.add(new Cn());
		elements.add(new Tb());
		elements.add(new Bk());

		elements.add(new B());
		elements.add(new Al());
		elements.add(new Ga());
		elements.add(new In());
		elements.add(new Tl());
		elements.add(new Uut());
		elements.add(new Dy());
		elements.add(new Cf());
		elements.add(new C());
		elements.add(new Si());
		elements.add(new Ge());
		elements.add(new Sn());
		elements.add(new Pb());
		elements.add(new Fl());
		elements.add(new Ho());
		elements.add(new Es());

		elements.add(new N());
		elements.add(new P());
		elements.add(new As());
		elements.add(new Sb());
		elements.add(new Bi());
		elements.add(new Uup());
		elements.add(new Er());
		elements.add(new Fm());

		elements.add(new O());
		elements.add(new S());
		elements.add(new Se());
		elements.add(new Te());
		elements.add(new Po());
		elements.add(new Lv());
		elements.add(new Tm());
		elements.add(new Md());

		elements.add(new F());
		elements.add(new Cl());
		elements.add(new Br());
		elements.add(new I());
		elements.add(new At());
		elements.add(new Uus());
		elements.add(new Yb());
		elements.add(new No());

		elements.add(new He());
		elements.add(new Ne());
		elements.add(new Ar());
		elements.add(new Kr());
		elements.add(new Xe());
		elements.add(new Rn());
		elements.add(new Uuo());
		elements.add(new Lu());
		elements.add(new Lr());

		// Any instance works as the comparator; String.compareTo is case-sensitive, so "Ba" sorts
		// before "Be" and uppercase letters before lowercase.
		Collections.sort(elements, elements.get(0));
		return elements;
	}

	/**
	 * Two instances of the same subclass are equal even with different mass or ionization, while a
	 * subclass and a plain Element never are.
	 */
	public boolean equals(Object o) {
		if (o != null && o.getClass() == this.getClass())
			return true;
		return false;
	}

	public double getMass() {
		return mass;
	}

	public void setMass(double mass) {
		this.mass = mass;
	}

	public int getAtomicNumber() {
		return atomicNumber;
	}

	public void setAtomicNumber(int atomicNumber) {
		this.atomicNumber = atomicNumber;
	}

	public int getIonization() {
		return ionization;
	}

	public void setIonization(int ionization) {
		this.ionization = ionization;
	}

	public String getElementName() {
		return elementName;
	}

	protected final void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String toString() {
		return this.getElementName();
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getRomanName() {
		int ionization = this.getIonization();
		// Negative ionization is clamped to 0, and the numeral is one more than the ionization: 0
		// passes 1 to toRoman, 2 passes 3.
		if (ionization < 0)
			ionization = 0;
		String roman = NumberUtils.toRoman(ionization + 1);
		String sString = this.getElementName() + roman;
		return sString;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Arguments that are not Elements make the casts throw ClassCastException.
		Element e1 = (Element) o1;
		Element e2 = (Element) o2;
		return e1.getElementName().compareTo(e2.getElementName());
	}
}
