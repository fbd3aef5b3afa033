/*
 * Unlinks a node from its parent when the user presses the left button on it, and shows an unlink
 * icon cursor while the pointer is over a node. This tool overrides the base class's left press
 * handler without calling it, so pressing here never changes the selection.
 */
package vellelor.components.graph;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Line;

import vellelor.util.KoIcons;

public class DisconnectTool extends GraphTool {

	private static final long serialVersionUID = 1L;

	public DisconnectTool() {

		initialize();
	}

	private void initialize() {

		// The 24-pixel icon cursor is built once and reused on every mouse move over a node.
		cursor = KoIcons.createCursor(FontAwesomeIcon.UNLINK, 24);
	}

	@Override
	public String getName() {

		return "Disconnect";
	}

	@Override
	protected void leftMousePressed(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;
		KoGraph.GraphNode node = getGraphNode(evt);
		if (node == null)
			return;

		// A press outside any node returns before this call, so only a hit node is passed on.
		graph.disconnectParentNode(node);
	}

	@Override
	protected void mouseMoved(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;

		KoGraph.GraphNode node = getGraphNode(evt);
		if (node == null)
			graph.setCursor(Cursor.DEFAULT);
		else
			graph.setCursor(cursor);
	}

	protected Line connectionLine = new Line();
	private double dx = 0.0d;
	private double dy = 0.0d;
	protected Cursor cursor;
}
