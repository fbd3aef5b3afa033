/*
 * Base for the graph mouse tools. It gives left-press selection handling and two lookups that
 * climb the scene graph from a mouse event: getGraph starts at the event source and looks for the
 * enclosing KoGraph, and getGraphNode starts at the picked node and looks for the enclosing
 * GraphNode. Both return null when no match is found, and the tools in this package stop early in
 * that case.
 */
package vellelor.components.graph;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import vellelor.tools.MouseTool;

public abstract class GraphTool extends MouseTool {

	private static final long serialVersionUID = 1L;

	public GraphTool() {

		initialize();
	}

	private void initialize() {

	}

	@Override
	protected void leftMousePressed(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;

		KoGraph.GraphNode node = getGraphNode(evt);
		// A plain click on empty space clears the selection; a Ctrl-click on empty space leaves it
		// as it is.
		if (node == null && !evt.isControlDown()) {
			graph.selectedNodes.clear();
			return;
		}

		if (!evt.isControlDown()) {
			// Clicking the only selected node again leaves the selection untouched; otherwise the
			// clicked node becomes the only selected one.
			if (graph.selectedNodes.size() == 1 && graph.selectedNodes.first() == node)
				return;
			graph.selectedNodes.setAll(node);
		}
		else {
			// Ctrl-click adds a node that is not yet selected; clicking a node that is already
			// selected does not remove it.
			if (node != null && !graph.getSelectedNodes().contains(node))
				graph.getSelectedNodes().add(node);
		}
	}

	/** Returns a node from an evt */
	protected final KoGraph.GraphNode getGraphNode(MouseEvent evt) {

		// The picked node may be a shape inside a GraphNode, so the loop climbs through the
		// parents until it reaches one.
		Node node = evt.getPickResult().getIntersectedNode();
		if (node == null)
			return null;

		if (node instanceof KoGraph.GraphNode)
			return (KoGraph.GraphNode) node;

		while (node.getParent() != null) {
			if (node.getParent() instanceof KoGraph.GraphNode)
				return (KoGraph.GraphNode) node.getParent();
			node = node.getParent();
		}
		return null;
	}

	/** Returns a graph from an evt */
	protected final KoGraph getGraph(MouseEvent evt) {

		// The event source is cast to Node, so a source that is not a Node fails here with a
		// ClassCastException rather than returning null.
		Node node = (Node) evt.getSource();
		if (node == null)
			return null;

		if (node instanceof KoGraph)
			return (KoGraph) node;

		while (node.getParent() != null) {
			if (node.getParent() instanceof KoGraph)
				return (KoGraph) node.getParent();
			node = node.getParent();
		}
		return null;
	}
}
