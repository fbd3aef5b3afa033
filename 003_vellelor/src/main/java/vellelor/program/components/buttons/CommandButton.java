/*
 * Base class for buttons bound to one command: it labels the button with the command's name and a
 * description tooltip, runs the command on click, and starts a move drag that hands the command to
 * DragClipboard for the toolbar's drop handler.
 */
package vellelor.program.components.buttons;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

import vellelor.program.commands.Command;
import vellelor.program.components.DragClipboard;

public abstract class CommandButton extends Button {
	private static final long serialVersionUID = 1L;
	
	private Command command = null;
	
	public CommandButton(Command c) {
		super();
		// The command must be set before initialize, which reads it; a null command throws a
		// NullPointerException there.
		command = c;
		initialize();
	}

	/**
	 * Being private, this runs before each subclass's own initialize, so subclasses can override
	 * these settings.
	 */
	private void initialize() {
		setTextAlignment(TextAlignment.CENTER);
		setAlignment(Pos.BOTTOM_CENTER);
		setContentDisplay(ContentDisplay.TOP);
		Tooltip tip = new Tooltip(command.getDescription());
		tip.setFont(new Font(14));
		setTooltip(tip);
		setFocusTraversable(false);
		setText(command.getName());
		setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				command.execute();
			}
		});
		
        setOnDragDetected(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // The dragboard text only gives the gesture content; a drop reads the command back
                // from DragClipboard.
                Dragboard db = startDragAndDrop(TransferMode.MOVE);
                ClipboardContent content = new ClipboardContent();
                content.clear();
                Command c = getCommand();
                DragClipboard.setObject(c);
                content.put(DataFormat.PLAIN_TEXT, "Command Button");
                db.setContent(content);
                event.consume();
            }
        });
	}

	public void dispose() {
		
	}
	
	public Command getCommand() {
		return command;
	}
}
