/*
 * Tests the jME-backed 3D layer, where shapes, lights and a perspective camera attach to one
 * shared universe that renders on its own thread and delivers frames to a JavaFX ImageView. The
 * universe starts once after the JavaFX toolkit and is disposed after all tests, so both tests
 * work in the same world. Changes made from the test thread reach jME through the render queue.
 * For that reason sync waits on an enqueued no-op before jME state is read, and centre polls the
 * view until a frame arrives.
 */
package vellelor.m3d;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;
import static vellelor.Fx.mouse;

import iras.misc.ObjectCloner;

import java.util.concurrent.CountDownLatch;

import com.jme3.bounding.BoundingBox;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer.Type;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.components.KoDoubleField;
import vellelor.m3d.cameras.PerspectiveCamera;
import vellelor.m3d.cameras.tools.CameraToolBox;
import vellelor.m3d.cameras.tools.MoveCameraTool;
import vellelor.m3d.lights.M3DDirectionalLight;
import vellelor.m3d.lights.M3DPointLight;
import vellelor.m3d.shapes.M3DBox;
import vellelor.m3d.shapes.M3DPath;
import vellelor.m3d.shapes.M3DPlane;
import vellelor.m3d.shapes.M3DPoints;
import vellelor.m3d.shapes.M3DShape;
import vellelor.m3d.shapes.M3DTorus;
import vellelor.m3d.shapes.panels.PlanePanel;
import vellelor.math.util.KoPoint3D;

class M3DSceneTest {

	/**
	 * One universe for the whole class, taken from the factory when the class loads.
	 */
	static M3DUniverse universe = M3DFactory.getUniverse();

	@BeforeAll
	static void start() {
		Platform.startup(() -> {});
		universe.start();
	}

	@AfterAll
	static void stop() {
		universe.dispose();
	}

	/** Waits until the render thread has run everything queued before. */
	static void sync() throws Exception {
		// The no-op's future completes only when the render thread reaches it, and get blocks
		// until then.
		universe.getApp().enqueue(() -> null).get();
	}

	/**
	 * Makes up to 50 tries 100 ms apart, about five seconds in all, reading pixel (32, 24), the
	 * middle of the 64x48 frames. It returns null if no frame with an opaque centre appears, which
	 * makes the caller's checks fail.
	 */
	static Color centre(ImageView view) throws Exception {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			Color c = fx(() -> view.getImage() == null ? null : view.getImage().getPixelReader().getColor(32, 24));
			if (c != null && c.getOpacity() > 0) return c;
		}
		return null;
	}

	/**
	 * Counts from zero over KoDoubleFields only, skipping other text fields. If there are not
	 * enough of them, Optional.get throws NoSuchElementException.
	 */
	static KoDoubleField field(Parent p, int n) {
		return (KoDoubleField) p.lookupAll(".text-field").stream().filter(f -> f instanceof KoDoubleField).skip(n).findFirst().get();
	}

	/**
	 * The text is committed by a released ENTER key, the event the fields react to in these tests.
	 */
	static void enter(KoDoubleField f, String text) throws Exception {
		fx(() -> {
			f.setText(text);
			f.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return null;
		});
	}

	@Test
	void sceneIsLitAndTheMoveToolShiftsTheCamera() throws Exception {
		M3DBox box = new M3DBox();
		box.colorProperty().set(Color.RED);
		box.solidProperty().set(true);
		universe.add(box.getGeometry());
		// the light shines along +z onto the face the camera sees
		M3DDirectionalLight light = new M3DDirectionalLight(0, 0, 1);
		// Adding the light to the world node is queued to the render thread instead of being done
		// from the test thread.
		universe.enqueue(() -> universe.getWorldNode().addLight(light.getLight()));

		PerspectiveCamera camera = new PerspectiveCamera();
		camera.zTransProperty().set(-40);
		camera.backgroundColorProperty().set(Color.BLUE);
		camera.bind(universe);
		// Small frames keep rendering cheap, and centre() reads their middle pixel.
		camera.imageWidthProperty().set(64);
		camera.imageHeightProperty().set(48);
		ImageView view = fx(() -> new ImageView());
		camera.addImageView(view);

		Color c = centre(view);
		// A red centre with no blue shows that the box, not the blue background, fills the middle
		// and is lit.
		assertTrue(c.getRed() > 0.8 && c.getBlue() < 0.1, "lit red box in the middle: " + c);

		CameraToolBox tools = new CameraToolBox();
		MoveCameraTool move = (MoveCameraTool) tools.getTool(MoveCameraTool.class);
		move.setCurrentCamera(camera);
		tools.selectTool(move);
		// A 100 px drag to the right is expected to move the camera to x = -10, that is -0.1 units
		// per pixel.
		tools.handle(mouse(MouseEvent.MOUSE_PRESSED, 100, 100));
		tools.handle(mouse(MouseEvent.MOUSE_DRAGGED, 200, 100));
		assertEquals(-10, camera.xTransProperty().get(), 1e-9);
		// The property changes at once, but the jME camera's location only changes after the
		// render thread runs the queued update, so sync comes first.
		sync();
		assertEquals(-10, camera.getCamera().getLocation().x, 1e-4);
		Thread.sleep(500);
		c = centre(view);
		// Once blue dominates the centre, the box has left the middle of the view.
		assertTrue(c.getBlue() > 0.8 && c.getRed() < 0.1, "the box moved out of the middle: " + c);

		// the light's panel edits it live
		Parent panel = fx(() -> light.getPanel());
		// The second number field is taken as the direction's y. Entering -1 turns (0, 0, 1) into
		// (0, -1, 1), which the light holds normalised, about (0, -0.707, 0.707).
		enter(field(panel, 1), "-1");
		sync();
		assertEquals(new Vector3f(0, -1, 1).normalizeLocal(), light.getLight().getDirection());

		// frames made while the JavaFX thread is busy, first of the old size and then of a new one, are not lost
		CountDownLatch busy = new CountDownLatch(1);
		// A queued task blocks the JavaFX thread on the latch. Meanwhile one frame renders at
		// width 64, then the width changes to 80. After release, the view must still show a frame
		// with an opaque centre; pixel (32, 24) lies inside both sizes.
		Platform.runLater(() -> { try { busy.await(); } catch (InterruptedException e) { } });
		universe.render();
		Thread.sleep(500);
		camera.imageWidthProperty().set(80);
		Thread.sleep(500);
		busy.countDown();
		assertNotNull(centre(view), "the resized view shows the scene");
		// Unbinding and then syncing removes this camera from the shared universe before the other
		// test runs.
		camera.unBind(universe);
		sync();
	}

	@Test
	void shapesAndLightsTakeTheirSettings() throws Exception {
		M3DPointLight point = new M3DPointLight(1, 2, 3);
		// a switched off light stays dark through a colour change and being read back
		point.onProperty().set(false);
		point.colorProperty().set(Color.RED);
		// The light is switched off before it turns red, so both it and its deep copy are expected
		// to report black to jME.
		M3DPointLight copy = (M3DPointLight) ObjectCloner.deepCopy(point);
		M3DPath path = new M3DPath();
		M3DPoints points = new M3DPoints();
		points.getVertices().add(new KoPoint3D(10, 0, 0));
		points.getColors().add(Color.RED);
		points.getSelectedList().add(0);
		points.sizeProperty().set(5);
		M3DTorus torus = new M3DTorus();
		torus.phiMaxProperty().set(180);
		M3DBox box = new M3DBox();
		M3DPlane plane = new M3DPlane(4, 6);
		// Lets queued updates from the shapes and lights reach jME before their meshes and lights
		// are read.
		sync();
		assertEquals(new Vector3f(1, 2, 3), point.getLight().getPosition());
		assertEquals(ColorRGBA.Black, point.getLight().getColor());
		assertEquals(ColorRGBA.Black, copy.getLight().getColor());
		// the selected point shows the selection colour and its bound follows it
		assertEquals(Color.LIGHTGREEN.getGreen(), points.getMesh().getFloatBuffer(Type.Color).get(1), 1e-6);
		// The one point sits at (10, 0, 0), so the bound's centre is at x = 10.
		assertEquals(10, ((BoundingBox) points.getMesh().getBound()).getCenter().x, 1e-6);
		// a half torus reaches all the way round to its end angle
		assertEquals(10, ((BoundingBox) torus.getMesh().getBound()).getXExtent(), 1e-4);
		assertEquals(Mesh.Mode.LineStrip, path.getMesh().getMode());
		// The size of 5 reaches the material's PointSize parameter as a Float.
		assertEquals(5f, (Float) points.getMaterial().getParam("PointSize").getValue());

		// the box's panel: its fields after the shape's two are width, height and depth
		Parent boxPanel = fx(() -> (Parent) box.getPanel());
		// Field index 2 is the width. Entering 3 must leave a bound with half-width 1.5.
		enter(field(boxPanel, 2), "3");
		sync();
		assertEquals(3, box.widthProperty().get());
		// The bound is updated and read on the render thread, and the future's value is returned
		// to the test.
		float halfWidth = universe.getApp().enqueue(() -> {
			box.getMesh().updateBound();
			return ((BoundingBox) box.getMesh().getBound()).getXExtent();
		}).get();
		assertEquals(1.5f, halfWidth, 1e-5);

		Node planePanel = fx(() -> plane.getPanel());
		assertTrue(planePanel instanceof PlanePanel);
		// The plane was built 4 by 6, and its third number field shows the 6 with four decimals.
		assertEquals("6.0000", field((Parent) planePanel, 2).getText());

		// the factory makes every type the shapes name
		for (String type : new String[] { M3DShape.PLANE_TYPE, M3DShape.PATH_TYPE, M3DShape.POINTS_TYPE })
			assertEquals(type, M3DShape.create(type).getType());
	}
}
