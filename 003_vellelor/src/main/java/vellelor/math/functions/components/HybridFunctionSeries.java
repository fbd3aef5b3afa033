/*
 * Point series for a hybrid function: it lazily creates a HybridFunctionPainter and sorts the
 * function before the parent class generates points.
 */
package vellelor.math.functions.components;

import vellelor.chart.painters.KoSeriesPainter;
import vellelor.math.functions.KoHybridFunction;

public class HybridFunctionSeries extends PointFunctionSeries {
  private static final long serialVersionUID = 1L;

  public HybridFunctionSeries(KoHybridFunction hFunction) {
    super(hFunction);
    
    initialize();
  }

  private void initialize() {
  }

  @Override
  public KoSeriesPainter getPainter() {
    // Built once and cached in the inherited painter field, so later calls return the same
    // painter.
    if (painter == null) {
      painter = new HybridFunctionPainter(this);
    }
    return painter;
  }

  @Override
  public KoHybridFunction getFunction() {
    return (KoHybridFunction)super.getFunction();
  }

  @Override
  public void generatePoints(double minX, double maxX, double steps) {
    // Sorting must happen before the parent call so point generation sees the ordered state.
    KoHybridFunction hF = (KoHybridFunction) function;
    
    // make sure control points are correctly sorted
    hF.sort();
    
    // plot analytic function and control points
    super.generatePoints(minX, maxX, steps);
  }

}
