/*
 * Turns mouse input into camera moves. A left drag rotates, or pans while Ctrl is held, and the
 * wheel moves along z. Each handler edits the camera's arrays in place, then rebuilds the matrix
 * and notifies listeners.
 */
package iras.render.cameras.mouse;

import iras.mouse.Mouse;
import iras.render.cameras.RenderCamera;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class CameraMouse extends Mouse {

    private RenderCamera camera = null;

    public CameraMouse(RenderCamera camera) {
        this.camera = camera;
    }

    @Override
    public void leftMouseDragged(MouseEvent e) {

        // Difference from oldEvent to this event. Moving the mouse 10 pixels right gives dx = -10.
        int dx = oldEvent.getPoint().x - e.getX();
        int dy = oldEvent.getPoint().y - e.getY();

        // with Ctrl held the drag pans, otherwise it rotates
        if (e.isControlDown()) {
            // A hundred pixels of drag pan one unit. With dx = -10, x translation grows by 0.1.
            camera.getViewTranslation()[0] -= dx / 100.0f;
            camera.getViewTranslation()[1] += dy / 100.0f;
        } else {
            // One degree per pixel: horizontal drags turn about Y, vertical drags about X.
            camera.getViewRotation()[1] += dx;
            camera.getViewRotation()[0] += dy;
        }

        camera.updateViewMatrix();
        camera.update();
    }
    
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Each wheel notch moves z by one unit. In ortho mode the matrix ignores this change.
        float delta = e.getWheelRotation();

        camera.getViewTranslation()[2] += delta;

        camera.updateViewMatrix();
        camera.update();
    }

}
