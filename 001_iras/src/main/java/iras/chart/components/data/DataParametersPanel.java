package iras.chart.components.data;

import iras.chart.data.ChartData;
import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.DataParameters;

import javax.swing.JPanel;

/**
 * Base of the panels which edit one chart data. The panel follows the data's
 * changes; "update" guards against the loop panel -> data -> panel.
 */
public abstract class DataParametersPanel extends JPanel implements DataChangedListener {

	private static final long serialVersionUID = 1L;

	protected ChartData data = null;
	/**
	 * Set while the panel and the data copy values between them, so the events this causes are
	 * ignored.
	 */
	protected boolean update = false;

	/**
	 * Shows the data's values in the panel
	 */
	protected abstract void updatePanel();

	/**
	 * Writes the panel's values into the data
	 */
	protected abstract void updateData();

	public void setData(ChartData data) {
		if (this.data != null) {
			// Stops following the previous data.
			this.data.removeChangedListener(this);
		}
		this.data = data;
		if (data != null) {
			data.addChangedListener(this);
		}
		// Also runs for null data, so updatePanel must handle having no parameters.
		updatePanel();
	}

	public ChartData getData() {
		return data;
	}

	public DataParameters getParameters() {
		return data == null ? null : data.getParameters();
	}

	@Override
	public void dataChanged(DataChangedEvent evt) {
		updatePanel();
	}
}
