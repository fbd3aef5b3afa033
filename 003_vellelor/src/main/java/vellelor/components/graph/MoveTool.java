/*
 * Drags graph nodes with the mouse. A press on a node stores the offset between the node and the
 * pointer, and each drag places the node at the pointer plus that offset. Release ends the drag,
 * and the cursor shows an open or closed hand depending on whether the pointer is over a node.
 */
package vellelor.components.graph;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Line;

import vellelor.components.graph.KoGraph.GraphNode;

public class MoveTool extends GraphTool
{
	private static final long serialVersionUID = 1L;
	private double dx = 0;
	private double dy = 0;
	protected Line connectionLine = new Line();
	protected GraphNode selectedNode;

	public MoveTool()
	{
		initialize();
	}

	private void initialize()
	{

	}

	public String getName()
	{
		return "Connection";
	}

	protected void leftMousePressed(MouseEvent mouseEvent)
	{
		super.leftMousePressed(mouseEvent);
		KoGraph graph = getGraph(mouseEvent);

		if (graph == null)
		{
			return;
		}

		selectedNode = getGraphNode(mouseEvent);
		if (selectedNode == null)
		{
			return;
		}
		// The offset keeps the grab point under the pointer. A node at 100 pressed at 130 gives dx
		// = -30; dragging to 150 puts the node at 120.
		dx = selectedNode.getLayoutX() - mouseEvent.getSceneX();
		dy = selectedNode.getLayoutY() - mouseEvent.getSceneY();
		graph.setCursor(Cursor.CLOSED_HAND);
	}

	protected void leftMouseReleased(MouseEvent mouseEvent)
	{
		KoGraph graph = getGraph(mouseEvent);

		if (graph == null)
		{
			return;
		}

		graph.setCursor(Cursor.OPEN_HAND);
		// Clearing the node makes later drag events do nothing until the next press on a node.
		selectedNode = null;
	}

	protected void leftMouseDragged(MouseEvent mouseEvent)
	{
		if (selectedNode == null)
		{
			return;
		}

		// Nodes marked not moveable stay put, though they are still held as the selected node.
		if (selectedNode.isMoveable())
		{
			selectedNode.setLayoutX(mouseEvent.getSceneX() + dx);
			selectedNode.setLayoutY(mouseEvent.getSceneY() + dy);
		}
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
			graph.setCursor(Cursor.OPEN_HAND);
		}
	}
}
