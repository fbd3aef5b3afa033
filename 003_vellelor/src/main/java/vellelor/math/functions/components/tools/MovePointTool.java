/*
 * A chart tool that drags one function point. A left press finds the point under the cursor with
 * the inherited search and marks it selected. Each drag shifts the point by the axis-value
 * distance between the previous and the current mouse position. The release clears the selection.
 * fPoint carries the dragged point from press to release.
 */
package vellelor.math.functions.components.tools;

import javafx.scene.input.MouseEvent;

import vellelor.math.functions.KoPointFunction;

public class MovePointTool extends SelectPointTool {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the press hit no point; drags then change nothing.
     */
    private KoPointFunction.FunctionPoint fPoint;

    // Constructor(s) -----------------------------------------------------------------------

    public MovePointTool() {
	initialize();
    }

    // Initialization -----------------------------------------------------------------------

    private void initialize() {
    }

    // Accessors ---------------------------------------------------------------------------

    @Override
    public String getName() {
	return "Move point";
    }

    @Override
    public void leftMousePressed(MouseEvent evt) {
	// Overrides the inherited press without calling super, so pressing here marks the point
	// selected rather than toggling it.
	fPoint = getPoint(evt.getX(), evt.getY());
	if (fPoint != null) {
	    fPoint.selectedProperty().set(true);
	}
	getChart().getNodeContainer().draw();
    }

    @Override
    public void leftMouseReleased(MouseEvent evt) {
	if (fPoint != null) {
	    fPoint.selectedProperty().set(false);
	    fPoint = null;
	}
	getChart().getNodeContainer().draw();
    }

    @Override
    public void leftMouseDragged(MouseEvent evt) {
	super.leftMouseDragged(evt);
	if (fPoint == null) {
	    return;
	}
	
	// Both positions are converted to axis values before subtracting; for example, if oldEvent
	// maps to x 2.0 and evt to x 2.5, the point moves by +0.5 in axis units, whatever the zoom.
	double x0 = getXValue(oldEvent.getX()).doubleValue();
	double y0 = getYValue(oldEvent.getY()).doubleValue();
	double x1 = getXValue(evt.getX()).doubleValue();
	double y1 = getYValue(evt.getY()).doubleValue();
	double dx = x1 - x0;
	double dy = y1 - y0;
	fPoint.xProperty().set(fPoint.getX() + dx);
	fPoint.yProperty().set(fPoint.getY() + dy);
	// Replots after the point's coordinates change so the series shows its new position.
	getChart().plot();
    }
}
