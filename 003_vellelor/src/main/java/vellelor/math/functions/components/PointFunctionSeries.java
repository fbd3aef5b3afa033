/*
 * Chart series for a point function, drawn by a PointFunctionPainter that marks its control
 * points.
 */
package vellelor.math.functions.components;

import vellelor.chart.KoChartPoint;
import vellelor.chart.painters.KoSeriesPainter;
import vellelor.math.functions.KoPointFunction;

public class PointFunctionSeries extends FunctionSeries {
  private static final long serialVersionUID = 1L;

  public PointFunctionSeries(KoPointFunction pFunction) {
    super(pFunction);
    
    initialize();
  }

  private void initialize() {
  }

  /**
   * The painter is created on the first call and kept in the inherited painter field.
   */
  @Override
  public KoSeriesPainter getPainter() {
    if (painter == null) {
      painter = new PointFunctionPainter(this);
    }
    return painter;
  }

  @Override
  public KoPointFunction getFunction() {
    return (KoPointFunction)super.getFunction();
  }

  /**
   * Sorts the function's control points, lets FunctionSeries append the evenly sampled curve, then
   * appends one chart point for each control point at its own x and y.
   */
  @Override
  public void generatePoints(double minX, double maxX, double steps) {
    KoPointFunction hF = (KoPointFunction) function;
    
    // make sure control points are correctly sorted
    hF.sort();
    
    // plot analytic function
    super.generatePoints(minX, maxX, steps);
    
    // plot control points
    for (int j = 0; j < hF.size(); ++j) {
      KoPointFunction.FunctionPoint fP = hF.getPoint(j);
      double x = fP.getX();
      double y = fP.getY();

      KoChartPoint point = new KoChartPoint<Double, Double>(x, y);
      getPoints().add(point);
    }
  }
}
