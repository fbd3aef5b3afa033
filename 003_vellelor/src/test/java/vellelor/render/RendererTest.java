/*
 * Tests of the CPU volume renderer's ray cast, the render camera's mouse handling and the render
 * grid's mapping between cells and positions. Fog has density 1 everywhere, so a summed cast
 * counts its samples.
 */
package vellelor.render;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

import org.junit.jupiter.api.Test;

import vellelor.render.cameras.RenderCamera;
import vellelor.render.cpu.Renderer;
import vellelor.render.grid.RenderGrid;
import vellelor.util.KoBounds;

class RendererTest {

	/** A volume of density one everywhere. */
	static class Fog extends Renderer {
		private static final long serialVersionUID = 1L;
		public double get(double x, double y, double z) { return 1; }
	}

	@Test
	void castSumsTheVolumeAlongTheCameraRay() {
		Fog r = new Fog();
		// the camera sits at z = 5 looking through the unit box; steps of 1/16 over its depth 2
		assertEquals(33, r.cast(32, 32, 64, 16));
		assertEquals(0, r.cast(0, 0, 64, 16), "the corner ray misses the box");
		r.setUseRange(true);
		r.setMinRange(new Point3d(0, 0, 0));
		r.setMaxRange(new Point3d(15, 15, 7.5));
		// Limiting the range leaves 17 samples: 16 in the near half and 1 on the middle plane.
		assertEquals(17, r.cast(32, 32, 64, 16), "the near half and its middle plane");
		r.setUseRange(false);
		r.setAverage(true);
		// With averaging on, the expected result is 16.5, half the plain sum of 33.
		assertEquals(16.5, r.cast(32, 32, 64, 16), 1e-9);
	}

	@Test
	void cameraMouseTurnsAndMovesTheCamera() {
		RenderCamera camera = new RenderCamera();
		int[] events = { 0 };
		camera.getCameraEvent().addListener(e -> events[0]++);
		JPanel panel = new JPanel();
		// A plain move to (10, 10) marks where the drag starts.
		camera.getMouse().mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
		camera.getMouse().mouseDragged(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, 10, 0, false));
		// A 30-pixel drag to the right turns the y rotation by -30 degrees and fires one camera
		// event.
		assertEquals(-30, camera.getViewRotation()[1]);
		assertEquals(1, events[0]);
		float[] m = camera.getViewMatrix();
		// The first matrix entry is cos 30 degrees, about 0.866, as expected for a turn about y.
		assertEquals(Math.cos(Math.toRadians(30)), m[0], 1e-6);
		camera.getMouse().mouseDragged(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0,
				InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 40, 60, 0, false));
		// A control-drag 50 pixels down moves the view by -0.5 in y, which is 0.01 per pixel.
		assertEquals(-0.5f, camera.getViewTranslation()[1]);

		// a drag that comes before any plain move only marks where it starts
		RenderCamera fresh = new RenderCamera();
		fresh.getMouse().mouseDragged(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, 10, 0, false));
		assertEquals(0, fresh.getViewRotation()[1]);
	}

	@Test
	void gridMapsPositionsToCells() {
		KoBounds b = new KoBounds();
		b.xMinProperty().set(-1); b.xMaxProperty().set(1);
		b.yMinProperty().set(-1); b.yMaxProperty().set(1);
		b.zMinProperty().set(0); b.zMaxProperty().set(4);
		// With 4 cells per axis, the cell sizes are 0.5 in x and y and 1 in z.
		RenderGrid g = new RenderGrid(b, 4);
		Point3f p = g.getPosition(1, 2, 3);
		// Cell centres: x = -1 + 1.5 * 0.5 = -0.25, y = -1 + 2.5 * 0.5 = 0.25 and z = 3.5 * 1 =
		// 3.5.
		assertEquals(new Point3f(-0.25f, 0.25f, 3.5f), p);
		assertArrayEquals(new int[] { 1, 2, 3 }, g.getIndex(p));
		// The linear index is x + 4y + 16z = 1 + 8 + 48 = 57.
		assertEquals(3 * 16 + 2 * 4 + 1, g.getLinearIndex(1, 2, 3));
		// x = 4 is past the last cell, so the index is -1.
		assertEquals(-1, g.getLinearIndex(4, 0, 0));
	}
}
