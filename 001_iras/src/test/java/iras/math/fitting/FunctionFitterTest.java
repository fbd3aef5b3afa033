/*
 * Fits a Gaussian to noiseless samples of a known Gaussian and checks that the fit recovers centre
 * 1.5 and width 0.7. The two fitted variables start at 0.5 and 1.2. The test waits for the task
 * manager before reading results, then checks the variable values, the reduced chi-square and the
 * order of fit events.
 */
package iras.math.fitting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.chart.data.PointData;
import iras.mathparser.events.FitDoneEvent;
import iras.mathparser.events.FitDoneListener;
import iras.mathparser.functions.GaussianFunction;
import iras.threads.TaskManager;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class FunctionFitterTest
{
   @Test
   void gaussianFitRecoversCentreAndWidth()
   {
      GaussianFunction truth = new GaussianFunction();
      truth.setCenter(1.5);
      truth.setWidth(0.7);

      PointData data = new PointData();
      // x runs from -3 to 6 in steps of 0.25, which is exact in binary, so 6 is reached and 37
      // points are added.
      for (double x = -3; x <= 6; x += 0.25)
      {
         data.addPoint(x, truth.getY(x));
         // Each point is selected right after it is added, using its index `size() - 1`.
         data.selectPoint(data.size() - 1, true);
      }

      GaussianFunction f = new GaussianFunction();
      ArrayList<FittingVariable> variables = new ArrayList<FittingVariable>();
      variables.add(new FittingVariable("b", 0.5, -5, 5, 0.1, 1e-8));
      variables.add(new FittingVariable("c", 1.2, 0.1, 5, 0.1, 1e-8));

      FunctionFitter fitter = new FunctionFitter();
      fitter.setStoppingCriteria(1e-12);
      ArrayList<Integer> events = new ArrayList<Integer>();
      // listeners are held weakly: keep this one until the end
      FitDoneListener listener = evt -> events.add(evt.getType());
      fitter.addFitDoneListener(listener);

      fitter.fit(f, data, variables);
      // The assertions read the fitted values only after `waitForTask` returns.
      TaskManager.instance().waitForTask();

      assertEquals(1.5, f.getCenter(), 1e-4);
      assertEquals(0.7, f.getWidth(), 1e-4);
      // Variable 0 must hold the same value as the function's centre after the fit.
      assertEquals(f.getCenter(), variables.get(0).getValue());
      assertTrue(fitter.reducedChiSq() < 1e-10);
      assertTrue(events.contains(FitDoneEvent.FIT_UPDATED));
      // `FIT_DONE` must be the last event, coming after at least one `FIT_UPDATED`.
      assertEquals(FitDoneEvent.FIT_DONE, events.get(events.size() - 1));
      fitter.removeFitDoneListener(listener);
   }
}
