/*
 * Notified with a ChartChangedEvent whenever a chart it listens to changes.
 */
package iras.chart.events;

import java.util.EventListener;

public interface ChartChangedListener extends EventListener {

	void plotChanged(ChartChangedEvent evt);
}
