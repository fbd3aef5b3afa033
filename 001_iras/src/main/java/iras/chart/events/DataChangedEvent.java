package iras.chart.events;

import iras.chart.data.ChartData;
import iras.events.Event;

/**
 * Fired by ChartData when its content (type 0) or its parameters (type 1)
 * change. The object is the changed parameters, if any.
 */
public class DataChangedEvent extends Event<DataChangedListener> {

	private static final long serialVersionUID = 1L;

	/**
	 * The data and the object are not serialized; only the type survives.
	 */
	private transient ChartData data;
	private int type;
	private transient Object object;

	/**
	 * Each fire overwrites the fields, so listeners should read them inside dataChanged.
	 */
	public void fireEvent(ChartData data, int type, Object object) {
		this.data = data;
		this.type = type;
		this.object = object;
		update();
	}

	@Override
	protected void update(DataChangedListener l) {
		l.dataChanged(this);
	}

	public ChartData getData() {
		return data;
	}

	public int getType() {
		return type;
	}

	public Object getObject() {
		return object;
	}
}
