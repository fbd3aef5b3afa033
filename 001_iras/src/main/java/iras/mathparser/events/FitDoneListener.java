/*
 * Callback for FitDoneEvent; getType on the received event tells an update from the finish.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface FitDoneListener extends EventListener {

	void fitDone(FitDoneEvent evt);
}
