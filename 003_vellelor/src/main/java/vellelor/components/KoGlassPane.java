/*
 * Keeps one content node at child index 0 of a stack pane, so other children stack above it;
 * setting new content removes the old, and dispose clears it.
 */
package vellelor.components;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/** Pane holding one content node, which fills it. */
public class KoGlassPane extends StackPane {
	private static final long serialVersionUID = 1L;

	private Node content;

	public void setContent(Node content) {
		if (this.content != null)
			getChildren().remove(this.content);
		this.content = content;
		if (content != null)
			getChildren().add(0, content);
	}

	public void dispose() {
		setContent(null);
	}
}
