/*
 * Notified with a DataChangedEvent whenever chart data it listens to changes.
 */
package iras.chart.events;

import java.util.EventListener;

public interface DataChangedListener extends EventListener {

	void dataChanged(DataChangedEvent evt);
}
