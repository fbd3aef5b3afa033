/*
 * Opens the J3DTest frame, waits for rendering, and reads screen pixels with a Robot. It checks
 * for a magenta inner sphere at the canvas centre and a lit outer sphere around it, compared with
 * the background. It then sends three right-arrow presses to the canvas and checks that the outer
 * sphere's pixel loses green and that the centre changes. It needs a real display.
 */
package iras.j3d.tests;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.j3d.IrasJCanvas3D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class J3DTestTest
{
	/**
	 * Searches depth first and returns the first IrasJCanvas3D; when a child holds a match, the
	 * recursive call runs twice, once to test it and once to return it.
	 */
	private static IrasJCanvas3D find(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof IrasJCanvas3D) return (IrasJCanvas3D) child;
			if (child instanceof Container && find((Container) child) != null) return find((Container) child);
		}
		return null;
	}

	@Test
	void showsBothSpheresAndArrowKeysChangeTransparency() throws Exception
	{
		J3DTest[] frame = new J3DTest[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new J3DTest();
			frame[0].setVisible(true);
		});
		IrasJCanvas3D canvas = find(frame[0].getContentPane());
		// Java 3D draws on its own threads, so the test waits before reading screen pixels.
		Thread.sleep(3000);
		Point p = canvas.getLocationOnScreen();
		int cx = p.x + canvas.getWidth() / 2;
		int cy = p.y + canvas.getHeight() / 2;
		// inner (magenta) sphere in the middle, outer (white) sphere around it, background outside
		int ring = (int) (canvas.getWidth() * 0.15);
		Robot robot = new Robot();
		Color middle = robot.getPixelColor(cx, cy);
		Color outer = robot.getPixelColor(cx + ring, cy);
		Color background = robot.getPixelColor(p.x + 2, p.y + 2);
		assertTrue(middle.getRed() > middle.getGreen() + 20 && middle.getBlue() > middle.getGreen() + 20, middle.toString());
		assertTrue(outer.getGreen() > background.getGreen() + 50, outer + " " + background);

		for (int i = 0; i < 3; i++)
		{
			// Key presses are dispatched to the canvas on the event thread, and their effect on
			// the drawn spheres is checked after a pause.
			SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
		}
		Thread.sleep(1000);
		Color more = robot.getPixelColor(cx + ring, cy);
		// Green at the ring point must drop by more than 30, and the centre pixel must also
		// change.
		assertTrue(more.getGreen() < outer.getGreen() - 30, outer + " " + more);
		assertNotEquals(middle, robot.getPixelColor(cx, cy));
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}
}
