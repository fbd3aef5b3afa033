/*
 * Fork-join action that halves an index range [start, start+length) into fresh subclass instances
 * until pieces are shorter than threshold, then runs execute on each piece.
 */
package vellelor.parallel;

import java.util.concurrent.RecursiveAction;

public abstract class KoFork extends RecursiveAction {
  private static final long serialVersionUID = 1L;
  protected int start;
  protected int length;
  protected int threshold;

  protected KoFork() {
    threshold = 1;
    initialize();
  }

  private void initialize() {}

  public void dispose() {}

  public final void compute() {
    // A threshold of 1 or less disables splitting. E.g. length 10, threshold 4: halves of 5 split
    // again into 2 and 3, each executed directly.
    if (length >= threshold && threshold>1) {
      int split = length / 2;
      // newInstance must return a fresh task; only start, length and threshold are copied into it,
      // so other subclass state is not carried over.
      KoFork k1 = newInstance();
      k1.start = start;
      k1.length = split;
      k1.threshold = threshold;
      KoFork k2 = newInstance();
      k2.start = start + split;
      k2.length = length - split;
      k2.threshold = threshold;
      invokeAll(k1, k2);
    } else {
      // Do the work
      execute(start, start + length);
    }
  }

  public abstract void execute(int start, int end);

  protected abstract KoFork newInstance();

  public int getStart() { return start; }

  public void setStart(int start) { this.start = start; }

  public int getLength() { return length; }

  public void setLength(int length) { this.length = length; }

  public int getThreshold() { return threshold; }

  public void setThreshold(int threshold) { this.threshold = threshold; }
}
