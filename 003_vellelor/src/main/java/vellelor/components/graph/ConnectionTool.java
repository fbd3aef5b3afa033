/*
 * Lets the user drag from one graph node to another to join them with a connection. The drag start
 * handler records the node under the pointer in parentNode and shows a dashed line on the node
 * canvas. The drag handler moves the line's end with the pointer. The left release handler
 * connects parentNode to the node under the pointer if that is a different node. Once a graph is
 * found, the release handler removes the line, restores the default cursor and clears parentNode,
 * even when no connection is made.
 */
package vellelor.components.graph;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;

public class ConnectionTool extends GraphTool {

	private static final long serialVersionUID = 1L;

	public ConnectionTool() {

		initialize();
	}

	private void initialize() {

		// The line is made mouse transparent so that pointer picks pass through it to the nodes
		// below; without this, getGraphNode on release could hit the line instead of the target
		// node.
		connectionLine.setPickOnBounds(false);
		connectionLine.strokeDashOffsetProperty().set(10);
		connectionLine.getStrokeDashArray().addAll(10d, 10d);
		connectionLine.setMouseTransparent(true);
	}

	@Override
	public String getName() {

		return "Connection";
	}

	@Override
	protected void dragStarted(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;

		parentNode = getGraphNode(evt);
		if (parentNode == null)
			return;

		Pane nodeCanvas = graph.getNodeCanvas();
		Pane connectionCanvas = graph.getConnectionCanvas();

		// Event coordinates are shifted by the connection canvas's layout offset, so the line
		// starts where the pointer is in node canvas space.
		double x = evt.getX() + connectionCanvas.getLayoutX();
		double y = evt.getY() + connectionCanvas.getLayoutY();

		connectionLine.startXProperty().set(x);
		connectionLine.startYProperty().set(y);
		connectionLine.endXProperty().set(x);
		connectionLine.endYProperty().set(y);

		// move to front
		nodeCanvas.getChildren().remove(connectionLine);
		// Removing the line first means that adding it again never puts a duplicate child into the
		// list, and adding it last draws it above all nodes.
		nodeCanvas.getChildren().add(connectionLine);

		graph.setCursor(Cursor.CROSSHAIR);
	}

	@Override
	protected void leftMouseReleased(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;
		try {
			KoGraph.GraphNode gNode = getGraphNode(evt);
			if (gNode == null)
				return;
			// Does nothing when no drag started on a node, or when the pointer is released over
			// the start node, so a node is never connected to itself.
			if (parentNode == null || parentNode == gNode)
				return;
			graph.connect(parentNode, gNode);
		} finally {
			graph.getNodeCanvas().getChildren().remove(connectionLine);
			graph.setCursor(Cursor.DEFAULT);
			parentNode = null;
		}
	}

	@Override
	protected void leftMouseDragged(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;

		// convert coordinates
		double x = evt.getX() + graph.getConnectionCanvas().getLayoutX();
		double y = evt.getY() + graph.getConnectionCanvas().getLayoutY();

		connectionLine.endXProperty().set(x + 2);
		connectionLine.endYProperty().set(y + 2);
	}

	@Override
	protected void mouseEntered(MouseEvent evt) {

	}

	/**
	 * Reused across drags; it is only attached to the node canvas between drag start and release.
	 */
	protected Line connectionLine = new Line();
	/**
	 * The node the drag started on, or null when no drag is in progress.
	 */
	protected KoGraph.GraphNode parentNode = null;
}
