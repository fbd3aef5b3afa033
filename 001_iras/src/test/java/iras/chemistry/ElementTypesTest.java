/*
 * Checks that Element.getTypes yields exactly one element for each atomic number from 1 to 118,
 * with no duplicates. It also checks iron's symbol, its mass in atomic mass units, and its
 * Roman-numeral ion name.
 */
package iras.chemistry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iras.chemistry.elements.Element;
import iras.units.SI;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class ElementTypesTest
{
	@Test
	void listsAllElements()
	{
		ArrayList<Element> types = Element.getTypes();
		assertEquals(118, types.size());
		HashSet<Integer> numbers = new HashSet<Integer>();
		for(Element e : types)
			numbers.add(e.getAtomicNumber());
		assertEquals(118, numbers.size());
		assertEquals(1, (int) numbers.stream().min(Integer::compare).get());
		assertEquals(118, (int) numbers.stream().max(Integer::compare).get());

		Element fe = types.stream().filter(e -> e.getAtomicNumber() == 26).findFirst().get();
		assertEquals("Fe", fe.getElementName());
		assertEquals(55.845, fe.getMass() / SI.amu, 0.01);
		// Ionisation 13 gives FeXIV, so the numeral shown is the ionisation plus one.
		fe.setIonization(13);
		assertEquals("FeXIV", fe.getRomanName());
	}
}
