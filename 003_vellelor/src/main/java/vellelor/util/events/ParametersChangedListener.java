/*
 * Listener type bound to ParametersChangedEvent, adding no methods of its own.
 */
package vellelor.util.events;

import vellelor.event.KoEventListener;

public interface ParametersChangedListener extends KoEventListener<ParametersChangedEvent> {
}
