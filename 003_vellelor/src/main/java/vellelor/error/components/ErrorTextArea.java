/*
 * Read-only text area that appends exceptions from the shared KoError event, filtered by the type
 * passed to the constructor, either as stack trace lines or as the bare message. A context menu
 * offers copy, select all and clear, plus a check item bound to traceProperty that switches
 * between the two forms.
 */
package vellelor.error.components;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextArea;

import vellelor.error.KoError;
import vellelor.error.events.ErrorEvent;
import vellelor.parallel.KoThread;
import vellelor.property.KoBooleanProperty;
import vellelor.text.KoText;

public class ErrorTextArea extends TextArea
{
	// Serial ID.
	private static final long serialVersionUID = 1L;
	
	// Type of listener.
	private int					type = -1;
	
	// Trace text writing.
	private KoBooleanProperty traceProperty = new KoBooleanProperty();
	
	public ErrorTextArea(int type)
	{
		this.type = type;
		
		this.traceProperty.setValue(true);
		
		this.initialize();
	}
	
	private void initialize()
	{
		KoError
			.getEvent()
			.addListener(event -> this.write((ErrorEvent) event));
		
		this.setEditable(false);
		
		// Tools for errors.
		ContextMenu contextMenu = new ContextMenu();
		
		MenuItem item00 = new MenuItem("Copy");
		item00.setOnAction(event -> this.copy());
		
		CheckMenuItem item10 = new CheckMenuItem("Stack trace");
		// The binding is bidirectional, so toggling the menu item and setting stackTraceProperty
		// from code both change the mode.
		item10.selectedProperty().bindBidirectional(this.traceProperty);
		
		MenuItem item20 = new MenuItem("Select All");
		item20.setOnAction(event -> this.selectAll());
		
		MenuItem item01 = new MenuItem("Clear");
		item01.setOnAction(event -> this.clear());
		
		contextMenu.getItems().add(item00);
		contextMenu.getItems().add(item20);
		contextMenu.getItems().add(new SeparatorMenuItem());
		contextMenu.getItems().add(item01);
		contextMenu.getItems().add(new SeparatorMenuItem());
		contextMenu.getItems().add(item10);
		
		this.setContextMenu(contextMenu);
	}
	
	public void dispose()
	{
		
	}
	
	protected void write(ErrorEvent event)
	{
		Exception exception = event.getSource();
		int eventType = event.getType();
		
		// For example, an area built with type 0 shows an event of type 0 or -1, but skips one of
		// type 1.
		KoThread.runOnFXThread(() ->
		{
			// Negative event types are written by every listener.
			if (eventType >= 0 && eventType != this.type) return;
			
			if (this.traceProperty.get())
			{
				String string = "";
				
				// Only the frames are written, one per line, without the exception message; the
				// other branch writes the message with no trailing newline.
				for (StackTraceElement trace : exception.getStackTrace())
				{
					string += (trace + KoText.newLine());
				}
				
				this.appendText(string);
			}
			else
			{
				this.appendText(exception.getMessage());
			}
		});
	}
	
	public KoBooleanProperty stackTraceProperty()
	{
		return traceProperty;
	}
}
