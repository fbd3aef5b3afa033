/*
 * Wraps a function as a chart series without symbols, whose points come from sampling that
 * function at evenly spaced x values.
 */
package vellelor.math.functions.components;

import javafx.geometry.Point2D;
import javafx.scene.chart.Axis;

import vellelor.chart.KoChartPoint;
import vellelor.chart.KoChartSeries;
import vellelor.math.functions.KoFunction;

public class FunctionSeries extends KoChartSeries<Number, Number> {
  private static final long serialVersionUID = 1L;

  protected KoFunction function;

  public FunctionSeries(KoFunction function) {
    this.function = function;

    initialize();
  }

  private void initialize() {
    showSymbolProperty().set(false);
  }

  /**
   * Appends steps samples spaced (maxX - minX)/steps apart, so minX 0, maxX 10, steps 5 gives x 0,
   * 2, 4, 6, 8 and maxX itself is not sampled; existing points are kept.
   */
  public void generatePoints(double minX, double maxX, double steps) {
    if (steps <= 0) {
      return;
    }

    double x, y;
    double dX = (maxX - minX) / steps;

    for (int j = 0; j < steps; ++j) {
      x = minX + j * dX;
      y = function.getY(x);

      KoChartPoint point = new KoChartPoint<Double, Double>(x, y);
      getPoints().add(point);
    }
  }

  /**
   * Converts the symbol size from pixels to data units per axis by reading axis values at display
   * 0 and at symbolSize, keeping each difference positive.
   */
  public Point2D getSymbolBounds() {
    Axis<Number> xAxis = getChart().getNodeContainer().getNode().getXAxis();
    Axis<Number> yAxis = getChart().getNodeContainer().getNode().getYAxis();

    double symbolSize = symbolSizeProperty().get();
    double x0 = xAxis.getValueForDisplay(0).doubleValue();
    double y0 = yAxis.getValueForDisplay(0).doubleValue();
    double x1 = xAxis.getValueForDisplay(symbolSize).doubleValue();
    double y1 = yAxis.getValueForDisplay(symbolSize).doubleValue();

    return new Point2D(Math.abs(x1 - x0), Math.abs(y1 - y0));
  }

  public KoFunction getFunction() {
    return function;
  }
}
