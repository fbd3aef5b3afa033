/*
 * Event typed to KoParameters that adds no fields or behaviour beyond KoEvent; its initialization
 * hook is empty.
 */
package vellelor.util.events;

import vellelor.event.KoEvent;
import vellelor.util.KoParameters;

public class ParametersChangedEvent extends KoEvent<KoParameters> {

    private static final long serialVersionUID = 1L;

    /** Constructor.
     */
    public ParametersChangedEvent() {
        initialize();
    }

    /** Initialization.
     */
    private void initialize() {

    }

}
