/*
 * Event that records which property changed. fireEvent stores the property and then runs update,
 * which hands the event to each listener through update(l).
 */
package iras.properties.events;

import iras.events.Event;
import iras.properties.IrasProperty;

public class PropertyChangedEvent extends Event<PropertyChangedListener> {

    private IrasProperty property = null;

    public void fireEvent(IrasProperty property) {
        // Stored before notifying, so listeners calling getProperty see this firing's property. It
        // stays set until the next fire.
        this.property = property;
        update();
    }

    @Override
    protected void update(PropertyChangedListener l) {
        l.propertyChanged(this);
    }

    public IrasProperty getProperty() {
        return property;
    }

}
