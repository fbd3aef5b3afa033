/*
 * A chart tool that finds a function point near the mouse. While hovering, it shows that point's
 * coordinates in green beside the chart's coordinate label, and a left press toggles the point's
 * selection. Both actions use getPoint, which walks the chart's point-function series in order and
 * returns the first point found within one symbol size of the cursor.
 */
package vellelor.math.functions.components.tools;

import javafx.scene.canvas.Canvas;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;

import vellelor.chart.KoChartSeries;
import vellelor.chart.tools.ChartTool;
import vellelor.math.functions.KoPointFunction;
import vellelor.math.functions.components.PointFunctionSeries;
import vellelor.text.KoDecimalFormat;

public class SelectPointTool extends ChartTool<Number, Number> {

    private static final long serialVersionUID = 1L;
    
    /**
     * A single label that is attached once as the coordinate label's graphic and then updated on
     * each draw.
     */
    private Label newLabel = new Label();

    public SelectPointTool() {
	initialize();
    }
    
    private void initialize() {
	newLabel.setStyle("-fx-text-fill: green;");
    }
    
    @Override
    public String getName() {
        return "Select point";
    }
    
    @Override
    protected void draw(Canvas canvas, MouseEvent evt) {
	super.draw(canvas, evt);
	
	if (getChart() == null) {
	    return;
	}
	
	// Get the label
	Label label = getChart().getNodeContainer().getNode().getCoordinateLabel();
	
	// Search the point under the mouse
	KoPointFunction.FunctionPoint p = getPoint(evt.getX(), evt.getY());
	if (p == null) {
	    // Clearing the graphic hides the point readout when the cursor is over no point.
	    label.setGraphic(null);
	    return;
	}
	
	// Format x,y values
	KoDecimalFormat format = new KoDecimalFormat(2);
	String xString = format.format(p.getX());
	String yString = format.format(p.getY());
	
	// The graphic is set only when missing, and is placed to the left of the coordinate label's
	// text.
	if (label.getGraphic() == null) {
	    label.setGraphic(newLabel);
	    label.setContentDisplay(ContentDisplay.LEFT);
	}

	newLabel.setText("[ pX: " + xString + ", pY: " + yString + " ]");
    }

    @Override
    public void leftMousePressed(MouseEvent evt) {
	super.leftMousePressed(evt);
	
	KoPointFunction.FunctionPoint fP = getPoint(evt.getX(), evt.getY());
	if (fP != null) {
	    // Flips the current state, so pressing twice on the same point deselects it; the redraw
	    // only happens when a point was hit.
	    fP.selectedProperty().set(!fP.selectedProperty().get());
	    getChart().getNodeContainer().draw();
	}
    }
    
    protected KoPointFunction.FunctionPoint getPoint(double pX, double pY) {
	for (int i = 0; i < getChart().numSeries(); i++) {
	    KoChartSeries series = getChart().getSeries(i);
	    if (series instanceof PointFunctionSeries) {
		double x = getXValue(pX).doubleValue();
		double y = getYValue(pY).doubleValue();
		// The tolerance is the span in axis units covered by the symbol size in pixels; for
		// example, if an 8-pixel symbol covers 0.4 on x, points within 0.4 of the cursor's x
		// match. Math.abs keeps the span positive whichever way an axis runs.
		double dx = Math.abs(getXValue(pX + series.symbolSizeProperty().get()).doubleValue() - x);
		double dy = Math.abs(getYValue(pY + series.symbolSizeProperty().get()).doubleValue() - y);
		KoPointFunction hFunction = ((PointFunctionSeries) series).getFunction();
		KoPointFunction.FunctionPoint fP = hFunction.getPoint(x, y, dx, dy);
		// The first series with a point in range wins, so series order decides overlaps.
		if (fP != null) {
		    return fP;
		}
	    }
	}
	return null;
    }
}
