/*
 * Keeps a list of chart data sets and one set of chart-wide parameters, and re-broadcasts their
 * changes to its own listeners. Each added data set and the parameters get this chart as a
 * listener, and every change goes out through one event object with an integer code: 0 for add, 1
 * for remove, 3 for a parameters change and 4 for a data change. The event object and container
 * are not serialized, so readResolve rebuilds the event object and re-registers the chart as a
 * listener. autoRange reads the data ranges and writes new bounds into the parameters.
 */
package iras.chart;

import iras.chart.components.ChartContainer;
import iras.chart.data.ChartData;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.ChartParameters;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.Range;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is class holds and manages data for processing in a 2D
 * chart area.  This class also contains Parameters such as axis
 * ranges, titles, and limits that apply to the entire chart.
 */

public class Chart implements Serializable, DataChangedListener, ParametersChangedListener {

	private static final long serialVersionUID = 1L;
	private ArrayList<ChartData> data;
	private ChartParameters parameters = null;
	/**
	 * Transient, so readResolve must recreate it; the container is not restored there and stays
	 * null after loading.
	 */
	private transient ChartChangedEvent evt;
	private transient ChartContainer container = null;

	public Chart() {
		initialize();
	}
	
	private void initialize() {
		this.data = new ArrayList<ChartData>();
		this.parameters = new ChartParameters();
		this.evt = new ChartChangedEvent();
		this.parameters.addChangedListener(this);
	}
	
	/**
	 * Detaches this chart from every data set before clearing the list, then drops all listeners
	 * on both the parameters and the chart event.
	 */
	public void dispose() {
		for (int i = 0; i < this.data.size(); i++) {
			this.data.get(i).removeChangedListener(this);
		}
		this.data.clear();
		this.getParameters().removeAllListeners();
		this.evt.removeAllListeners();
	}
	
	/*
	 * Listeners
	 */
	public void addChangedListener(ChartChangedListener l) {
		this.evt.addEventListener(l);
	}
	
	public void removeChangedListener(ChartChangedListener l) {
		this.evt.removeEventListener(l);
	}
	
	/*
	 * Data
	 */
	public void addData(ChartData data) {
		// A data set already present is ignored and fires no event.
		if (this.data.contains(data)) return;
		this.data.add(data);
		data.getParameters().setSelected(true);
		data.addChangedListener(this);
		this.evt.fireEvent(this,0,data);
	}
	
	public void removeData(ChartData data) {
		// The remove event fires even when the data set was not in the list.
		this.data.remove(data);
		data.removeChangedListener(this);
		this.evt.fireEvent(this,1,data);
	}
	
	/**
	 * Sets the chart range to fit all visible data, with a margin.
	 */
	public void autoRange() {
		// Infinite start values let the first visible range replace them on the first comparison.
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;

		boolean valid = false;

		/*
		 * Get max and min data
		 */
		
		for (int i = 0; i < this.data.size(); i++) {
			ChartData d = this.data.get(i);
			Range range = d.getRange();
			if (range != null && d.getParameters().isVisible()) {
				valid = true;
				minX = Math.min(minX, range.xMin());
				maxX = Math.max(maxX, range.xMax());
				minY = Math.min(minY, range.yMin());
				maxY = Math.max(maxY, range.yMax());
			}
		}

		// With no visible data that has a range, the parameters are left unchanged.
		if (!valid)
			return;

		/*
		 * Get offset values 10% of range
		 */

		double
			xOffset = (maxX - minX) * 0.1,
			yOffset = (maxY - minY) * 0.1;
		
		// A zero span gets a margin of 10% of the value, so a single x of 5 or -5 gives 0.5; at
		// exactly 0 the margin is 1.0.
		if (xOffset == 0) {
			if (maxX != 0)
				xOffset = Math.abs(maxX) * 0.1;
			else
				xOffset = 1.0;
		}
		if (yOffset == 0) 	{
			if (maxY != 0)
				yOffset = Math.abs(maxY) * 0.1;
			else
				yOffset = 1.0;
		}

		/*
		 * Calculate parameters
		 */

		Point2D min = this.getParameters().getMin();
		Point2D max = this.getParameters().getMax();
		
		// A locked axis keeps its current bounds. For example, an x span of 2 to 12 gives an
		// offset of 1, so the new x range is 1 to 13.
		if (!this.getParameters().isLockX()) {
			min.setLocation(minX - xOffset, min.getY());
			max.setLocation(maxX + xOffset, max.getY());
		}
		
		if (!this.getParameters().isLockY()) {
			min.setLocation(min.getX(), minY - yOffset);
			max.setLocation(max.getX(), maxY + yOffset);
		}

		this.getParameters().setRange(min.getX(), min.getY(), max.getX(), max.getY());
		this.getParameters().update();
	}

	public void clear() {
		// Each removal goes through removeData, so every data set is detached and fires its own
		// remove event.
		while (this.data.size() > 0)
			removeData(this.data.get(0));
	}
	
	public ChartData getData(String name) {
		// Returns the first data set whose name matches, or null when none does.
		for (int i = 0; i < this.data.size(); i++)
			if (this.data.get(i).getParameters().getName().equals(name))
				return this.data.get(i);
		return null;
	}

	/*
	 * Parameter events
	 */

	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		this.evt.fireEvent(this, 3, evt.getParameters());
	}

	/*
	 * Data events
	 */
	
	@Override
	public void dataChanged(DataChangedEvent e) {
		this.evt.fireEvent(this, 4, e.getData());
	}
	
	/*
	 * Load/Save
	 */
	
	public Object readResolve() {
		// A fresh event object means any listeners added through addChangedListener before saving
		// are not carried over.
		this.evt = new ChartChangedEvent();
		this.parameters.addChangedListener(this);
		for (int i = 0; i < this.data.size(); i++)
			this.data.get(i).addChangedListener(this);
		return this;
	}

	/*
	 * Get/Set
	 */
	public ArrayList<ChartData> getData() {
		return data;
	}

	public ChartParameters getParameters() {
		return parameters;
	}

	public void setParameters(ChartParameters p) {
		// Moves the chart's listener from the old parameters to the new ones, so changes to the
		// old object stop reaching this chart.
		if (this.parameters != null) this.parameters.removeChangedListener(this);
		this.parameters = p;
		if (this.parameters != null) this.parameters.addChangedListener(this);
	}

	public ChartContainer getContainer() {
		return container;
	}

	public void setContainer(ChartContainer container) {
		this.container = container;
	}

}
