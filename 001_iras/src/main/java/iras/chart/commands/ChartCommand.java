package iras.chart.commands;

import java.io.Serializable;

/**
 * Base of the commands which act on a chart or its data.
 */
public abstract class ChartCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Does nothing here; subclasses that hold resources can override it.
	 */
	public void dispose() {
	}
}
