/*
 * Turns left-button drags and wheel turns into camera changes: a Ctrl-drag pans, a plain drag
 * rotates and the wheel moves the third translation value.
 */
package vellelor.render.cameras.mouse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import vellelor.render.cameras.RenderCamera;

public class CameraMouse extends Mouse {
    private RenderCamera camera = null;

    public CameraMouse(RenderCamera camera) {
        this.camera = camera;
    }

    public void leftMouseDragged(MouseEvent e) {
        // prevPoint stays null until the base class records a move or drag, so a drag before that
        // is ignored.
        if (prevPoint == null) {
            return;
        }

        int dx = prevPoint.x-e.getX();
        int dy = prevPoint.y-e.getY();
        if (e.isControlDown())
        {
            // A 50-pixel drag to the left gives dx = 50, which lowers translation[0] by 0.5.
            camera.getViewTranslation()[0] -= dx/100f;
            camera.getViewTranslation()[1] += dy/100f;

        }
        else {
            camera.getViewRotation()[1] += dx;
            camera.getViewRotation()[0] += dy;
        }


        // The view matrix is rebuilt from the changed arrays before update() is called.
        camera.updateViewMatrix();
        camera.update();
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        float delta = (float)e.getWheelRotation();

        camera.getViewTranslation()[2] += delta;

        camera.updateViewMatrix();
        camera.update();
    }
}
