/*
 * Lets an object expose one change event and get listener registration and firing through default
 * methods that all delegate to getChangedEvent.
 */
package vellelor.util;

import java.io.Serializable;

import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;

public interface KoObservable extends Serializable {

	public KoEvent getChangedEvent();

	public default void addChangedListener(KoEventListener l) {
		getChangedEvent().addListener(l);
	}

	public default void removeChangedListener(KoEventListener l) {
		getChangedEvent().removeListener(l);
	}

	public default void fireChangedEvent() {
		// The observable itself is passed as the event source.
		getChangedEvent().fireEvent(this);
	}
}
