package vellelor.components;

import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

import org.controlsfx.control.PopOver;

/** A pop over whose content is shown with a margin. */
public class KoPopOver extends PopOver {

	private final BorderPane pane = new BorderPane();

	public KoPopOver(boolean detachable) {
		// Keeps 10 pixels between the content and each edge of the pop over.
		pane.setPadding(new Insets(10, 10, 10, 10));
		setContentNode(pane);
		setDetachable(detachable);
	}

	public KoPopOver(boolean detachable, Node content) {
		this(detachable);
		setContent(content);
	}

	public void setContent(Node content) {
		// Replaces any earlier content; null leaves the pane empty.
		pane.setCenter(content);
	}

	/** Shows the pop over pointing at the given screen bounds of the owner. */
	public void show(Node owner, Bounds bounds) {
		// Points at the centre of the bounds, e.g. minX 100 and width 40 give x 120.
		show(owner, bounds.getMinX() + bounds.getWidth() / 2, bounds.getMinY() + bounds.getHeight() / 2);
	}
}
