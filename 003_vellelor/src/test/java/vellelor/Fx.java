package vellelor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;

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
		// Blocks until the code has run, so it must not be called on the FX thread. Exceptions
		// arrive wrapped in ExecutionException.
		return t.get();
	}
}
