/*
 * Creates the five graph tools and selects MoveTool at the start. setGraph registers this toolbox
 * for every input event on the graph's node canvas, and handle passes each event on to the ToolBox
 * base.
 */
package vellelor.components.graph;

import javafx.scene.input.InputEvent;

import vellelor.property.KoList;
import vellelor.tools.ToolBox;

public class GraphToolBox extends ToolBox<GraphTool> {

	private static final long serialVersionUID = 1L;

	/**
	 * Not serialized; after deserialization the field is null until setGraph is called again.
	 */
	private transient KoGraph graph;

	public GraphToolBox() {

		initialize();
	}

	private void initialize() {

		KoList<GraphTool> myTools = new KoList<GraphTool>();
		myTools.add(new MoveTool());
		myTools.add(new ConnectionTool());
		myTools.add(new DisconnectTool());
		myTools.add(new RemoveTool());
		myTools.add(new FormatTool());

		setTools(myTools);

		selectTool(MoveTool.class);

		intializeTransient();
	}

	private void intializeTransient() {

	}

	@Override
	protected Object readResolve() {

		// The base resolution runs first; transient setup is repeated, but the graph link is not
		// restored.
		super.readResolve();

		intializeTransient();
		return this;
	}

	/** Set the graph object */
	public void setGraph(KoGraph graph) {

		this.graph = graph;
		// The handler goes on the node canvas, so events reach the tools with that canvas or one
		// of its descendants as the source; getGraph then climbs from there to the KoGraph.
		this.graph.getNodeCanvas().addEventHandler(InputEvent.ANY, this);
	}

	@Override
	public void handle(InputEvent evt) {

		super.handle(evt);
	}
}
