/*
 * Callback for property changes; the event's getProperty gives the source.
 */
package iras.properties.events;

import java.util.EventListener;

public interface PropertyChangedListener extends EventListener {

    void propertyChanged(PropertyChangedEvent evt);
}
