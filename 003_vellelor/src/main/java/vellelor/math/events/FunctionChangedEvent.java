/*
 * Event type parameterized with KoFunction; its constructor calls an initialization method whose
 * body is empty.
 */
package vellelor.math.events;

import vellelor.event.KoEvent;
import vellelor.math.functions.KoFunction;

public class FunctionChangedEvent extends KoEvent<KoFunction> {
	
	// Variables
	private static final long serialVersionUID = 1L;

	
	// Constructors
	public FunctionChangedEvent() {
		initialize();
	}
	
	// Initialization
	private void initialize() {
	}


}
