package iras.error;

import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Central place where iras reports errors: to the error stream, and to the
 * user in a message dialog.
 */
public class ErrorHandler
{
	/**
	 * Write an exception with its stack trace to the error stream
	 */
	public static void writeError(Throwable e)
	{
		System.err.println(getStack(e));
	}

	/**
	 * Write a message to the error stream
	 */
	public static void writeError(String message)
	{
		System.err.println("Error: " + message);
	}

	/**
	 * Write an exception and show its message to the user
	 */
	public static void display(final Throwable e)
	{
		writeError(e);
		// Without a display, only the error stream gets the error.
		if(GraphicsEnvironment.isHeadless())
			return;
		// When an exception has no message, its toString (the class name) is shown.
		final String message = e.getMessage() != null ? e.getMessage() : e.toString();
		Runnable show = new Runnable()
		{
			public void run()
			{
				JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
			}
		};
		// The dialog must be built on the event dispatch thread; from any other thread it is
		// queued and this call returns at once.
		if(SwingUtilities.isEventDispatchThread())
			show.run();
		else
			SwingUtilities.invokeLater(show);
	}

	/**
	 * Returns the stack trace of an exception as text
	 */
	public static String getStack(Throwable e)
	{
		// A null exception gives an empty string.
		if(e == null)
			return "";
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
