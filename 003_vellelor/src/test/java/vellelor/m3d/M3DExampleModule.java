/*
 * Defines a module that shows a torus under a directional light, rendered by the shared universe
 * into an ImageView. A perspective camera bound to the universe fills that view, and its image
 * size follows the pane's size. A camera tool box handles every input event that reaches the pane.
 */
package vellelor.m3d;

import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.input.InputEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

import vellelor.m3d.cameras.PerspectiveCamera;
import vellelor.m3d.cameras.tools.CameraToolBox;
import vellelor.m3d.lights.M3DDirectionalLight;
import vellelor.m3d.shapes.M3DTorus;
import vellelor.program.modules.Module;

/** A module showing a jMonkeyEngine scene rendered offscreen into an ImageView; drag turns the camera. */
public class M3DExampleModule extends Module
{
    public Node createNode()
    {
        M3DUniverse universe = M3DFactory.getUniverse();
        universe.start();
        M3DTorus torus = new M3DTorus();
        torus.colorProperty().set(Color.ORANGE);
        torus.solidProperty().set(true);
        universe.add(torus.getGeometry());
        M3DDirectionalLight light = new M3DDirectionalLight(-1, -1, 1);
        // The light goes through the universe's queue, because changes to the jMonkeyEngine scene
        // graph belong on its render thread.
        universe.enqueue(() -> universe.getWorldNode().addLight(light.getLight()));

        PerspectiveCamera camera = new PerspectiveCamera();
        camera.zTransProperty().set(-40);
        camera.bind(universe);
        ImageView view = new ImageView();
        // An unmanaged image view doesn't count toward the pane's size, so the pane can shrink
        // below the current image.
        view.setManaged(false);
        camera.addImageView(view);
        StackPane pane = new StackPane(view);
        // Keeps the laid-out size, and so the image size set from it, at least 1 by 1.
        pane.setMinSize(1, 1);
        // intValue truncates, so a width of 640.7 gives a 640-pixel image.
        pane.widthProperty().addListener((o, a, w) -> camera.imageWidthProperty().set(w.intValue()));
        pane.heightProperty().addListener((o, a, h) -> camera.imageHeightProperty().set(h.intValue()));
        CameraToolBox tools = new CameraToolBox();
        // Every tool gets the camera, and the tool box itself handles all input events on the
        // pane.
        tools.getTools().forEach(t -> t.setCurrentCamera(camera));
        pane.addEventHandler(InputEvent.ANY, tools);
        return pane;
    }
    public String getName() { return "Scene"; }
    public String getIcon32() { return "/vellelor/images/new_32.png"; }
    public String getIcon64() { return "/vellelor/images/new_64.png"; }
    public String getDescription() { return "Shows a jMonkeyEngine scene"; }
}
