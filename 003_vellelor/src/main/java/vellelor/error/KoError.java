package vellelor.error;

import vellelor.error.events.ErrorEvent;
import vellelor.util.KoStringBuilder;

/**
 * Static hub for errors and messages. It writes to the console and fires the shared event, with
 * type 0 for errors and 1 for messages.
 */
public class KoError
{
	// Serial ID.
	private static final long			serialVersionUID	= 1L;
	
	// Event for handling errors.
	private static ErrorEvent 			event 				= new ErrorEvent();
	
	// Messages are tracked with the string builder.
	private static KoStringBuilder		builder 			= new KoStringBuilder();
	
	public KoError()
	{
		initialize();
	}
	
	private void initialize()
	{
		
	}
	
	public void dispose()
	{
		
	}
	
	public static void writeError(Exception exception)
	{
		exception.printStackTrace(System.err);
		exception.printStackTrace(System.out);
		
		// Fire the event as an error (type 0).
		event.fireEvent(exception, 0);
	}
	
	public static void writeError(String text)
	{
		writeError(new Exception(text));
	}
	
	public static void writeMessage(String text)
	{
		// Wrapped in an Exception so listeners get the same source type as they do for errors.
		Exception exception = new Exception(text);
		
		System.out.println(text);
		
		// Fire the event as a message (type 1).
		event.fireEvent(exception, 1);
	}
	
	public static void appendMessage(String text)
	{
		// Lines pile up here until flushMessage sends them as one message.
		builder.writeLine(text);
	}
	
	public static void flushMessage()
	{
		writeMessage(builder.toString());
		// Cleared after sending so the next flush starts empty.
		builder.clear();
	}
	
	public static void clearMessage()
	{
		builder.clear();
	}
	
	public static ErrorEvent getEvent()
	{
		return event;
	}
}
