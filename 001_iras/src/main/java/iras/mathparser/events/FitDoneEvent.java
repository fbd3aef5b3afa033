package iras.mathparser.events;

import iras.events.Event;

/**
 * Fired by the function fitter after each improving step (FIT_UPDATED) and
 * when the fit has finished (FIT_DONE).
 */
public class FitDoneEvent extends Event<FitDoneListener> {

	private static final long serialVersionUID = 1L;

	public static final int FIT_UPDATED = 0;

	public static final int FIT_DONE = 1;

	/**
	 * FIT_DONE until the first fireEvent call.
	 */
	private int type = FIT_DONE;

	public void fireEvent(int type) {
		// Stored before update() so listeners calling getType() see this call's type.
		this.type = type;
		update();
	}

	@Override
	protected void update(FitDoneListener l) {
		l.fitDone(this);
	}

	public int getType() {
		return type;
	}
}
