/*
 * Defines a module whose node is a 3D canvas over a small world: an orange sphere, an axis and a
 * white point light placed at (-200, -200, -400). The module's name, icons and description are
 * fixed strings.
 */
package vellelor.k3d;

import javafx.scene.Node;
import javafx.scene.paint.Color;

import vellelor.k3d.components.K3DCanvas;
import vellelor.k3d.lights.K3DPointLight;
import vellelor.k3d.shapes.K3DAxis;
import vellelor.k3d.shapes.primitives.K3DSphere;
import vellelor.program.modules.Module;

/** A module showing a JavaFX 3D world: drag turns it, the wheel zooms, right-click picks a view. */
public class K3DExampleModule extends Module
{
    public Node createNode()
    {
        K3DSphere sphere = new K3DSphere(40);
        sphere.setColor(Color.ORANGE);
        K3DPointLight light = new K3DPointLight();
        light.setColor(Color.WHITE);
        light.setPosition(-200, -200, -400);
        World world = new World();
        world.getChildren().addAll(sphere.getNode(), new K3DAxis(80, 2).getNode(), light.getNode());
        // Each call builds a new world and canvas, so no node is shared between two returned
        // canvases.
        return new K3DCanvas(world);
    }
    public String getName() { return "World"; }
    public String getIcon32() { return "/vellelor/images/new_32.png"; }
    public String getIcon64() { return "/vellelor/images/new_64.png"; }
    public String getDescription() { return "Shows a 3D world"; }
}
