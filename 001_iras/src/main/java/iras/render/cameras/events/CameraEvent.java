/*
 * Camera change event; update hands it to each listener's cameraEvent.
 */
package iras.render.cameras.events;

import iras.events.Event;

public class CameraEvent extends Event<CameraListener> {

    @Override
    public void update(CameraListener l) {
        l.cameraEvent(this);
    }

}
