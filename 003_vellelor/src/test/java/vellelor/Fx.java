package vellelor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Runs test code on the JavaFX thread
 */
public class Fx {

	/**
	 * Runs the code on the JavaFX thread, waits for it and returns its value
	 */
	public static <T> T fx(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<>(c);
		Platform.runLater(t);
		return t.get();
	}

	/**
	 * A press, drag or release of the left button at (x, y)
	 */
	public static MouseEvent mouse(EventType<MouseEvent> type, double x, double y) {
		return new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null);
	}
}
