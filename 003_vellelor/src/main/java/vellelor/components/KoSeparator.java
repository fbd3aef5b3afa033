package vellelor.components;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * This class defines a separator like in word to optical separate
 * data.
 */
public class KoSeparator extends HBox {
	//Serial version UID
	private static final long serialVersionUID = 1L;
	
	//Components
	private Label label						= new Label("");
	
	/**
	 * Creates a separator with no text.
	 */
	public KoSeparator() {
		this.initialize();
	}

	/**
	 * Creates a kosparator with text.
	 * @param text	The text, the separator should have in the middle.
	 */
	public KoSeparator(String text) {
		// The label is field-initialized, so the text can be set before initialize. setText is
		// final, so no subclass override runs during construction.
		this.setText(text);
		this.initialize();
	}

	/**
	 * This method will initialize the separator.
	 */
	private void initialize() {
		//Create the left and right separators
		Separator leftSeparator = new Separator();
		// Both separators grow equally, which keeps the label centered.
		HBox.setHgrow(leftSeparator, Priority.ALWAYS);
		
		Separator rightSeparator = new Separator();
		HBox.setHgrow(rightSeparator, Priority.ALWAYS);
		
		//Add all separator
		this.getChildren().add(leftSeparator);
		this.getChildren().add(label);
		this.getChildren().add(rightSeparator);
		
		//Define behavior
		this.setAlignment(Pos.CENTER);
		// This grow constraint only applies when the parent is an HBox.
		HBox.setHgrow(this, Priority.ALWAYS);
		this.setMaxWidth(Double.MAX_VALUE);
		// Padding is 10 px on every side.
		this.setPadding(new Insets(10, 10, 10, 10));
	}
	
	/**
	 * This method will dispose the object.
	 */
	public void dispose() {
	}
	
	/**
	 * Sets the text.
	 * @param text	The text to be set.
	 */
	public final void setText(String text) {
		this.label.setText(text);
	}
}
