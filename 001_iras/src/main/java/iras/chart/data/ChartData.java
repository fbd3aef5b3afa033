/*
 * Abstract base for chart data sets. Each instance owns a DataParameters object and a
 * DataChangedEvent dispatcher, and registers itself as a listener on those parameters. A parameter
 * change is therefore re-fired to this object's own listeners with code 1, while fireChangedEvent
 * uses code 0. The dispatcher is transient, so readResolve rebuilds it after deserialization.
 * Subclasses supply the range and the type label.
 */
package iras.chart.data;

import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.DataParameters;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is for data definitions
 */
public abstract class ChartData implements Serializable, ParametersChangedListener {

	private static final long serialVersionUID = 1L;
	private DataParameters parameters = null;
	protected transient DataChangedEvent evt;

	public ChartData() {
		initialize();
	}

	public ChartData(String name) {
		// this() must run first so that parameters already exists when the name is set.
		this();
		parameters.setName(name);
	}

	private void initialize() {
		this.parameters = new DataParameters();
		evt = new DataChangedEvent();
		parameters.addChangedListener(this);
	}

	public void dispose() {
		evt.removeAllListeners();
	}

	public void addChangedListener(DataChangedListener l) {
		evt.addEventListener(l);
	}

	public void removeChangedListener(DataChangedListener l) {
		evt.removeEventListener(l);
	}

	public abstract Range getRange();

	public String toString() {
		return parameters.getName() + " [" + getType() + "]";
	}

	protected abstract String getType();

	/**
	 * This method returns a list with possible chart data
	 * 
	 * @return java.util.ArrayList
	 */
	public static ArrayList<ChartData> getTypes() {
		// Returns new instances of the four concrete types, each named with an empty string, so
		// toString on them gives strings like " [Point]".
		ArrayList<ChartData> list = new ArrayList<ChartData>();
		list.add(new PointData(""));
		list.add(new PointFunctionData(""));
		list.add(new AnalyticFunctionData(""));
		list.add(new ImageData(""));
		return list;
	}

	public void fireChangedEvent() {
		evt.fireEvent(this, 0, null);
	}

	public void parametersChanged(ParametersChangedEvent evt) {
		this.evt.fireEvent(this, 1,
				evt.getParameters());
	}

	/**
	 * evt is transient and comes back null after deserialization, so it is recreated here and this
	 * object is registered again on the deserialized parameters; subclasses call this before their
	 * own restoring.
	 */
	public Object readResolve() {
		evt = new DataChangedEvent();
		parameters.addChangedListener(this);
		return this;
	}

	public DataParameters getParameters() {
		return parameters;
	}
}
