/*
 * Re-lays out the subtree under the node the user presses with the left button. The pressed node's
 * current layout position is used as the origin, and the graph's size is used as the area. A new
 * GraphFormatter is made on each press. The cursor changes to a sitemap icon only while the
 * pointer is over a node.
 */
package vellelor.components.graph;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;

import vellelor.util.KoIcons;

public class FormatTool extends GraphTool {

	private static final long serialVersionUID = 1L;

	public FormatTool() {

		initialize();
	}

	private void initialize() {

		cursor = KoIcons.createCursor(FontAwesomeIcon.SITEMAP, 24);
	}

	@Override
	public String getName() {

		return "Format";
	}

	@Override
	protected void leftMousePressed(MouseEvent evt) {

		KoGraph graph = getGraph(evt);
		if (graph == null)
			return;
		KoGraph.GraphNode gNode = getGraphNode(evt);
		if (gNode == null)
			return;
		GraphFormatter formatter = new GraphFormatter();

		double x0 = gNode.layoutXProperty().get();
		double y0 = gNode.layoutYProperty().get();

		// The graph's size is cut down to whole pixels. The formatter then subtracts y0 from the
		// height, so only the area below the pressed node is filled.
		formatter.format(gNode, x0, y0, (int)graph.getWidth(), (int)graph.getHeight());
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

	protected Cursor cursor;
}
