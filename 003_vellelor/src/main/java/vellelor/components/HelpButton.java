/*
 * Question-mark button, 32 by 32, that on press shows the node given to setContent inside a padded
 * BorderPane in a ControlsFX PopOver anchored to the button, which cannot be detached. Pressing it
 * before content is set does nothing.
 */
package vellelor.components;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;

import vellelor.util.KoIcons;

import org.controlsfx.control.PopOver;

public class HelpButton extends Button {
	private static final long serialVersionUID = 1L;

	private Node content;

	public HelpButton() {
		initialize();
	}

	private void initialize() {
		setPrefSize(32, 32);
		setGraphic(KoIcons.create(KoIcons.QUESTION, 24));
		setTooltip(new Tooltip("Assistance"));
		setOnAction(event -> {
			showContent();
		});
	}

	public void dispose() {

	}

	private void showContent() {

		if (content == null)
			return;

		// A new pane and popover are built on every press, and the same content node is moved into
		// the new pane each time.
		BorderPane pane = new BorderPane();
		pane.setCenter(content);
		pane.setPadding(new Insets(15, 15, 15, 15));
		PopOver popover = new PopOver(pane);
		popover.setDetachable(false);
		popover.show(this);
	}

	public void setContent(Node node) {
		this.content = node;
	}
}
