package iras.chart.events;

import iras.chart.Chart;
import iras.events.Event;

/**
 * Fired by a Chart when data is added (type 0) or removed (1), its parameters
 * change (3) or one of its data changes (4). The object is the data or
 * parameters concerned.
 */
public class ChartChangedEvent extends Event<ChartChangedListener> {

	private static final long serialVersionUID = 1L;

	/**
	 * The chart and the object are not serialized; only the type survives.
	 */
	private transient Chart chart;
	private int type;
	private transient Object object;

	/**
	 * One event object is reused, so each fire overwrites the previous values. Listeners should
	 * read them inside plotChanged.
	 */
	public void fireEvent(Chart chart, int type, Object object) {
		this.chart = chart;
		this.type = type;
		this.object = object;
		update();
	}

	@Override
	protected void update(ChartChangedListener l) {
		l.plotChanged(this);
	}

	public Chart getChart() {
		return chart;
	}

	public int getType() {
		return type;
	}

	public Object getObject() {
		return object;
	}
}
