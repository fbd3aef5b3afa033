/*
 * Base mouse tool for a chart. It draws crosshair guides on an overlay canvas and writes the
 * cursor position, in axis values, into the chart's coordinate label. The mouse wheel zooms
 * numeric axes. ChartToolBox injects the chart and canvas before each event. Subclasses build on
 * draw, redraw and the screen-to-value helpers. The chart, canvas and format fields are transient.
 * readResolve rebuilds the format, but the chart and canvas stay null until they are injected
 * again.
 */
package vellelor.chart.tools;

import java.time.format.DateTimeFormatter;

import javafx.geometry.Point2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import vellelor.chart.KoChart;
import vellelor.chart.axis.KoAxis;
import vellelor.chart.painters.KoSeriesPainter;
import vellelor.property.KoColorProperty;
import vellelor.property.KoStringProperty;
import vellelor.text.KoDecimalFormat;
import vellelor.tools.MouseTool;
import vellelor.util.KoDate;
import vellelor.util.KoDateUtils;

/**
 * Tool for charts
 * 
 *
 */
@SuppressWarnings("rawtypes")
public abstract class ChartTool<X, Y> extends MouseTool {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setChart is called. While it is null, the value helpers return null and draw and
	 * mouseScrolled do nothing.
	 */
	private transient KoChart<X, Y> chart = null;
	
	protected transient Canvas canvas = null;
	
	/**
	 * Dash pattern for the guide lines, converted by KoSeriesPainter.getDashes on every draw.
	 */
	private KoStringProperty strokeProperty = new KoStringProperty("2,5");
	
	protected KoColorProperty strokeColor = new KoColorProperty(Color.rgb(0, 0, 0, 0.4));
	
	private transient KoDecimalFormat format = new KoDecimalFormat(4);
	
	/**
	 * Zero means the text height has not been measured yet. Once measured, it holds the negated
	 * height.
	 */
	private double textHeight = 0.0;
	
	
	/**
	 * Constructor
	 */
	public ChartTool() {
		// Replaces the formatter created by the field initializer.
		initializeTransient();
	}
	
	
	/**
	 * Initialize
	 */
	private void initializeTransient() {
		// Called from both the constructor and readResolve, because deserialization does not
		// restore transient fields.
		format = new KoDecimalFormat();
	}
	
	
	/**
	 * Gets value on axis from the screen coordinate
	 * @param xP X coordinate
	 * @return value
	 */
	protected X getXValue(double xP) {
		if (chart == null)
			return null;
		// X is resolved through the displayed node's X axis. Y is resolved through the chart's
		// KoAxis.getValue.
		X x = (X)chart.getNodeContainer().getNode().getXAxis().getValueForDisplay(xP);
		return x;
	}

	
	/**
	 * Gets value on axis from the screen coordinate
	 * @param yP Y coordinate
	 * @return value
	 */
	protected Y getYValue(double yP) {
		if (chart == null)
			return null;
		// Uses only the chart's main Y axis. Use the overload below for charts with several Y
		// axes.
		Y y = chart.getYAxis().getValue(yP, chart);
		return y;
	}
	
	
	/**
	 * Gets value on Y axis from the screen coordinate
	 * @param yP Y coordinate
	 * @return value
	 */
	protected Y getYValue(double yP, KoAxis<Y> yAxis) {
		if (chart == null)
			return null;
		Y y = yAxis.getValue(yP, chart);
		return y;
	}
	
	
	/**
	 * Clear the tool canvas
	 */
	protected void clearCanvas() {
		// Relies on setCanvas having been called, because canvas is not checked for null here.
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
	}
	

	/**
	 * Read resolve
	 */
	protected Object readResolve() {
		// The superclass state is restored first, then the transient formatter is rebuilt.
		super.readResolve();
		initializeTransient();
		return this;
	}
	
	
	/**
	 * Draw on the chart canvas
	 */
	@SuppressWarnings("unchecked")
	protected void draw(Canvas canvas, MouseEvent evt) {
		
		if (canvas == null)
			return;
		
		if (chart == null)
			return;
		
		GraphicsContext gc = canvas.getGraphicsContext2D();
		
		// Saves the stroke, dash and width settings so they can be put back at the end.
		gc.save();
		
		if (chart.showToolGuidesProperty().get()) {
		
			gc.setStroke(strokeColor.get());
			gc.setLineDashes(KoSeriesPainter.getDashes(strokeProperty.get()));
			gc.setLineWidth(1.0);
			
			// The event is converted from screen coordinates to canvas coordinates. A null or NaN
			// result skips the guides and the label.
			Point2D localPoint = canvas.screenToLocal(evt.getScreenX(),	evt.getScreenY());
			if (localPoint == null)
				return;
			
			double x0 = canvas.getLayoutX();
			double y0 = canvas.getLayoutY();
			
			if (Double.isNaN(localPoint.getX()) || Double.isNaN(localPoint.getY()))
				return;
			
			// The 0.5 offsets put a 1-pixel line on pixel centres. The first call draws the
			// horizontal guide across the full width at the cursor Y; the second draws the
			// vertical guide from top to bottom at the cursor X.
			gc.strokeLine(x0 + 0.5, localPoint.getY() + 0.5, x0 + canvas.getWidth() + 0.5, localPoint.getY() + 0.5);
			gc.strokeLine(localPoint.getX() + 0.5, 0.5, localPoint.getX() + 0.5, canvas.getHeight());
			
		}
		
		X x = getXValue(evt.getX());
		String xString;
		// Double values use the decimal format, KoDate values use the dd-MM-yy pattern, and
		// anything else uses toString.
		if (x instanceof Double) {
			xString = format.format(((Double)x).doubleValue());
		}
		else if (x instanceof KoDate) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yy");
			xString = formatter.format(KoDateUtils.toDate((KoDate)x));
		} else {
			xString = x.toString();
		}
		
		xString = chart.getXAxis().labelProperty().get() + ": " + xString;
		
		String yString = "";
		
		// Adds one "label: value" entry per Y axis, separated by commas, and writes "---" for NaN.
		// A result looks like "[ X: 2.5, Y1: 1.25, Y2: --- ]".
		for(int i = 0; i < chart.getYAxes().size(); i++) {
			
			KoAxis<Y> yAxis = chart.getYAxes().get(i);
			Y y = (Y)getYValue(evt.getY(), yAxis);
			if (i > 0)
				yString += ", ";
			yString += yAxis.labelProperty().get() + ": ";
			
			if (y instanceof Double) {
				
				double dY = ((Double)y).doubleValue();
				
				if (!Double.isNaN(dY))
					yString += format.format(((Double)y).doubleValue());
				else
					yString += "---";
			
			}
			else {
				yString += y.toString();
			}
		
		}
		
		String text = "[ " + xString + ", " + yString + " ]";
		Text t = new Text(text);
		
		// Place the coordinate label one text line above its position
		if (textHeight == 0.0) {
			double tH = t.getLayoutBounds().getHeight();
			textHeight = -tH;
		}
		
		Label label = chart.getNodeContainer().getNode().getCoordinateLabel();
		label.translateYProperty().set(textHeight);
		label.setText(text);
		
		gc.restore();
	}
	
	
	/**
	 * Redraw
	 */
	public final void redraw() {
		// Does nothing without a canvas. Otherwise it wipes the overlay and repaints it for the
		// last mouse event recorded by MouseTool.
		if (canvas == null)
			return;
		clearCanvas();
		draw(canvas, oldEvent);
	}
	
	
	/** 
	 * Chart tool does not perform selections
	 */
	@Override
	protected void mouseMoved(MouseEvent evt) {
		// Moving the mouse only refreshes the guides and the label.
		redraw();
	}
	
	
	/**
	 * Zoom in or out with the mouse wheel
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void mouseScrolled(ScrollEvent evt) {
		
		if (chart == null)
			return;
		
		KoAxis xAxis = chart.getXAxis();
		KoAxis yAxis = chart.getYAxis();
		
		Object xMin = xAxis.minProperty().get();
		Object xMax = xAxis.maxProperty().get();
		Object yMin = yAxis.minProperty().get();
		Object yMax = yAxis.maxProperty().get();
		
		// Scrolling with a positive deltaY gives sign -1, which narrows the range. A negative
		// deltaY widens it, and zero leaves it unchanged.
		int sign = (int)-Math.signum(evt.getDeltaY());
		
		if (xMin instanceof Number) {
			// Each end moves by 10% of the span. For example, min 0 and max 10 with sign -1 give
			// diff -1, so the range becomes 1..9.
			double diff = sign * ((((Double)xMax).doubleValue() - ((Number)xMin).doubleValue())) * 0.1;
			xAxis.minProperty().set(((Double)xMin) - diff);
			xAxis.maxProperty().set(((Double)xMax) + diff);
		}
		
		if (yMin instanceof Number) {
			double diff = sign * (((Double)yMax - ((Number)yMin).doubleValue())) * 0.1;
			yAxis.minProperty().set(((Double)yMin) - diff);
			yAxis.maxProperty().set(((Double)yMax) + diff);
		}
		
	}
	
	
	/**
	 * Sets the canvas
	 * @param c canvas of the chart panel
	 */
	public void setCanvas(Canvas c) {
		// ChartToolBox.handle calls this before every event.
		canvas = c;
	}

	
	/**
	 * Sets the chart
	 * @param chart chart
	 */
	public void setChart(@SuppressWarnings("rawtypes") KoChart chart) {
		this.chart = chart;
	}
	
	
	/**
	 * Gets the stroke color
	 * @return the stroke color
	 */
	public KoColorProperty getStrokeColor() {
		return strokeColor;
	}
	
	
	/**
	 * Gets the chart
	 * @return the chart
	 */
	protected KoChart<X, Y> getChart() {
		return chart;
	}
	
}
