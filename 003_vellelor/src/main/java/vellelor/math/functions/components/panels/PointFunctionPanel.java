/*
 * Adds point editing to the function panel. It installs select and move tools on the chart with
 * move active, and puts Add point, Remove point and Set point at the top of the chart's context
 * menu. A secondary-button press on the chart's custom panel is kept in lastPressedEvent. Each
 * menu action converts that event's screen position with getValue and then adds a point there,
 * removes the point under it, or opens a popover to edit that point's coordinates. Until a right
 * press has been recorded, the actions return without doing anything.
 */
package vellelor.math.functions.components.panels;

import javafx.geometry.BoundingBox;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import vellelor.chart.tools.ChartTool;
import vellelor.components.KoContextMenu;
import vellelor.components.KoInputField;
import vellelor.components.KoPoint2DField;
import vellelor.components.KoPopOver;
import vellelor.components.PropertiesPane;
import vellelor.math.functions.KoPointFunction;
import vellelor.math.functions.components.PointFunctionSeries;
import vellelor.math.functions.components.tools.MovePointTool;
import vellelor.math.functions.components.tools.SelectPointTool;

public class PointFunctionPanel extends FunctionPanel {

    /**
     * Holds the coordinate field; onSetPoint shows it at the clicked point.
     */
    private KoPopOver setPopover;

    private KoPoint2DField pField = new KoPoint2DField();
    
    /**
     * Only secondary-button presses are stored here, and the menu actions later read their screen
     * position.
     */
    protected MouseEvent lastPressedEvent;

    public PointFunctionPanel(PointFunctionSeries pSeries) {
	super(pSeries);
	initialize();
    }

    // Initialization -----------------------------------------------------------------------

    private void initialize() {
	pField.setMaxHeight(24.0);

	PropertiesPane setPanel = new PropertiesPane();
	setPanel.setPadding(new Insets(5.0, 5.0, 5.0, 5.0));
	setPanel.addRow(new KoInputField(pField, "Coordinates (x,y): ", "x,y coordinates for the point."));

	setPopover = new KoPopOver(false, setPanel);
	setPopover.arrowIndentProperty().set(0.0);
	setPopover.arrowLocationProperty().set(KoPopOver.ArrowLocation.BOTTOM_RIGHT);

	chart.getToolBox().getTools().addAll(new ChartTool[] { new SelectPointTool(), new MovePointTool() });
	// The move tool starts as the active tool, so left drags move points.
	chart.getToolBox().selectTool(MovePointTool.class);

	// Only right presses are recorded, so left-button clicks and drags made with the tools never
	// change where the menu actions act.
	chart.getNodeContainer().getNode().getCustomPanel().setOnMousePressed(event -> {
	    if (event.getButton() == MouseButton.SECONDARY) {
		lastPressedEvent = event;
	    }
	});

	// Create the context menu

	KoContextMenu menu = chart.getNodeContainer().getNode().getMenu();

	MenuItem item = new MenuItem("Add point");
	item.setOnAction(event -> onAddPoint());
	// The fixed indices 0 to 3 place these entries and their separator ahead of any items the menu
	// already holds.
	menu.getItems().add(0, item);

	item = new MenuItem("Remove point");
	item.setOnAction(event -> onRemovePoint());
	menu.getItems().add(1, item);

	item = new MenuItem("Set point");
	item.setOnAction(event -> onSetPoint());
	menu.getItems().add(2, item);

	menu.getItems().add(3, new SeparatorMenuItem());
    }

    // Accessors ----------------------------------------------------------------------------

    private PointFunctionSeries getSeries() {
	return (PointFunctionSeries) series;
    }

    // Actions ------------------------------------------------------------------------------

    protected void onAddPoint() {
	if (lastPressedEvent == null) {
	    return;
	}

	// These fallbacks are used for any axis whose converted value is NaN.
	double x = 0.0;
	double y = 0.0;

	Point2D value = getValue(lastPressedEvent.getScreenX(), lastPressedEvent.getScreenY());

	// Skip NaN coordinates
	if (value.getX() == value.getX()) {
	    x = value.getX();
	}
	if (value.getY() == value.getY()) {
	    y = value.getY();
	}

	getSeries().getFunction().addPoint(x, y);
    }

    protected void onRemovePoint() {
	if (lastPressedEvent == null) {
	    return;
	}

	KoPointFunction f = getSeries().getFunction();

	Point2D value = getValue(lastPressedEvent.getScreenX(), lastPressedEvent.getScreenY());
	// The symbol bounds give the x and y tolerance around the clicked value; if no point lies
	// within it, getPoint returns null and nothing is removed.
	Point2D dSymbol = getSeries().getSymbolBounds();
	KoPointFunction.FunctionPoint point = f.getPoint(value.getX(), value.getY(), dSymbol.getX(), dSymbol.getY());
	if (point == null) {
	    return;
	}

	f.removePoint(point);
    }
    
    protected void onSetPoint() {
	if (lastPressedEvent == null) {
	    return;
	}
	
	// Get the clicked point
	Point2D value = getValue(lastPressedEvent.getScreenX(), lastPressedEvent.getScreenY());
	Point2D dSymbol = series.getSymbolBounds();
	KoPointFunction.FunctionPoint point = getSeries().getFunction().getPoint(value.getX(), value.getY(), dSymbol.getX(), dSymbol.getY());
	if (point == null) {
	    return;
	}
	
	// Show control using point values
	pField.setPoint(point);
	// A zero-size anchor at the click, moved up by the symbol size in screen pixels so the
	// popover's bottom-right arrow sits above the point.
	Bounds bounds = new BoundingBox(lastPressedEvent.getScreenX(), lastPressedEvent.getScreenY() - series.symbolSizeProperty().get(), 0.0, 0.0);
	setPopover.show(chart.getNodeContainer().getNode().getMouseAnnotation(), bounds);
    }
}
