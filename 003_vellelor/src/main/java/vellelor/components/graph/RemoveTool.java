/*
 * Deletes graph nodes on click. A left press over a node calls the graph's removeNode, which also
 * drops its connections and selection. Hovering over a node shows the remove cursor, and hovering
 * elsewhere shows the default cursor.
 */
package vellelor.components.graph;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Line;

import vellelor.components.graph.KoGraph.GraphNode;
import vellelor.util.KoIcons;

public class RemoveTool extends GraphTool
{
	private static final long serialVersionUID = 1L;
	private double dx = 0;
	private double dy = 0;
	protected Line connectionLine = new Line();
	protected Cursor cursor;

	public RemoveTool()
	{
		initialize();
	}

	private void initialize()
	{
		// The 24-pixel cursor icon is built once here and reused on every hover.
		cursor = KoIcons.createCursor(FontAwesomeIcon.REMOVE, 24);
	}

	public String getName()
	{
		return "Remove";
	}

	protected void leftMousePressed(MouseEvent mouseEvent)
	{
		KoGraph graph = getGraph(mouseEvent);

		if (graph == null)
		{
			return;
		}

		GraphNode gNode = getGraphNode(mouseEvent);
		if (gNode == null)
		{
			return;
		}

		graph.removeNode(gNode);
	}

	protected void mouseMoved(MouseEvent mouseEvent)
	{
		KoGraph graph = getGraph(mouseEvent);
		if (graph == null)
		{
			return;
		}

		GraphNode gNode = getGraphNode(mouseEvent);
		if (gNode == null)
		{
			graph.setCursor(Cursor.DEFAULT);
		}
		else
		{
			graph.setCursor(cursor);
		}
	}
}
