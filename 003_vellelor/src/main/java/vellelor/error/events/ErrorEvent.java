/*
 * Passes an exception to KoEvent listeners together with an integer code, ERROR_TYPE or
 * MESSAGE_TYPE, which listeners read through getType.
 */
package vellelor.error.events;

import vellelor.event.KoEvent;

public class ErrorEvent extends KoEvent<Exception> {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	public static final int ERROR_TYPE		= 0;
	public static final int MESSAGE_TYPE	= 1;
	
	private int type = 0;
	
	//==================================================
	
	public ErrorEvent() {
		super();
		
		initialize();
	}
	
	//==================================================
	
	private void initialize() {
		
	}
	
	//==================================================
	
	public void fireEvent(Exception e, int type) {
		// Set before firing so listeners calling getType inside the callback see this call's code;
		// the inherited fireEvent(Exception) leaves the previous code in place.
		this.type = type;
		super.fireEvent(e);
	}
	
	public int getType() {
		return type;
	}
}
