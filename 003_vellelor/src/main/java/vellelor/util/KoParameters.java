/*
 * Gives a parameters object a ParametersChangedEvent through KoObservable, and dispose calls clear
 * on that event.
 */
package vellelor.util;

import vellelor.util.events.ParametersChangedEvent;

public class KoParameters implements KoObservable {

	private static final long serialVersionUID = 1L;
	private ParametersChangedEvent changedEvent = new ParametersChangedEvent();

	public KoParameters() {
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {
		changedEvent.clear();
	}

	@Override
	public ParametersChangedEvent getChangedEvent() {
		return changedEvent;
	}
}
