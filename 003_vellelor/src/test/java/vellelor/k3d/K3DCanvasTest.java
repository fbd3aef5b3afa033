/*
 * Builds one small 3D world and checks the single-view canvas and the multi-view group canvas on
 * real stages. Scene-graph work is wrapped in fx(...), which returns the block's value to the
 * test, and fixed sleeps let the view render before pixels or text fields are read. The first test
 * covers the rendered colour, the coordinates read under a robot-moved mouse, and the camera
 * turned by the context menu and by dragging. The second selects a view by pressing on it and
 * toggles maximisation. Platform.startup in start must run before any fx call.
 */
package vellelor.k3d;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;
import static vellelor.Fx.mouse;


import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.components.KoDoubleField;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.components.CameraPane;
import vellelor.k3d.components.K3DCanvas;
import vellelor.k3d.components.K3DGroupCanvas;
import vellelor.k3d.lights.K3DAmbientLight;
import vellelor.k3d.lights.K3DPointLight;
import vellelor.k3d.shapes.K3DAxis;
import vellelor.k3d.shapes.primitives.K3DBox;
import vellelor.k3d.shapes.primitives.K3DPlane;
import vellelor.k3d.shapes.primitives.K3DPointCloud;
import vellelor.k3d.shapes.primitives.K3DSphere;
import vellelor.math.util.KoPoint3D;

class K3DCanvasTest {

	/**
	 * The Prism properties are set before Platform.startup because the toolkit reads them when it
	 * starts. Platform.startup may only be called once per JVM.
	 */
	@BeforeAll
	static void start() {
		// JavaFX 3D needs the OpenGL pipeline (Mesa under Xvfb)
		System.setProperty("prism.order", "es2");
		System.setProperty("prism.forceGPU", "true");
		Platform.startup(() -> {});
	}

	/**
	 * Returns a new world for each canvas: a red sphere, a box at x = -120 and a plane at x = 120
	 * beside it, one cloud point at y = 80, an axis, a white point light at z = -500 and a dim
	 * ambient light.
	 */
	static World world() {
		World w = new World();
		K3DSphere sphere = new K3DSphere(40);
		sphere.setColor(Color.RED);
		K3DBox box = new K3DBox(30, 30, 30);
		box.getTranslation().setX(-120);
		K3DPlane plane = new K3DPlane(50, 50);
		plane.getTranslation().setX(120);
		K3DPointCloud cloud = new K3DPointCloud();
		cloud.getGeometry().getPoints().add(new KoPoint3D(0, 80, 0));
		// The point goes straight into the geometry, so rebuild is called before the cloud's node
		// joins the world.
		cloud.rebuild();
		K3DPointLight light = new K3DPointLight();
		light.setColor(Color.WHITE);
		light.setPosition(0, 0, -500);
		K3DAmbientLight ambient = new K3DAmbientLight();
		ambient.setColor(Color.gray(0.2));
		w.getChildren().addAll(sphere.getNode(), box.getNode(), plane.getNode(), cloud.getNode(),
				new K3DAxis(60, 2).getNode(), light.getNode(), ambient.getNode());
		return w;
	}

	@Test
	void canvasShowsTheWorldTurnsAndReadsCoordinates() throws Exception {
		K3DCanvas canvas = fx(() -> {
			K3DCanvas c = new K3DCanvas(world());
			Stage stage = new Stage();
			stage.setScene(new Scene(c, 400, 400));
			stage.setX(0);
			stage.setY(0);
			stage.show();
			return c;
		});
		// Waits for the shown stage to produce its first frame.
		Thread.sleep(500);
		K3DCamera camera = canvas.getCamera();
		// In the 400x400 view, pixel (200, 180) lies just above the centre. Strong red with little
		// green there shows the sphere both covers it and is lit.
		Color middle = fx(() -> camera.getSnapShot(null).getPixelReader().getColor(200, 180));
		assertTrue(middle.getRed() > 0.5 && middle.getGreen() < 0.2, "lit red sphere in the middle: " + middle);

		// the mouse over the view reads the point under it on the plane through the origin
		Bounds b = fx(() -> canvas.getCameraPanel().localToScreen(canvas.getCameraPanel().getBoundsInLocal()));
		fx(() -> {
			new Robot().mouseMove(b.getCenterX() + 40, b.getCenterY() - 30);
			return null;
		});
		Thread.sleep(500);
		double[] xy = fx(() -> {
			// The first two text fields in the bottom bar are taken as the x and y under the
			// cursor, in lookupAll order.
			Object[] f = canvas.getBottom().lookupAll(".text-field").toArray();
			return new double[] { ((KoDoubleField) f[0]).getValue(), ((KoDoubleField) f[1]).getValue() };
		});
		assertTrue(xy[0] > 0 && xy[1] > 0, "right of and above the middle: " + xy[0] + ", " + xy[1]);
		// moved 20 up, the camera reads 20 higher at the same place of the view
		fx(() -> {
			// After the camera moves to y = -20, the mouse is nudged one pixel aside and then
			// brought back. This makes a fresh move event at the original spot, so the readout is
			// refreshed.
			camera.yTransProperty().set(-20);
			new Robot().mouseMove(b.getCenterX() + 41, b.getCenterY() - 30);
			return null;
		});
		Thread.sleep(300);
		fx(() -> {
			new Robot().mouseMove(b.getCenterX() + 40, b.getCenterY() - 30);
			return null;
		});
		Thread.sleep(500);
		double y = fx(() -> ((KoDoubleField) canvas.getBottom().lookupAll(".text-field").toArray()[1]).getValue());
		// The same screen spot must now read 20 more in y, within half a unit.
		assertEquals(xy[1] + 20, y, 0.5);

		// the right-click menu's views turn the camera; dragging frees it again
		CameraPane pane = canvas.getCameraPanel();
		// The first context-menu item is a submenu of preset views. Firing its Top entry must set
		// x rotation to -90 and name the view Top.
		fx(() -> {
			((Menu) pane.getMenu().getItems().get(0)).getItems().stream().filter(i -> i.getText().equals("Top")).findFirst().get().fire();
			return null;
		});
		assertEquals(-90, camera.xRotProperty().get());
		assertEquals("Top", camera.viewProperty().get().toString());
		fx(() -> {
			// A synthetic 50 px drag to the right is expected to leave y rotation at -10 and to
			// reset the view name to FREE_VIEW.
			Event.fireEvent(pane, mouse(MouseEvent.MOUSE_PRESSED, 100, 100));
			Event.fireEvent(pane, mouse(MouseEvent.MOUSE_DRAGGED, 150, 100));
			return null;
		});
		assertEquals(-10, camera.yRotProperty().get(), 1e-9);
		assertEquals(K3DCamera.FREE_VIEW, camera.viewProperty().get());
	}

	@Test
	void groupCanvasSelectsAndMaximizesAView() throws Exception {
		K3DGroupCanvas group = fx(() -> {
			K3DGroupCanvas g = new K3DGroupCanvas(world());
			Stage stage = new Stage();
			stage.setScene(new Scene(g, 400, 400));
			stage.show();
			return g;
		});
		// A one-element array lets the listener lambda record the event source, since captured
		// locals must be effectively final.
		Object[] selected = { null };
		group.getSelectedEvent().addListener(e -> selected[0] = e.getSource());
		// The second CameraPane found is the top view, as its x rotation of -90 confirms below.
		CameraPane top = fx(() -> (CameraPane) group.lookupAll("CameraPane").toArray()[1]);
		fx(() -> {
			Event.fireEvent(top, mouse(MouseEvent.MOUSE_PRESSED, 10, 10));
			return null;
		});
		assertSame(top, group.getSelectedPanel());
		assertSame(top.getCamera(), selected[0]);
		assertEquals(-90, top.getCamera().xRotProperty().get());
		fx(() -> {
			// maximize acts as a toggle. The first call puts the selected panel alone in the
			// centre, and the second call puts the centre back to something else.
			group.maximize();
			return null;
		});
		assertSame(top, group.getCenter());
		fx(() -> {
			group.maximize();
			return null;
		});
		assertNotSame(top, group.getCenter());
	}
}
