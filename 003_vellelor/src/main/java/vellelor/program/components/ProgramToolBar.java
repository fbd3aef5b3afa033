/*
 * Holds a row of toolbar command buttons and vertical separators that the user can reorder by drag
 * and drop, and add separators to from a right-click menu. A dragged item is placed in
 * DragClipboard, and the drop handler here reads it back and inserts it according to the drop's x
 * coordinate. saveToolBar and restoreToolBar write and rebuild the layout as a list of commands
 * and the string "Separator" in the program's parameters.
 */
package vellelor.program.components;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;

import vellelor.program.Program;
import vellelor.program.commands.Command;
import vellelor.program.commands.OpenModuleCommand;
import vellelor.program.commands.project.ProjectCommand;
import vellelor.program.components.buttons.CommandButton;
import vellelor.program.components.buttons.ToolbarCommandButton;

public class ProgramToolBar extends HBox {

	private static final long serialVersionUID = 1L;

	public ProgramToolBar() {
		super();
		initialize();
	}
	
	private void initialize() {
		this.setPadding(new Insets(5, 5, 5, 5));
		this.setOnDragOver(dragEvent -> onDragOver(dragEvent));
		this.setOnDragDropped(dragEvent -> onDragDropped(dragEvent));
		
		ContextMenu contextMenu = new ContextMenu();
		MenuItem separatorItem = new MenuItem("Separator");
		contextMenu.getItems().addAll(separatorItem);
		// An index of -1 appends the separator at the end of the bar.
		separatorItem.setOnAction(event -> addSeparator(-1));
		
		setOnMousePressed(event -> {
			if (event.isSecondaryButtonDown()) {
				contextMenu.show(this, event.getScreenX(), event.getScreenY());
			}
		});
	}
	
	public void dispose() {
		
	}

	/**
	 * Finds a command's button by equals, or returns null if the bar has none; separators are
	 * skipped.
	 */
	protected CommandButton getButton(Command command) {
		for (int i = 0; i < getChildren().size(); i++) {
			Node node = getChildren().get(i);
			if (node instanceof CommandButton) {
				CommandButton cButton = (CommandButton)node;
				if (cButton.getCommand().equals(command)) {
					return cButton;
				}
			}
		}
		
		return null;
	}

	public void addCommand(Command command) {
		if (command == null) {
			return;
		}
		
		if (getButton(command) != null) {
			return;
		}
		
		ToolbarCommandButton button = new ToolbarCommandButton(command);
		getChildren().add(button);
	}

	public void removeCommand(Command command) {
		// The command named Desktop is never removed from the bar.
		if (command == null || command.getName().equals("Desktop")) { 
			return;
		}
		
		CommandButton button = getButton(command);
		if (button == null) {
			return;
		}
		getChildren().remove(button);
	}

	/**
	 * Returns the index of the first child whose left edge lies right of x, or -1 when x is past
	 * them all; children starting at 5, 50 and 95 with x = 60 give 2.
	 */
	private int getIndex(double x) {
		for (int i = 0; i < getChildren().size(); i++) {
			Node node = getChildren().get(i);
			Bounds bounds = node.getBoundsInParent();
			if (x < bounds.getMinX()) {
				return i;
			}
		}
		
		return -1;
	}
	
	public void addSeparator(int index) {
		Separator sep = new Separator(Orientation.VERTICAL);
		
		sep.setOnDragDetected(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // The separator leaves the bar as soon as the drag starts; the dragboard text only
                // gives the gesture content, while the separator itself travels through
                // DragClipboard.
                Dragboard db = startDragAndDrop(TransferMode.MOVE);
                ClipboardContent content = new ClipboardContent();
                content.clear();
                DragClipboard.setObject(sep);
                getChildren().remove(sep);
                content.put(DataFormat.PLAIN_TEXT, "Test");
                db.setContent(content);
                event.consume();
            }
        });		
		
		if (index < 0) {
			index = getChildren().size();
		}
		getChildren().add(index, sep);
	}
	
	
	public void saveToolBar(Program program) {
		// The list is cleared and refilled in child order, so its order is the bar's order.
		ArrayList items = program.getParameters().getToolBarItems();
		items.clear();
		for (int i = 0; i < getChildren().size(); i++) {	
			Node n = getChildren().get(i);
			if (n instanceof ToolbarCommandButton) {
				items.add(((ToolbarCommandButton)n).getCommand());
			}
			if (n instanceof Separator) {
				items.add("Separator");
			}
		}
	}

	public void restoreToolBar(Program program) {
		ArrayList items = program.getParameters().getToolBarItems();
		getChildren().clear();
		for (int i = 0; i < items.size(); i++) {
			Object o = items.get(i);
			// These two command types get the given program attached before their buttons are
			// made, so they act on it.
			if (o instanceof Command) {
				Command c = (Command)o;
				if (c instanceof ProjectCommand) {
					ProjectCommand pC = (ProjectCommand)c;
					pC.setProgram(program);
				}
				if (c instanceof OpenModuleCommand) {
					OpenModuleCommand pC = (OpenModuleCommand)c;
					pC.setProgram(program);					
				}			
				addCommand(c);
			}
			// Separators are matched by their string form, mirroring what saveToolBar stores.
			if (o.toString().equals("Separator")) {
				addSeparator(-1);
			}
		}		
	}

	/*========================================================
	 *  Drag & Drop
	 *========================================================
	 */	
	
	private void onDragOver(DragEvent evt) {
		evt.acceptTransferModes(TransferMode.MOVE);
	}
	
	private void onDragDropped(DragEvent evt) {
		Object o = DragClipboard.getObject();
		if (o == null) return;
		if (o instanceof Command) {
			onDragDropped((Command)o, evt);
		} else if (o instanceof Separator) {
			Separator sep = (Separator)o;
			// A new separator is inserted where it was dropped; the dragged one was already taken
			// off the bar when the drag began.
			int index = getIndex(evt.getX());
			addSeparator(index);
			getChildren().remove(sep);
		}
				
		DragClipboard.clear();
		evt.setDropCompleted(true);
		evt.consume();
	}
	
	private void onDragDropped(Command command, DragEvent evt) {
		CommandButton button = getButton(command);
		if (button == null) {
			// A command not yet on the bar is appended rather than placed at the drop point.
			addCommand(command);
		} else {
			int index = getIndex(evt.getX());
			int current = getChildren().indexOf(button);
			getChildren().remove(button);
			if (index >= 0) {
				// Removing the button first shifts later children left by one, so a target after
				// its old slot drops by one: a button at 0 dropped before child 3 ends up at 2.
				getChildren().add(index > current ? index - 1 : index, button);
			} else {
				getChildren().add(button);
			}
		}		
	}

}
