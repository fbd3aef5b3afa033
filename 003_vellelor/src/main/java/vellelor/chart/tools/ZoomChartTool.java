package vellelor.chart.tools;

import java.util.Stack;

import javafx.scene.input.MouseEvent;

import vellelor.chart.axis.KoAxis;

/**
 * Zooms the first X and Y axes to the dragged rectangle. Each zoom first pushes the previous
 * ranges onto a stack, and a double-click pops the stack to undo one zoom step. The stack is
 * transient and starts empty again after deserialization.
 */
public class ZoomChartTool<X, Y> extends SelectionChartTool<X, Y> {

	private static final long serialVersionUID = 1L;

	private transient Stack<Object[]> zoomStack;
	
	
	public ZoomChartTool() {
		initialize();
	}
	
	private void initialize() {
		zoomStack = new Stack<Object[]>();
	}
	
	
	/**
	 * Read resolve
	 */
	protected Object readResolve() {
		super.readResolve();
		initialize();
		return this;
	}

	
	@Override
	public String getName() {
		return "Zoom";
	}
	
	
	/**
	 * Selection
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void select(MouseEvent evt) {
		
		// A click without a drag is ignored, and nothing is pushed.
		if (x0 == x1 && y0 == y1)
			return;
		
		KoAxis<X> xAxis = getChart().getXAxis();
		KoAxis<Y> yAxis = getChart().getYAxis();
		
		X xMin = (X)xAxis.minProperty().get();
		X xMax = (X)xAxis.maxProperty().get();
		Y yMin = (Y)yAxis.minProperty().get();
		Y yMax = (Y)yAxis.maxProperty().get();
		
		// The ranges are saved before they change. The order is xMin, xMax, yMin, yMax, and
		// restore reads them in that order.
		zoomStack.push(new Object[]{xMin, xMax, yMin, yMax});
		
		xMin = getXValue(x0);
		xMax = getXValue(x1);
		yMin = getYValue(y0);
		yMax = getYValue(y1);
		
		// Auto-range is turned off so the new bounds stay in place.
		xAxis.autoRangeProperty().set(false);
		yAxis.autoRangeProperty().set(false);
		
		// The corners can be in any order, and screen Y grows downward, so min and max pick the
		// correct ends of each range.
		xAxis.minProperty().set(xAxis.min(xMin, xMax));
		xAxis.maxProperty().set(xAxis.max(xMin, xMax));
		yAxis.minProperty().set(yAxis.min(yMin, yMax));
		yAxis.maxProperty().set(yAxis.max(yMin, yMax));
		
	}
	
	
	/**
	 * Restore
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void restore(MouseEvent evt) {
		
		// An empty stack means the chart is already at its first saved range, so nothing happens.
		if(zoomStack.isEmpty())
			return;
		
		Object[] array = zoomStack.pop();
		if(array == null)
			return;
		
		KoAxis<X> xAxis = getChart().getXAxis();
		KoAxis<Y> yAxis = getChart().getYAxis();
		
		X xMin = (X)array[0];
		X xMax = (X)array[1];
		Y yMin = (Y)array[2];
		Y yMax = (Y)array[3];
		
		// Auto-range is not changed here, so it stays off, as select left it.
		xAxis.minProperty().set(xAxis.min(xMin, xMax));
		xAxis.maxProperty().set(xAxis.max(xMin, xMax));
		yAxis.minProperty().set(yAxis.min(yMin, yMax));
		yAxis.maxProperty().set(yAxis.max(yMin, yMax));

	}


}
