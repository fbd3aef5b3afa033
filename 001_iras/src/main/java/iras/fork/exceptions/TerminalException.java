/*
 * Checked exception a fork task throws to stop the whole pool run.
 */
package iras.fork.exceptions;

public class TerminalException extends Exception{

	private static final long serialVersionUID = 1L;

	public TerminalException(String message){
		super(message);
		initialize();
	}

	private void initialize(){

	}

	public void dispose(){

	}
	
}
