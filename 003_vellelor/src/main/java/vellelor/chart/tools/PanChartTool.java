package vellelor.chart.tools;

import javafx.scene.input.MouseEvent;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.KoNumberAxis;

/**
 * Pans the chart while the left button is dragged. The current X and Y axis ranges shift by the
 * value distance between the previous and current mouse positions, so the data follows the cursor.
 */
public class PanChartTool<X, Y> extends ChartTool<X, Y> {
	
	private static final long serialVersionUID = 1L;

	public PanChartTool() {
		initialize();
	}
	
	/**
	 * Empty, but readResolve calls it so it runs after deserialization too.
	 */
	private void initialize() {}
	
	@Override
	public String getName() {
		return "Pan";
	}
	
	
	/**
	 * Read resolve
	 */
	protected Object readResolve() {
		super.readResolve();
		initialize();
		return this;
	}
	
	

	@SuppressWarnings({ "unchecked" })
	@Override
	public void leftMouseDragged(MouseEvent evt) {
		
		super.leftMouseDragged(evt);
		
		KoAxis<X> xAxis = (KoAxis<X>) getChart().getXAxis();
		KoAxis<Y> yAxis = (KoAxis<Y>) getChart().getYAxis();
		
		// Auto-range is turned off on numeric axes so the manual min and max written below take
		// effect.
		if (xAxis instanceof KoNumberAxis)
			((KoNumberAxis) xAxis).autoRangeProperty().set(false);
		
		if (yAxis instanceof KoNumberAxis)
			((KoNumberAxis) yAxis).autoRangeProperty().set(false);
		
		X xV0 = getXValue(oldEvent.getX());
		Y yV0 = getYValue(oldEvent.getY());
		X xV1 = getXValue(evt.getX());
		Y yV1 = getYValue(evt.getY());
		
		// The offset is the old value minus the new value. For example, dragging right from value
		// 5 to value 6 gives -1, so the range 0..10 becomes -1..9 and the data moves right with
		// the cursor.
		X xOffset = xAxis.subtract(xV0, xV1);
		Y yOffset = yAxis.subtract(yV0, yV1);
		
		X xMin = (X)getChart().getXAxis().minProperty().get();
		X xMax = (X)getChart().getXAxis().maxProperty().get();
		Y yMin = (Y)getChart().getYAxis().minProperty().get();
		Y yMax = (Y)getChart().getYAxis().maxProperty().get();
		
		xMin = xAxis.add(xMin, xOffset);
		xMax = xAxis.add(xMax, xOffset);
		yMin = yAxis.add(yMin, yOffset);
		yMax = yAxis.add(yMax, yOffset);
		
		getChart().getXAxis().minProperty().set(xMin);
		getChart().getXAxis().maxProperty().set(xMax);
		getChart().getYAxis().minProperty().set(yMin);
		getChart().getYAxis().maxProperty().set(yMax);
		
	}
	
}
