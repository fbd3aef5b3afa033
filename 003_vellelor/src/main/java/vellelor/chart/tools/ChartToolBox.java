/*
 * Holds the zoom and pan tools and owns one overlay canvas that is sized to the chart's custom
 * panel. It registers itself for all input events on that panel. Before passing each event to
 * MouseTool handling, it injects the canvas and chart into the selected tool.
 */
package vellelor.chart.tools;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.InputEvent;
import javafx.scene.layout.AnchorPane;

import vellelor.chart.KoChart;
import vellelor.property.KoList;
import vellelor.tools.ToolBox;

@SuppressWarnings("rawtypes")
public class ChartToolBox<X, Y> extends ToolBox<ChartTool<X, Y>> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: after deserialization it is null until setChart is called again.
	 */
	private transient KoChart<X, Y> chart;
	
	protected transient Canvas canvas;
	
	public ChartToolBox() {
		initialize();
	}
	
	private void initialize() {
		KoList<ChartTool<X, Y>> list = new KoList<>();
		list.add(new ZoomChartTool<X, Y>());
		list.add(new PanChartTool<X, Y>());
		setTools(list);
		
		// The tool selected at start is a new ZoomChartTool instance, separate from the one in the
		// tool list.
		selectTool(new ZoomChartTool<X, Y>());
		
		intializeTransient();
	}
	
	
	private void intializeTransient() {
		// A fresh canvas is created here for both construction and readResolve. It has no size and
		// no parent until setChart is called.
		canvas = new Canvas();
	}
	
	
	/**
	 * Read resolve
	 */
	protected Object readResolve() {
		super.readResolve();
		intializeTransient();
		return this;
	}
	
	
	public void redraw() {
		if (selectedTool == null)
			return;
		selectedTool.redraw();
	}
	
	
	
	/**
	 * Sets the chart
	 * @param chart chart
	 */
	public void setChart(KoChart<X, Y> chart) {
		this.chart = chart;
		@SuppressWarnings({ "unchecked" })
		AnchorPane customPanel = chart.getNodeContainer().getNode().getCustomPanel();
		// Any earlier size bindings are dropped so the canvas follows the new chart's panel. The
		// canvas keeps the panel's size, so clearing and guides cover the whole panel.
		canvas.widthProperty().unbind();
		canvas.heightProperty().unbind();
		canvas.widthProperty().bind(customPanel.widthProperty());
		canvas.heightProperty().bind(customPanel.heightProperty());
		customPanel.getChildren().add(canvas);
		// InputEvent.ANY sends mouse, scroll and every other input event on the panel to handle.
		this.chart.getNodeContainer().getNode().getCustomPanel().addEventHandler(InputEvent.ANY, this);
	}
	
	
	/**
	 * Handle the event
	 */
	@Override
	public void handle(InputEvent evt) {
		
		// With no tool selected, the overlay is wiped and the event is not passed on.
		if (selectedTool == null) {
			GraphicsContext gc = canvas.getGraphicsContext2D();
			gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
			return;
		}
		
		// Must come before super.handle, because the tool's handlers read canvas and chart.
		selectedTool.setCanvas(canvas);
		selectedTool.setChart(chart);
		
		super.handle(evt);
	}
	
	
	/**
	 * Show or hide the canvas
	 * @param value value (true for visible or false for not visible)
	 */
	public void showCanvas(boolean value) {
		if (canvas == null)
			return;
		canvas.setVisible(value);
	}

	
	@Override
	public ChartTool<X, Y> getSelectedTool() {
		return (ChartTool<X, Y>)super.getSelectedTool();
	}
	
	
	@Override
	public void selectTool(ChartTool<X, Y> tool) {
		super.selectTool(tool);
	}
	

}
