package vellelor.chart.components;

import java.util.Comparator;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.BoundingBox;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.Axis;
import javafx.scene.chart.LineChart;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;

import vellelor.chart.KoChart;
import vellelor.chart.KoChartPoint;
import vellelor.chart.KoChartSeries;
import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.components.KoAxisNode;
import vellelor.chart.components.annotations.ChartAnnotation;
import vellelor.chart.dialogs.ChartPropertiesDialog;
import vellelor.chart.painters.KoChartPainter;
import vellelor.chart.tools.ChartTool;
import vellelor.chart.tools.ChartToolBox;
import vellelor.components.KoContextMenu;
import vellelor.components.ResizableCanvas;
import vellelor.property.KoList;

/*
 * The Charts Node.  It is embeded in the chart and displayed. 
 */
public abstract class KoChartNode<X, Y> extends LineChart<X, Y> {

	private static final long serialVersionUID = 1L;

	private KoChart chart = null;

	// Pane that contains node annotations
	protected Pane annotationPane = new Pane();

	// Canvas to draw the chart objects
	protected ResizableCanvas canvas = new ResizableCanvas();

	// Canvas pannel for mouse events
	protected AnchorPane customPanel = new AnchorPane();

	// Menu shown on right click
	protected KoContextMenu menu;

	// Properties dialog
	protected ChartPropertiesDialog dialog;

	// The legend node for the chart
	protected Node legendNode;

	// Node that follows the mouse on the chart, used for showing data point values.
	protected ChartAnnotation mouseAnnotation;

	// Text label that displays the current mouse location
	protected Label coordinateLabel;

	// chartmenu 中的 Tools 菜单
	private Menu toolsMenu = new Menu("Tools");

	// Painters that are drawn on canvas
	private KoList<KoChartPainter> painters = new KoList<>();

	// Painter drawn under all series
	private KoList<KoChartPainter> backgroundPainters = new KoList<>();

	/**
	 * Both axes must be an Axis and a KoAxisNode. The chart must not be null: its legend is read
	 * here, and initialize uses its settings and tool box.
	 */
	public <T extends Axis<X> & KoAxisNode, S extends Axis<Y> & KoAxisNode> KoChartNode(KoChart chart, T xAxis,
			S yAxis) {
		super(xAxis, yAxis);
		this.chart = chart;
		legendNode = chart.getLegend().getNode();
		setLegend(legendNode);
		initialize();
	}

	/**
	 * Initialize panels
	 */
	private void initialize() {
		setTitle(null);

		// Set mouse handler
		customPanel.setOnMouseMoved((event) -> updateMouseNode(event));
		customPanel.setOnMouseDragged(event -> updateMouseNode(event));

		Region chartArea = getChartArea();

		// The clip follows the local bounds of the plot area. The listener only fires on later
		// changes, so the same values are also copied once below.
		Rectangle clipRect = new Rectangle();
		chartArea.boundsInParentProperty().addListener((observable, oldValue, newValue) -> {
			Bounds sceneBounds = chartArea.getBoundsInLocal();
			clipRect.setLayoutX(sceneBounds.getMinX());
			clipRect.setLayoutY(sceneBounds.getMinY());
			clipRect.setWidth(sceneBounds.getWidth());
			clipRect.setHeight(sceneBounds.getHeight());
		});

		Bounds sceneBounds = chartArea.getBoundsInLocal();
		clipRect.setLayoutX(sceneBounds.getMinX());
		clipRect.setLayoutY(sceneBounds.getMinY());
		clipRect.setWidth(sceneBounds.getWidth());
		clipRect.setHeight(sceneBounds.getHeight());

		// The custom panel and the annotation pane are kept at the position and size of the plot
		// area, so their local pixels line up with it.
		chartArea.boundsInParentProperty().addListener((observable, oldValue, newValue) -> {
			customPanel.resizeRelocate(chartArea.getLayoutX(), chartArea.getLayoutY(), chartArea.getWidth(),
					chartArea.getHeight());
			annotationPane.resizeRelocate(chartArea.getLayoutX(), chartArea.getLayoutY(), chartArea.getWidth(),
					chartArea.getHeight());
		});

		// Coordinate label
		coordinateLabel = new Label("");
		coordinateLabel.getStyleClass().add("coordinate_label");
		coordinateLabel.visibleProperty().bind(chart.showCoordinatesProperty());
		AnchorPane.setTopAnchor(coordinateLabel, 0.);
		AnchorPane.setRightAnchor(coordinateLabel, 0.);
		customPanel.getChildren().add(coordinateLabel);

		// Create the canvas
		AnchorPane.setBottomAnchor(canvas, 0.);
		AnchorPane.setTopAnchor(canvas, 0.);
		AnchorPane.setRightAnchor(canvas, 0.);
		AnchorPane.setLeftAnchor(canvas, 0.);
		// The canvas always matches the custom panel, and any change in width or height redraws
		// the whole chart.
		canvas.widthProperty().bind((customPanel.widthProperty()));
		canvas.heightProperty().bind(customPanel.heightProperty());
		canvas.widthProperty().addListener((ChangeListener<Number>) ((observable, oldValue, newValue) -> {
			draw();
		}));
		canvas.heightProperty().addListener((ChangeListener<Number>) ((observable, oldValue, newValue) -> {
			draw();
		}));
		customPanel.getChildren().add(canvas);

		// Create annotation pane
		annotationPane.setClip(clipRect);
		// With pickOnBounds off, clicks on empty parts of the pane reach the nodes below.
		annotationPane.setPickOnBounds(false);

		Node chartBackground = getChartContent();

		// Allow mouse events to be transfered to charts.
		for (Node n : chartBackground.getParent().getChildrenUnmodifiable()) {
			if (n != chartBackground && n != getXAxis() && n != getYAxis()) {
				n.setMouseTransparent(true);
			}
		}

		annotationPane.setMouseTransparent(false);

		// Bind values
		bind(titleProperty(), chart.titleProperty());
		bind((Property) horizontalGridLinesVisibleProperty(), chart.horizontalGridLinesProperty());
		bind((Property) verticalGridLinesVisibleProperty(), chart.verticalGridLinesProperty());
		bind(legendVisibleProperty(), chart.getLegend().visibleProperty());
		bind(legendSideProperty(), chart.getLegend().locationProperty());

		// Right click menu
		menu = new KoContextMenu();
		menu.getItems().add(toolsMenu);
		// Rebuild the tools menu whenever the tool list changes
		updateToolMenu();
		chart.getToolBox().getTools().addListener((ListChangeListener) (c -> {
			updateToolMenu();
		}));
		Menu exportMenu = new Menu("Export as");
		menu.getItems().add(exportMenu);
		MenuItem imageItem = new MenuItem("Image");
		imageItem.setOnAction((event) -> {
			chart.saveImage();
		});
		exportMenu.getItems().add(imageItem);
		MenuItem textItem = new MenuItem("Text");
		textItem.setOnAction((event) -> {
			chart.saveText();
		});
		exportMenu.getItems().add(textItem);

		MenuItem resetItem = new MenuItem("Reset range");
		resetItem.setOnAction((event) -> {
			chart.resetRange();
		});
		menu.getItems().add(resetItem);
		MenuItem propertiesItem = new MenuItem("Properties");
		propertiesItem.setOnAction((event) -> showPropertiesDialog());
		menu.getItems().add(propertiesItem);

		// 点击菜单
		setOnMouseClicked((event) -> {
			// Both the plot bounds and the click are in scene coordinates. Clicks outside the plot
			// area are ignored, and only the secondary button opens the menu.
			Bounds chartAreaBounds = chartArea.localToScene(chartArea.getBoundsInLocal());
			double x = event.getSceneX();
			double y = event.getSceneY();
			// Only accept mouse events contained in chart area
			if (!chartAreaBounds.contains(x, y)) {
				return;
			}
			if (MouseButton.SECONDARY.equals(event.getButton())) {
				menu.show(this, event.getScreenX(), event.getScreenY());
			}
		});

		// Default mouse annotation
		mouseAnnotation = addAnnotation(new Circle(5), getXAxis().getValueForDisplay(0.0),
				getYAxis().getValueForDisplay(0.0));
		mouseAnnotation.setMouseTransparent(true);
		mouseAnnotation.setVisible(false);

		// Add customPanel after plotBackground and propagate event
		getChartChildren().add(1, customPanel);
		getChartChildren().add(annotationPane);

	}

	private void updateToolMenu() {

		// Update the tool menu items
		toolsMenu.getItems().clear();
		ChartToolBox<X, Y> toolBox = chart.getToolBox();
		// One check item per tool
		for (int i = 0; i < chart.getToolBox().getTools().size(); i++) {
			ChartTool<X, Y> tool = (ChartTool<X, Y>) toolBox.getTools().get(i);
			CheckMenuItem cItem = new CheckMenuItem(tool.getName());
			cItem.selectedProperty().bindBidirectional(tool.selectedProperty());
			cItem.setUserData(tool);
			cItem.setOnAction((event) -> {
				chart.getToolBox().selectTool(tool);
			});
			toolsMenu.getItems().add(cItem);
		}

	}

	protected void updateMouseNode(MouseEvent evt) {

		// Update mouse node location
		X x = getXAxis().getValueForDisplay(evt.getX());
		Y y = getYAxis().getValueForDisplay(evt.getY());
		mouseAnnotation.setXValue(x);
		mouseAnnotation.setYValue(y);
		drawAnnotations();
	}

	public void addNodeToChartChildren(Node node) {
		// Added nodes never catch mouse events, so the panels below still get them.
		node.setMouseTransparent(true);
		getChartChildren().add(node);
	}

	public void removeNodeFromChartChildren(Node node) {
		getChartChildren().remove(node);
	}

	/**
	 * @return The chart plot node containing all the plots.
	 */
	public Region getChartArea() {
		// Looks up the standard JavaFX style class; returns null if the node is not there.
		Node chartArea = lookup(".chart-plot-background");
		return (Region) chartArea;
	}

	/**
	 * @return The chart content region.
	 */
	public Region getChartContent() {

		Node content = lookup(".chart-content");

		return (Region) content;
	}

	/**
	 * Unbinds a property and binds it to a value.
	 */
	protected void bind(Property v1, ObservableValue v2) {
		v1.unbind();
		v1.bind(v2);
	}

	/**
	 * @return The bounds of the chart area.
	 */
	public BoundingBox getChartAreaBounds() {

		Node chartArea = getChartArea();

		// Size comes from the local bounds and position from the layout offsets, so the box is in
		// the parent's coordinates.
		double w = chartArea.getBoundsInLocal().getWidth();
		double h = chartArea.getBoundsInLocal().getHeight();
		BoundingBox areaBounds = new BoundingBox(chartArea.getLayoutX(), chartArea.getLayoutY(), w, h);

		return areaBounds;
	}

	/**
	 * Redraws the series and tool box objects.
	 */
	public void draw() {

		// Adjust axes to new bounds
		layoutChildren();

		getXAxis().toFront();
		getYAxis().toFront();

		// Step 1: Prep the canvas
		GraphicsContext gc = canvas.getGraphicsContext2D();
		// Must stay paired with restore at the end, which also undoes the clip set below.
		gc.save();
		gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
		Region chartArea = getChartArea();

		// Determine if a border is present
		double borderWidth = 0;
		try {
			borderWidth = ((BorderStroke) chartArea.borderProperty().get().getStrokes().get(0)).getWidths().getLeft()
					+ 1;
		} catch (Exception e) {
		}

		// Clip to keep things within the chart range.
		gc.beginPath();
		gc.rect(borderWidth, borderWidth, chartArea.getWidth() - 2 * borderWidth, chartArea.getHeight() - 2 * borderWidth);
		gc.clip();

		// Step 2: Draw items on the canvas:
		// First the background
		for (int i = 0; i < backgroundPainters.size(); i++) {
			backgroundPainters.get(i).draw(gc, chart);
		}
		// Then the series
		for (int i = 0; i < getChart().numSeries(); i++) {
			KoChartSeries<X, Y> series = getChart().getSeries(i);
			if (series.visibleProperty().get()) {
				// Points of each visible series are sorted with the subclass comparator before
				// painting; hidden series are not sorted.
				series.getPoints().sort(getComparator());
				series.getPainter().draw(gc, chart);
			}
		}

		// Lastly the annotations/tools
		if (chart != null) {
			chart.getToolBox().redraw();
		}

		// Custom painters
		for (int i = 0; i < painters.size(); i++) {
			painters.get(i).draw(gc, chart);
		}

		drawAnnotations();
		gc.restore();

	}

	/**
	 * Draws the chart annotations.
	 */
	protected void drawAnnotations() {
		ObservableList list = annotationPane.getChildren();
		for (int i = 0; i < list.size(); i++) {
			// A child that fails to cast or draw is skipped, and the rest are still drawn.
			try {
				ChartAnnotation<X, Y> a = (ChartAnnotation) list.get(i);
				a.draw(this);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Adds an annotation node to the chart.
	 */
	public ChartAnnotation addAnnotation(Node node, X xValue, Y yValue) {

		ChartAnnotation anno = new ChartAnnotation(node, xValue, yValue);
		annotationPane.getChildren().add(anno);
		return anno;
	}

	/**
	 * Removes all annotations from the pane.
	 */
	public void clearAnnotations() {
		// The mouse annotation is added back, so clearing never removes it.
		annotationPane.getChildren().clear();
		annotationPane.getChildren().add(mouseAnnotation);
		drawAnnotations();
	}

	/**
	 * Comparator for sorting the Points.
	 */
	protected abstract Comparator<KoChartPoint<X, Y>> getComparator();

	/**
	 * Converts an x/y value to a pixel location on the axes. Throws an exception if the pixel value is NAN or infinite.
	 */
	public Point2D valueToPixel(X xValue, Y yValue, KoAxis yAxis) throws Exception {
		// x uses the chart's x axis, while y uses the given axis, so several y axes can share one
		// x axis.
		double xP = chart.getXAxis().getValue(xValue, chart);
		double yP = yAxis.getValue(yValue, chart);
		if (Double.isNaN(yP) || Double.isNaN(xP) || Double.isInfinite(yP) || Double.isInfinite(xP)) {
			throw new Exception("NAN quantitiy in pixel value");
		}
		return new Point2D(xP, yP);
	}

	/**
	 * Shows the properties dialog of the chart.
	 */
	public void showPropertiesDialog() {
		// The dialog is made once and reused, and the chart is set again on every show.
		if (dialog == null) {
			dialog = new ChartPropertiesDialog(null, true);
		}
		dialog.setChart(chart);
		dialog.show();
	}

	/**
	 * @return The annotation that follows the mouse.
	 */
	public ChartAnnotation getMouseAnnotation() {
		return mouseAnnotation;
	}

	public void setMouseNode(Shape mouseNode) {
		mouseAnnotation.setNode(mouseNode);
	}

	// Getters
	public KoContextMenu getMenu() {
		return menu;
	}

	public Label getCoordinateLabel() {
		return coordinateLabel;
	}

	public ResizableCanvas getCanvas() {
		return canvas;
	}

	public KoChart getChart() {
		return chart;
	}

	public AnchorPane getCustomPanel() {
		return customPanel;
	}

	public KoList<KoChartPainter> getPainters() {
		return painters;
	}

	public KoList<KoChartPainter> getBackgroundPainters() {
		return backgroundPainters;
	}

	public Menu getToolsMenu() {
		return toolsMenu;
	}
}
