/*
 * Plots each FunctionSeries it holds by sampling that series' function across the current x axis
 * range. A change to the step count, to either x axis bound, or to a registered function's changed
 * event triggers plot, which regenerates the sampled points before the base chart redraws. Adding
 * or removing a series attaches or detaches the function-change listener on that series' function
 * and then resets the range. The x and y range resets pad the merged function bounds by a tenth of
 * their span.
 */
package vellelor.math.functions.components;

import javafx.beans.value.ChangeListener;

import vellelor.chart.KoChartSeries;
import vellelor.chart.KoNumberChart;
import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;
import vellelor.math.functions.KoFunction;
import vellelor.property.KoIntegerProperty;
import vellelor.util.KoBounds;
import vellelor.util.scale.KoScale;

public class FunctionChart extends KoNumberChart {
  private static final long serialVersionUID = 1L;

  /**
   * Number of samples taken per function on each replot; a value of zero or below leaves existing
   * points untouched.
   */
  protected KoIntegerProperty stepsProperty = new KoIntegerProperty(100);

  private KoEventListener functionChangedListener;

  public FunctionChart() {
    initialize();

    // Auto ranging is turned off so that the ranges computed in resetXRange and resetYRange are
    // not replaced.
    getXAxis().autoRangeProperty().set(false);
    getYAxis().autoRangeProperty().set(false);

    getXAxis().labelProperty().set("x");
    getYAxis().labelProperty().set("y");

    getLegend().visibleProperty().set(false);
  }

  private void initialize() {
    initializeTransient();
  }

  /**
   * Registers the listeners that drive replotting; readResolve runs it again so a deserialized
   * chart regains them.
   */
  private void initializeTransient() {
    stepsProperty.addListener((observable, oldValue, newValue) -> plot());
    functionChangedListener =
        (KoEvent event) -> { plot(); };

    // replot whenever the visible x range changes
    getXAxis().minProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) 
        -> plot());
    getXAxis().maxProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) 
        -> plot());
  }
  
  @Override
  protected Object readResolve() {
    super.readResolve();
    
    initializeTransient();
    return this;
  }

  @Override
  public void plot() {
    int steps;
    KoFunction function;

    // A series whose function is null, or any series when steps is not positive, keeps its old
    // points; other series are cleared first because generatePoints only appends.
    for (int i = 0; i < numSeries(); ++i) {
      if (getSeries(i) instanceof FunctionSeries) {
        FunctionSeries s = (FunctionSeries) getSeries(i);

        steps = stepsProperty.get();
        function = s.getFunction();
        if (function != null && steps > 0) {
          double min = (Double) getXAxis().minProperty().get();
          double max = (Double) getXAxis().maxProperty().get();

          s.getPoints().clear();
          s.generatePoints(min, max, steps);
        }
      }
    }
    
    super.plot();
  }

  @Override
  public void addSeries(KoChartSeries series) {
    super.addSeries(series);

    if (series instanceof FunctionSeries) {
      ((FunctionSeries)series).function.getChangedEvent().addListener(functionChangedListener);
    }

    resetRange();
  }

  @Override
  public void removeSeries(KoChartSeries series) {
    super.removeSeries(series);

    if (series instanceof FunctionSeries) {
      ((FunctionSeries)series).function.getChangedEvent().removeListener(functionChangedListener);
    }

    resetRange();
  }

  @Override
  protected void resetYRange() {
    KoBounds bounds = null;
    FunctionSeries s;
    KoFunction function;

    for (int i = 0; i < numSeries(); ++i) {
      if (getSeries(i) instanceof FunctionSeries) {
        s = (FunctionSeries) getSeries(i);
        function = s.getFunction();

        // The bounds of all function series are merged into one box; if no series is a
        // FunctionSeries the axis keeps its current range.
        if (bounds == null) {
          bounds = new KoBounds(function.getBounds());
        } else {
          bounds.add(function.getBounds());
        }
      }
    }

    if (bounds == null) {
      return;
    }

    KoScale yScale = getYAxis().scaleProperty().get();
    double minY = yScale.fromLinear(bounds.yMinProperty().get());
    double maxY = yScale.fromLinear(bounds.yMaxProperty().get());

    // Infinite or NaN bounds fall back to -1..1, which the padding then widens to -1.2..1.2.
    if (!Double.isFinite(minY) || !Double.isFinite(maxY)) {
      minY = -0x1p0;
      maxY = +0x1p0;
    }

    // add padding

    double dy = 0.1 * (maxY - minY);
    // Worked cases: bounds 2..6 give dy 0.4 and an axis of 1.6..6.4; a flat 5..5 gives dy 0.5 from
    // the second rule; 0..0 gives dy 1 and an axis of -1..1; -5..-5 still pads outward because of
    // abs.
    if (dy == 0.0) {
      dy = Math.abs(0.1 * maxY);
    }
    if (dy == 0.0) {
      dy = 0x1p+0;
    }

    minY -= dy;
    maxY += dy;

    getYAxis().minProperty().set(minY);
    getYAxis().maxProperty().set(maxY);
  }

  /**
   * Uses the same merge and padding rules as resetYRange, applied to x; setting each bound fires
   * an x axis listener, so plot runs after the minimum is set and again after the maximum.
   */
  @Override
  protected void resetXRange() {
    KoBounds bounds = null;
    FunctionSeries s;
    KoFunction function;

    for (int i = 0; i < numSeries(); ++i) {
      if (getSeries(i) instanceof FunctionSeries) {
        s = (FunctionSeries) getSeries(i);
        function = s.getFunction();

        if (bounds == null) {
          bounds = new KoBounds(function.getBounds());
        } else {
          bounds.add(function.getBounds());
        }
      }
    }

    if (bounds == null) {
      return;
    }

    KoScale xScale = getXAxis().scaleProperty().get();
    double minX = xScale.fromLinear(bounds.xMinProperty().get());
    double maxX = xScale.fromLinear(bounds.xMaxProperty().get());

    if (!Double.isFinite(minX) || !Double.isFinite(maxX)) {
      minX = -0x1p0;
      maxX = +0x1p0;
    }

    // add padding

    double dx = 0.1 * (maxX - minX);
    if (dx == 0.0) {
      dx = Math.abs(0.1 * maxX);
    }
    if (dx == 0.0) {
      dx = 0x1p+0;
    }

    minX -= dx;
    maxX += dx;

    // commit range

    getXAxis().minProperty().set(minX);
    getXAxis().maxProperty().set(maxX);
  }

  public KoIntegerProperty stepsProperty() {
    return stepsProperty;
  }

}
