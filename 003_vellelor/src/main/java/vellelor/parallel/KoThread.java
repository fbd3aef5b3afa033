package vellelor.parallel;

import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

public class KoThread {

  private KoThread() {}

  /**
   * Runs the code on the FX thread. On the FX thread itself, or before the FX toolkit is started,
   * the code runs at once; otherwise the calling thread waits until the code has run.
   */
  public static void runOnFXThread(Runnable runnable) {
    if (Platform.isFxApplicationThread()) {
      runnable.run();
      return;
    }
    // Counted down in finally, so the caller is released even when the code throws; the exception
    // then surfaces on the FX thread.
    CountDownLatch latch = new CountDownLatch(1);
    try {
      Platform.runLater(() -> {
        try {
          runnable.run();
        } finally {
          latch.countDown();
        }
      });
    } catch (IllegalStateException e) {
      // toolkit not started
      runnable.run();
      return;
    }
    try {
      latch.await();
    } catch (InterruptedException e) {
      // Restores the flag and returns without waiting; the code may still run later.
      Thread.currentThread().interrupt();
    }
  }
}
