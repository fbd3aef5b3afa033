/*
 * Checks that an ImageModifierList applies its modifiers in list order to a copy of the image and
 * fires its updated event on each change. It also checks that copy() yields modifiers independent
 * of the originals.
 */
package iras.image.precisionimage.modifiers;

import static org.junit.jupiter.api.Assertions.*;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class ImageModifierListTest
{
	@Test
	void modifiersApplyInOrderOnACopy()
	{
		PrecisionImage image = new PrecisionImage(new Dimension(3, 3));
		image.set(0, 0, 2, 2, 2);
		image.set(1, 0, 1, 1, 1);

		ImageModifierList list = new ImageModifierList();
		int[] updates = {0};
		// The counter is an array so the lambda can increment it; three adds plus one setEnabled
		// give the four updates asserted below.
		list.getUpdatedEvent().addListener(e -> updates[0]++);
		ReplaceColorModifier replace = new ReplaceColorModifier();
		replace.getFilter().setsR(1);
		replace.getFilter().setsG(1);
		replace.getFilter().setsB(1);
		replace.getFilter().setdB(4);
		RotationModifier rotation = new RotationModifier();
		rotation.getFilter().setAngle(90);
		list.add(replace);
		list.add(rotation);
		list.add(new NormalizeModifier());
		rotation.setEnabled(true);
		assertEquals(4, updates[0]);

		// apply with a second argument leaves the source untouched, as the pixel at (1, 0) shows;
		// the colour replacement, 90 degree turn and normalization appear only in result.
		PrecisionImage result = list.apply(image, null);
		Pixel p = new Pixel();
		image.get(1, 0, p);
		assertEquals("(1.0, 1.0, 1.0)", p.toString());
		result.get(2, 0, p);
		assertEquals("(127.5, 127.5, 127.5)", p.toString());
		result.get(2, 1, p);
		assertEquals("(0.0, 0.0, 255.0)", p.toString());
		result.get(0, 0, p);
		assertEquals(0, p.b());

		ImageModifierList copy = list.copy();
		((RotationModifier)copy.get(1)).getFilter().setAngle(0);
		assertEquals(90, rotation.getFilter().getAngle());
		copy.get(2).setEnabled(false);
		// Without the normalizer and with angle 0, the one-argument apply changes image itself:
		// pixel (1, 0), which was (1, 1, 1), becomes (0, 0, 4) from the replace settings.
		copy.apply(image);
		image.get(1, 0, p);
		assertEquals("(0.0, 0.0, 4.0)", p.toString());
	}
}
