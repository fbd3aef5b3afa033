/*
 * Base for menu items that show a 100-pixel label, bound to a name property, beside an editor
 * control in a horizontal box. A subclass calls setNode with its control after this constructor
 * runs, then implements setProperty to connect that control to a property.
 */
package vellelor.components.menu;

import javafx.beans.property.Property;
import javafx.scene.Node;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;

import vellelor.property.KoStringProperty;

public abstract class KoCustomMenuItem extends CustomMenuItem {
	private Label textLabel;
	private HBox box = new HBox();
	
	public KoCustomMenuItem(KoStringProperty nameProperty) {
		initialize(nameProperty);
	}

	private void initialize(KoStringProperty nameProperty) {
		getStyleClass().add("custom");
		textLabel = new Label();
		textLabel.textProperty().bind(nameProperty);
		textLabel.setPrefWidth(100);
		
		box = new HBox();		
		setContent(box);
		
		// Keeps the menu open after a click so the embedded control can be edited.
		setHideOnClick(false);
	}
	
	protected void setNode(Node node) { 
		// Clearing first means a later setNode call replaces the earlier control instead of adding
		// another.
		box.getChildren().clear();
		box.getChildren().addAll(textLabel, node);
		// Swallow ENTER so it stays inside the embedded node.
		node.addEventHandler(KeyEvent.KEY_PRESSED, keyEvent -> {
			if (keyEvent.getCode() == KeyCode.ENTER) {
				keyEvent.consume();
			}
		});
	}
	
	public abstract void setProperty(Property property);
	
	/**
	 * Called when selecting on this item.
	 */
	public void fire() {
		
	}

}
