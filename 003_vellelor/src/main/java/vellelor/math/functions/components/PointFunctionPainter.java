/*
 * Draws a point function series: the base painter draws the series, then each control point of the
 * function is drawn as the series symbol at its pixel position.
 */
package vellelor.math.functions.components;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import vellelor.chart.KoChart;
import vellelor.chart.painters.KoSeriesPainter;
import vellelor.chart.symbols.KoChartSymbol;
import vellelor.math.functions.KoPointFunction;

public class PointFunctionPainter extends KoSeriesPainter {
  private static final long serialVersionUID = 1L;

  private Color pointStrokeColor = Color.BLACK;
  private Color pointFillColor = Color.WHITE;
  private Color selectedFillColor = Color.GREEN;

  public PointFunctionPainter(PointFunctionSeries series) {
    super(series);

    initialize();
  }

  private void initialize() {
  }

  @Override
  public void draw(GraphicsContext gc, KoChart chart) {
    super.draw(gc, chart);

    FunctionSeries fSeries = (FunctionSeries) getSeries();
    KoPointFunction f = (KoPointFunction) fSeries.getFunction();

    // save and restore keep the fill and stroke changes made for the points from affecting later
    // drawing on the same context.
    gc.save();

    drawPoints(gc, fSeries, chart, f);

    gc.restore();
  }

  private void drawPoints(GraphicsContext gc, FunctionSeries series, KoChart chart, KoPointFunction function) {
    KoChartSymbol symbol = series.symbolProperty().get();
    int symbolSize = series.symbolSizeProperty().get();

    // Each point gets a white fill, with a green outline when selected and black otherwise.
    for (int i = 0; i < function.size(); ++i) {
      KoPointFunction.FunctionPoint p = function.getPoint(i);

      // An exception for one point is swallowed, so only that point is skipped and the rest still
      // draw.
      try {
        gc.setFill(pointFillColor);
        
        if (p.selectedProperty().get()) {
          gc.setStroke(selectedFillColor);
        } else {
          gc.setStroke(pointStrokeColor);
        }

        Point2D pix = valueToPixel(p.getX(), p.getY(), chart);

        symbol.draw(gc, pix.getX(), pix.getY(), symbolSize);
      } catch (Exception e) {

      }
    }
  }

}
