/*
 * Shows an exception in a dialog whose 400 by 300 text area holds the exception message, a blank
 * line and then the full stack trace, with a close button as its only button.
 */
package vellelor.error.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;

import vellelor.dialogs.KoDialog;
import vellelor.text.KoText;

public class ErrorDialog extends KoDialog {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	private ErrorDialog(Region content) {
		super(null,true,content,"Error",false);
		
		// Clears whatever buttons the base dialog set up before the close button is added.
		removeAllButtons();
		addButton(getCloseButton());
	}
	
	private void initialize() {
		
	}
	
	public static void show(Exception e) {
		BorderPane pane = new BorderPane();
		
		TextArea area = new TextArea();
		area.setPrefSize(400, 300);
		StringWriter stackTraceWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTraceWriter));
		area.appendText(stackTraceWriter.toString());
		// setText replaces what the area already holds, so the text begins with the message line.
		area.setText("Error message: "+e.getMessage()+KoText.newLine()+KoText.newLine());
		area.appendText("Stack trace: "+stackTraceWriter.toString());
		pane.setCenter(area);
		ErrorDialog dialog = new ErrorDialog(pane);
		dialog.show();
		// Scrolls back to the top after showing, so the message is what appears first.
		area.setScrollTop(Double.MIN_VALUE);
	}
}
