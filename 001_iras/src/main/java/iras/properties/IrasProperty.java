/*
 * Base for serializable typed properties. Subclasses supply getValue and setValue, and each
 * instance owns one PropertyChangedEvent, which fireChangedEvent triggers with the property itself
 * as the source. dispose is an empty hook.
 */
package iras.properties;

import iras.properties.events.PropertyChangedEvent;

import java.io.Serializable;

public abstract class IrasProperty<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Listeners register on this object through getChangedEvent.
     */
    private PropertyChangedEvent changedEvent = new PropertyChangedEvent();

    public IrasProperty() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }

    public abstract T getValue();

    public abstract void setValue(T value);

    public void fireChangedEvent() {
        changedEvent.fireEvent(this);
    }

    public PropertyChangedEvent getChangedEvent() {
        return changedEvent;
    }
}
