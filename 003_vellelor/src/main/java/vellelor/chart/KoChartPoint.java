/*
 * Holds one chart data point: its x and y values, optional dX and dY values that stay null unless
 * given by the four-argument constructor or setters, a selection flag and an arbitrary user
 * object. It is mutable state reached only through getters and setters, with no checks on the
 * values stored.
 */
package vellelor.chart;

import java.io.Serializable;

public class KoChartPoint<X,Y> implements Serializable{
    private static final long serialVersionUID = 1L;
    private X xValue;
    private Y yValue;
	private X dXValue=null;
	private Y dYValue=null;
	protected Object userData = null;
	protected boolean selected = false;
	public KoChartPoint(X x,Y y){
		xValue = x;
		yValue = y;
		initialize();
	}
	public KoChartPoint(X x,Y y,X dx,Y dy){
		xValue = x;
		yValue = y;
		this.dXValue = dx;
		this.dYValue = dy;
		initialize();
	}
	private void initialize(){
		
	}
	public void dispose(){
		
	}
	public X getXValue() {
		return xValue;
	}
	public void setXValue(X xValue) {
		this.xValue = xValue;
	}
	public Y getYValue() {
		return yValue;
	}
	public void setYValue(Y yValue) {
		this.yValue = yValue;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public Y getdYValue() {
		return dYValue;
	}
	public void setdYValue(Y dYValue) {
		this.dYValue = dYValue;
	}
	public void setdXValue(X dXValue) {
		this.dXValue = dXValue;
	}
	public X getdXValue() {
		return dXValue;
	}
	
    public Object getUserData(){
    	return userData;
    }
    public void setUserData(Object userData){
    	this.userData = userData;
    }

}
