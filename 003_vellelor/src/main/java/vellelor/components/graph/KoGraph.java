/*
 * Draws a scrollable tree-shaped graph in JavaFX. GraphNode groups sit on one pane, and Connection
 * shapes sit on a second pane layered beneath it. Both panes fill an AnchorPane that is the scroll
 * content. connect records a parent-child link twice: as a drawn connection and in the two nodes'
 * own parent and child fields. The disconnect and remove methods undo both records. Connection
 * ends follow their nodes through property bindings, so moving a node redraws its lines. Tools
 * reach the graph through the GraphToolBox, which is handed this graph when it is built.
 */
package vellelor.components.graph;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class KoGraph extends ScrollPane
{
	private static final long serialVersionUID = 1L;
	protected Pane nodeCanvas = new Pane();
	protected Pane connectionCanvas = new Pane();
	private Rectangle clipRect = new Rectangle();
	/**
	 * Only removeNode and clear touch this list here; it is filled elsewhere through
	 * getSelectedNodes.
	 */
	protected KoList<GraphNode> selectedNodes = new KoList<>();
	protected KoList<Connection> connections = new KoList<>();
	protected GraphToolBox toolBox = new GraphToolBox();
	private AnchorPane graphPane = new AnchorPane();
	/**
	 * These track the viewport centre: half the current width and height. A graph 800 wide gives a
	 * default X of 400.
	 */
	protected KoDoubleProperty defaultXProperty = new KoDoubleProperty();
	protected KoDoubleProperty defaultYProperty = new KoDoubleProperty();

	public KoGraph()
	{
		initialize();
	}

	private void initialize()
	{
		defaultXProperty.bind((ObservableValue) widthProperty().divide(2.0));
		defaultYProperty.bind((ObservableValue) heightProperty().divide(2.0));

		setContent(graphPane);
		toolBox.setGraph(this);

		// The clip follows the content pane's size, so anything drawn past its bounds is cut off.
		clipRect.widthProperty().bind(graphPane.widthProperty());
		clipRect.heightProperty().bind(graphPane.heightProperty());
		setClip(clipRect);

		AnchorPane.setLeftAnchor(nodeCanvas, 0.0);
		AnchorPane.setRightAnchor(nodeCanvas, 0.0);
		AnchorPane.setTopAnchor(nodeCanvas, 0.0);
		AnchorPane.setBottomAnchor(nodeCanvas, 0.0);

		AnchorPane.setLeftAnchor(connectionCanvas, 0.0);
		AnchorPane.setRightAnchor(connectionCanvas, 0.0);
		AnchorPane.setTopAnchor(connectionCanvas, 0.0);
		AnchorPane.setBottomAnchor(connectionCanvas, 0.0);

		// The order sets the stacking: connectionCanvas is added first, so lines are drawn under
		// the nodes rather than across them.
		graphPane.getChildren().addAll(connectionCanvas, nodeCanvas);
	}

	public void dispose()
	{
	}

	public void addNode(GraphNode node)
	{
		nodeCanvas.getChildren().add(node);
	}

	/**
	 * The node leaves the scene and its scale bindings are released. Every connection touching it
	 * is dropped, its contents are cleared, and it is taken out of the selection.
	 */
	public void removeNode(GraphNode node)
	{
		nodeCanvas.getChildren().remove(node);
		node.scaleXProperty().unbind();
		node.scaleYProperty().unbind();
		disconnectNode(node);
		node.dispose();
		selectedNodes.remove(node);
	}

	/**
	 * Only connections whose child end (n2) is this node are removed, so links to its own children
	 * stay.
	 */
	public void disconnectParentNode(GraphNode node)
	{
		for (int i = 0; i < connections.size(); i++)
		{
			Connection c = connections.get(i);

			if (c.getN2() == node)
			{
				// The index steps back because the next element slides into slot i; with matches
				// at 2 and 3, skipping this would leave 3 unchecked.
				connections.remove(i--);
				connectionCanvas.getChildren().remove(c);
				c.dispose();
			}
		}

		node.disconnectParent();
	}

	/**
	 * Removes links in both directions. node.disconnect then clears the parent pointer and each
	 * child's pointer back to this node.
	 */
	public void disconnectNode(GraphNode node)
	{
		for (int i = 0; i < connections.size(); i++)
		{
			Connection c = connections.get(i);

			if (c.getN1() == node || c.getN2() == node)
			{
				connections.remove(i--);
				connectionCanvas.getChildren().remove(c);
				c.dispose();
			}
		}

		node.disconnect();
	}

	/**
	 * n1 becomes the parent of n2. The child list is kept free of repeats, but a new connection is
	 * drawn on each call.
	 */
	protected void connect(GraphNode n1, GraphNode n2)
	{
		Connection connection = getConnection(n1, n2);
		connectionCanvas.getChildren().add(connection);
		connections.add(connection);
		n2.setParentNode(n1);

		if (!n1.nodeChildren.contains(n2))
		{
			n1.nodeChildren.add(n2);
		}
	}

	/**
	 * Hides or shows every connection leaving n and the node at its far end, then recurses into
	 * that node. The whole subtree below n toggles while n itself stays visible; collapsedProperty
	 * is not changed here.
	 */
	public void collapse(GraphNode n, boolean value)
	{
		for (int i = 0; i < connections.size(); i++)
		{
			Connection c = connections.get(i);

			if (c.getN1() == n)
			{
				c.setVisible(!value);
				c.getN2().setVisible(!value);
				collapse(c.getN2(), value);
			}
		}
	}

	/**
	 * Line ends are bound to each node's layout origin, so dragging a node moves the line with it.
	 */
	protected Connection getConnection(GraphNode n1, GraphNode n2)
	{
		LineConnection connection = new LineConnection(n1, n2);
		connection.startXProperty.bind(n1.layoutXProperty());
		connection.startYProperty.bind(n1.layoutYProperty());
		connection.endXProperty.bind(n2.layoutXProperty());
		connection.endYProperty.bind(n2.layoutYProperty());
		return connection;
	}

	public KoList<GraphNode> getSelectedNodes()
	{
		return selectedNodes;
	}

	/**
	 * Nodes and connections are dropped without dispose, so their bindings and contents are left
	 * as they are.
	 */
	public void clear()
	{
		connectionCanvas.getChildren().clear();
		nodeCanvas.getChildren().clear();
		connections.clear();
		selectedNodes.clear();
	}

	public Pane getNodeCanvas()
	{
		return nodeCanvas;
	}

	public Pane getConnectionCanvas()
	{
		return connectionCanvas;
	}

	public KoList<Connection> getConnections()
	{
		return connections;
	}

	public GraphToolBox getToolBox()
	{
		return toolBox;
	}

	public static class GraphNode extends Group
	{
		private static final long serialVersionUID = 1L;
		protected GraphNode parentNode = null;
		protected KoList<GraphNode> nodeChildren = new KoList<>();
		protected boolean moveable = true;
		protected KoBooleanProperty collapsedProperty = new KoBooleanProperty(false);

		public GraphNode()
		{
			super();
		}

		/**
		 * The wrapped node's user data points back to this GraphNode, so code holding only the
		 * inner node can find it.
		 */
		public GraphNode(Node node)
		{
			super();
			getChildren().add(node);
			node.setUserData(this);
		}

		public void dispose()
		{
			getChildren().clear();
			setUserData(null);
		}

		/**
		 * Disconnect this node from its parent and from all its child nodes.
		 */
		public void disconnect()
		{
			disconnectParent();

			// Each disconnectParent call removes that child from this list, so reading index 0
			// repeatedly empties it.
			while (!nodeChildren.isEmpty())
			{
				nodeChildren.get(0).disconnectParent();
			}
		}

		/**
		 * Disconnect only the parent connection to this node.
		 */
		public void disconnectParent()
		{
			if (parentNode == null)
			{
				return;
			}

			parentNode.nodeChildren.remove(this);
			setParentNode(null);
		}

		@Override
		public Object getUserData()
		{
			return super.getUserData();
		}

		public GraphNode getParentNode()
		{
			return parentNode;
		}

		public void setParentNode(GraphNode p)
		{
			this.parentNode = p;
		}

		public KoList<GraphNode> getChildrenNodes()
		{
			return nodeChildren;
		}

		public boolean isMoveable()
		{
			return moveable;
		}

		public void setMoveable(boolean moveable)
		{
			this.moveable = moveable;
		}

		public KoBooleanProperty collapsedProperty()
		{
			return collapsedProperty;
		}
	}

	public static class Connection extends Parent
	{
		protected GraphNode n1 = null; // n1 is parent to n2
		protected GraphNode n2 = null; // n2 is the child.
		protected KoDoubleProperty startXProperty = new KoDoubleProperty();
		protected KoDoubleProperty startYProperty = new KoDoubleProperty();
		protected KoDoubleProperty endXProperty = new KoDoubleProperty();
		protected KoDoubleProperty endYProperty = new KoDoubleProperty();
		protected Node node = null;

		public Connection(GraphNode n1, GraphNode n2)
		{
			super();
			this.n1 = n1;
			this.n2 = n2;
		}

		/**
		 * After this, getN1 and getN2 return null, so callers must read the ends first, as the
		 * graph's removal loops do.
		 */
		public void dispose()
		{
			n1 = null;
			n2 = null;
			startXProperty.unbind();
			startYProperty.unbind();
			endXProperty.unbind();
			endYProperty.unbind();
			getChildren().clear();
			node = null;
		}

		/**
		 * Any earlier shape is replaced, so a connection shows one child node at a time.
		 */
		protected final void setNode(Node node)
		{
			getChildren().clear();
			this.node = node;
			getChildren().add(node);
		}

		public KoDoubleProperty startXProperty()
		{
			return startXProperty;
		}

		public KoDoubleProperty startYProperty()
		{
			return startYProperty;
		}

		public KoDoubleProperty endXProperty()
		{
			return endXProperty;
		}

		public KoDoubleProperty endYProperty()
		{
			return endYProperty;
		}

		public GraphNode getN1()
		{
			return n1;
		}

		public GraphNode getN2()
		{
			return n2;
		}
	}

	public static class LineConnection extends Connection
	{
		public LineConnection(GraphNode n1, GraphNode n2)
		{
			super(n1, n2);
			Line line = new Line();
			line.startXProperty().bind(startXProperty);
			line.startYProperty().bind(startYProperty);
			line.endXProperty().bind(endXProperty);
			line.endYProperty().bind(endYProperty);
			setNode(line);
		}
	}

	public static class ArrowConnection extends Connection
	{
		private Polygon arrow;
		private Line line;

		public ArrowConnection(GraphNode n1, GraphNode n2)
		{
			super(n1, n2);

			line = new Line();
			line.startXProperty().bind(startXProperty);
			line.startYProperty().bind(startYProperty);
			line.endXProperty().bind(endXProperty);
			line.endYProperty().bind(endYProperty);

			arrow = new Polygon();
			// The triangle is centred on its own origin with its tip at (0, 5), pointing down
			// before rotation.
			arrow.getPoints().addAll(0.0, 5.0, -10.0, -5.0, 10.0, -5.0);

			startXProperty.addListener(updateArrow);
			startYProperty.addListener(updateArrow);
			endXProperty.addListener(updateArrow);
			endYProperty.addListener(updateArrow);

			arrow.translateXProperty().bind(endXProperty);
			arrow.translateYProperty().bind(endYProperty);

			Group group = new Group();
			group.getChildren().addAll(line, arrow);
			setNode(group);
		}

		private ChangeListener<Number> updateArrow = (obs, ov, nv) ->
		{
			double startx = startXProperty.get();
			double endx = endXProperty.get();
			double starty = startYProperty.get();
			double endy = endYProperty.get();
			// For a line from (0,0) to (10,0), atan2 gives 0 degrees and the rotate is -90, which
			// turns the tip from (0,5) to (5,0), pointing along the line.
			double angle = Math.toDegrees(Math.atan2(endy - starty, endx - startx));
			arrow.setRotate(angle - 90);
		};
	}

	public KoDoubleProperty defaultXProperty()
	{
		return defaultXProperty;
	}

	public KoDoubleProperty defaultYProperty()
	{
		return defaultYProperty;
	}
}
