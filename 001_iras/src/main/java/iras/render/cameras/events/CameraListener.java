/*
 * Callback for camera changes, called with the event that RenderCamera.update fires.
 */
package iras.render.cameras.events;

import java.util.EventListener;

public interface CameraListener extends EventListener {

    public void cameraEvent(CameraEvent evt);
}
