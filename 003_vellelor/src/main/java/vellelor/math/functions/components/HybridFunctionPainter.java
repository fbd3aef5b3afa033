/*
 * Draws hybrid function series through the control-point drawing inherited from
 * PointFunctionPainter, adding nothing of its own.
 */
package vellelor.math.functions.components;

public class HybridFunctionPainter extends PointFunctionPainter {
  private static final long serialVersionUID = 1L;

  public HybridFunctionPainter(HybridFunctionSeries series) {
    super(series);
    
    initialize();
  }

  private void initialize() {
  }

}
