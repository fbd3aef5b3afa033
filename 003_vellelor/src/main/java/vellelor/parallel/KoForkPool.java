/*
 * Runs a KoFork over indices 0 to numSteps, either directly on the calling thread or in a new
 * ForkJoinPool with a computed split threshold; waitUntilDone then awaits termination of that
 * pool, if one was created.
 */
package vellelor.parallel;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public class KoForkPool {
  private static final long serialVersionUID = 1L;
  private ForkJoinPool pool = null;

  public KoForkPool() {
    initialize();
  }

  private void initialize() {}

  public void dispose() {}

  public static KoForkPool createAndRun(KoFork fork, int numSteps, int numThreads) {
    KoForkPool pool = new KoForkPool();
    pool.run(fork, numSteps, false, numThreads);
    return pool;
  }
  public static KoForkPool createAndRun(KoFork fork, int numSteps) {
    return createAndRun(fork, numSteps, Runtime.getRuntime().availableProcessors());
  }
  public void run(KoFork fork, int numSteps, boolean waitUntilDone, int numProcessors) {
    if (numProcessors<0)
      numProcessors = Runtime.getRuntime().availableProcessors();
    int threshold = threshold(numSteps, numProcessors);
    // Runs inline when single-threaded or when the range fits within one threshold; then no pool
    // exists and waitUntilDone returns at once.
    if (numProcessors==1 || numSteps<=threshold) {
      fork.execute(0, numSteps);
    } else {
      fork.setLength(numSteps);
      fork.setThreshold(threshold);
      // The pool uses its default parallelism; numProcessors only shapes the threshold.
      pool = new ForkJoinPool();
      pool.invoke(fork);
      pool.shutdown();
      if (waitUntilDone)
        waitUntilDone();
    }
  }
  
  private static int threshold(int length, int threads) {
    int count = length+1;
    if (threads==1)
      return count;
    // Aims at about 100 pieces per thread: numSteps 1000000 with 8 threads gives ceil(1000001/800)
    // = 1251.
    int threshold = (int)Math.ceil((double)count/(threads*100));
    return threshold;
  }
  
  public void waitUntilDone() {
    try {
      if (pool==null) return;
      pool.awaitTermination(365, TimeUnit.DAYS);
    } catch (Exception e) {
    }
  }
}
