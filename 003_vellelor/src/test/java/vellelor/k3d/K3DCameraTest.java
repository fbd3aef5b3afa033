/*
 * Renders a white box under a lime ambient light through a K3DCamera and checks snapshot pixels as
 * the camera changes. The camera is edited by its properties panel, by the move and zoom tools of
 * a CameraToolBox, and by a switch to an orthogonal projection. A second camera on the same world
 * is checked too, and a box read back from a deep copy is checked for a rebuilt node and mesh.
 */
package vellelor.k3d;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;
import static vellelor.Fx.mouse;

import iras.misc.ObjectCloner;

import javafx.application.Platform;
import javafx.scene.ParallelCamera;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.components.KoDoubleField;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.components.CameraPropertiesPanel;
import vellelor.k3d.cameras.projections.OrthogonalProjection;
import vellelor.k3d.cameras.tools.CameraTool;
import vellelor.k3d.cameras.tools.CameraToolBox;
import vellelor.k3d.cameras.tools.MoveCameraTool;
import vellelor.k3d.cameras.tools.ZoomCameraTool;
import vellelor.k3d.lights.K3DAmbientLight;
import vellelor.k3d.shapes.primitives.K3DBox;

class K3DCameraTest {

	@BeforeAll
	static void start() {
		// These pipeline settings are read when the runtime starts, so they are set before
		// startup.
		System.setProperty("prism.order", "es2");
		System.setProperty("prism.forceGPU", "true");
		Platform.startup(() -> {});
	}

	@Test
	void snapshotsFollowProjectionPanelAndTools() throws Exception {
		World world = new World();
		K3DBox box = new K3DBox(100, 100, 100);
		box.setColor(Color.WHITE);
		K3DAmbientLight light = new K3DAmbientLight();
		light.setColor(Color.LIME);
		// Lit only by lime ambient light, the white box shows as lime.
		world.getChildren().addAll(box.getNode(), light.getNode());
		K3DCamera camera = fx(() -> {
			K3DCamera c = new K3DCamera(world, 200, 100);
			c.attach();
			c.backgroundColorProperty().set(Color.BLACK);
			return c;
		});

		WritableImage shot = fx(() -> camera.getSnapShot(null));
		assertEquals(200, shot.getWidth());
		assertEquals(100, shot.getHeight());
		// The centre pixel is on the box; the pixel two in from the left edge is background.
		assertEquals(Color.LIME, shot.getPixelReader().getColor(100, 50));
		assertEquals(Color.BLACK, shot.getPixelReader().getColor(2, 50));

		// the panel edits the camera: moving it 500 to the right leaves the middle empty
		CameraPropertiesPanel panel = fx(() -> {
			CameraPropertiesPanel p = new CameraPropertiesPanel();
			p.setCamera(camera);
			return p;
		});
		fx(() -> {
			// The panel's fourth text field is the x position.
			KoDoubleField xPos = (KoDoubleField) panel.lookupAll(".text-field").toArray()[3];
			xPos.setText("500");
			xPos.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return null;
		});
		assertEquals(500, camera.xTransProperty().get());
		assertEquals(Color.BLACK, fx(() -> camera.getSnapShot(shot)).getPixelReader().getColor(100, 50));

		// the toolbox's move tool drags the camera back
		CameraToolBox tools = new CameraToolBox();
		// The toolbox holds a zoom tool as well as the move tool.
		assertNotNull(tools.getTool(ZoomCameraTool.class));
		CameraTool move = tools.getTool(MoveCameraTool.class);
		move.setCamera(camera);
		move.handle(mouse(MouseEvent.MOUSE_PRESSED, 0, 0));
		// A 1250-pixel drag to the right brings x from 500 back to 0, which is 0.4 units per pixel
		// in this setup; dragging right lowers x.
		move.handle(mouse(MouseEvent.MOUSE_DRAGGED, 1250, 0));
		assertEquals(0, camera.xTransProperty().get(), 1e-9);
		assertEquals(Color.LIME, fx(() -> camera.getSnapShot(shot)).getPixelReader().getColor(100, 50));

		// another camera's snapshot of the world shown in this camera's scene is lit by the world's light too
		K3DCamera other = fx(() -> new K3DCamera(world, 200, 100));
		assertEquals(Color.LIME, fx(() -> other.getSnapShot(null)).getPixelReader().getColor(100, 50));

		// an orthogonal projection swaps the camera of scene and snapshots
		fx(() -> {
			camera.projectionProperty().set(new OrthogonalProjection());
			return null;
		});
		// The scene now uses a ParallelCamera, and the node holds just one camera, so the old
		// camera was replaced rather than added to.
		assertTrue(camera.getScene().getCamera() instanceof ParallelCamera);
		assertEquals(1, camera.getNode().getChildren().filtered(n -> n instanceof javafx.scene.Camera).size());
		assertEquals(Color.LIME, fx(() -> camera.getSnapShot(shot)).getPixelReader().getColor(100, 50));

		// the zoom tool's plain drag moves the camera along its depth only
		CameraTool zoom = tools.getTool(ZoomCameraTool.class);
		zoom.setCamera(camera);
		double z = camera.zTransProperty().get();
		zoom.handle(mouse(MouseEvent.MOUSE_PRESSED, 0, 0));
		zoom.handle(mouse(MouseEvent.MOUSE_DRAGGED, 100, 0));
		assertEquals(0, camera.xTransProperty().get(), 1e-9);
		// A 100-pixel drag to the right adds 100 to z and leaves x at 0.
		assertEquals(z + 100, camera.zTransProperty().get(), 1e-9);
	}

	@Test
	void aShapeReadBackHasItsNodeAndMesh() throws Exception {
		K3DBox box = (K3DBox) ObjectCloner.deepCopy(new K3DBox(10, 10, 10));
		// After the round trip through serialization, the copy has a node that follows setScaleX
		// and a mesh that is not empty.
		box.setScaleX(2);
		assertEquals(2, box.getNode().getScaleX());
		assertNotEquals(0, ((TriangleMesh) ((MeshView) box.getNode().getChildren().get(0)).getMesh()).getPoints().size());
	}
}
