/*
 * Fits the variables of an analytic function to the selected points of a data set by lowering the
 * sum of squared residuals, one variable at a time. fit stores the function, data and variable
 * list, keeps value copies for rollback, and starts a background task through TaskManager. Each
 * pass of that task snapshots the values, runs reduce on every variable, and undoes the whole pass
 * if the residual sum grew; otherwise it fires FIT_UPDATED. The step factors are shared between
 * the task and reduce and are redrawn after each rejected pass, and FIT_DONE fires when the loop
 * ends.
 */
package iras.math.fitting;

import iras.chart.data.PointData;
import iras.mathparser.events.FitDoneEvent;
import iras.mathparser.events.FitDoneListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.IrasRandom;
import iras.misc.ScientificFormat;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class FunctionFitter
{
   private PointData data = null;
   private AnalyticFunction function = null;
   /**
    * Absolute target for the residual sum: the task stops once chiSq falls to this value or below
    * it.
    */
   private double dXi = 1.0;
   private ArrayList<FittingVariable> variables = null;
   private ArrayList<FittingVariable> savedVariables = null;
   private FitDoneEvent evt = new FitDoneEvent();
   private ScientificFormat format = new ScientificFormat("0.000");
   /**
    * Multiplier for the next step after a step that lowered the residual sum; the task redraws it
    * at random after a rejected pass.
    */
   private double increaseFactor = 1.5;
   /**
    * Shrinks and reverses a step that ran past a bound or raised the residual sum, e.g. a step of
    * 0.2 becomes -0.1 at the default 0.5.
    */
   private double decreaseFactor = 0.5;
   private IrasRandom random = new IrasRandom(System.nanoTime());

   public FunctionFitter()
   {
      // empty
   }

   public void addFitDoneListener(FitDoneListener l)
   {
      evt.addEventListener(l);
   }

   public void removeFitDoneListener(FitDoneListener l)
   {
      evt.removeEventListener(l);
   }

   public void dispose()
   {
      evt.removeAllListeners();
   }

   public void setStoppingCriteria(double v)
   {
      dXi = v;
   }

   /**
    * Divides chiSq by the degrees of freedom: selected points minus variables with precision below
    * 1, which are the only ones reduce moves. With 10 selected points and 3 free variables the
    * result is chiSq / 7; equal counts give a zero divisor.
    */
   public double reducedChiSq()
   {
      double x = chiSq();
      double vNum = 0.0;
      double pNum = 0.0;

      for (int i = 0; i < variables.size(); i++)
      {
         if (variables.get(i).getPrecision() < 1.0)
            vNum = vNum + 1.0;
      }

      for (int i = 0; i < data.size(); i++)
      {
         if (data.isPointSelected(i))
            pNum = pNum + 1.0;
      }

      double factor = 1.0 / (pNum - vNum);

      return x * factor;
   }

   /**
    * Every point has unit weight, so this is the plain sum of squared differences between data and
    * function, over selected points only.
    */
   private double chiSq()
   {
      double chi = 0.0;

      for (int i = 0; i < data.size(); i++)
      {
         if (data.isPointSelected(i))
         {
            Point3d p = data.getPoint(i);

            double y = p.getY();
            double x = p.getX();
            double yx = function.getY(x);
            double sigma = 1.0;

            chi = chi + ((y - yx) * (y - yx)) / (sigma * sigma);
         }
      }

      return chi;
   }

   public void fit(AnalyticFunction function, PointData data, ArrayList<FittingVariable> variables)
   {
      if (function == null || data == null)
         return;

      this.function = function;
      this.data = data;
      this.variables = variables;
      // The copies are separate objects, so saveVariables and restoreVariables can index both
      // lists in step, since both have the same size.
      this.savedVariables = new ArrayList<FittingVariable>();

      for (int i = 0; i < this.variables.size(); i++)
      {
         this.savedVariables.add(variables.get(i).copy());
      }

      this.function.setVariables(variables);

      try
      {
         // An exception thrown while starting the task is printed here and is not passed on to the
         // caller.
         fit();
      } catch (Exception e)
      {
         System.err.println(e.getMessage());
      }
   }

   private void saveVariables()
   {
      // Only values are copied; names, bounds and precisions in the copies stay as they were when
      // fit began.
      if (savedVariables == null)
         return;

      for (int i = 0; i < variables.size(); i++)
      {
         FittingVariable sV = savedVariables.get(i);
         FittingVariable v = variables.get(i);

         sV.setValue(v.getValue());
      }
   }

   private void restoreVariables()
   {
      for (int i = 0; i < variables.size(); i++)
      {
         FittingVariable sV = savedVariables.get(i);
         FittingVariable v = variables.get(i);

         v.setValue(sV.getValue());
         // The function holds its own copy of each value, so each restored value is pushed into it
         // too; otherwise chiSq would still see the rejected pass.
         function.setVariable(v.getName(), v.getValue());
      }
   }

   private void fit()
   {
      class FitTask extends Task
      {
         public void task()
         {
            this.setName("Fitting");
            double criteria = dXi;
            // oldChi holds the residual sum of the last accepted state.
            double oldChi = chiSq();
            int index = 0;

            while (check())
            {
               if ((oldChi <= criteria))
                  break;

               saveVariables();

               for (int i = 0; i < variables.size(); i++)
               {
                  FittingVariable v = variables.get(i);
                  reduce(v, this);
               }

               double newChi = chiSq();

               // A pass is kept only if it did not raise the residual sum; a rejected pass is
               // undone and retried with new step factors, and index does not advance.
               if (newChi > oldChi)
               {
                  restoreVariables();
                  decreaseFactor = random.nextDouble();// adjust the decrease and
                                                       // increase factors a bit
                                                       // to minimize possible
                                                       // deadly patterns
                  increaseFactor = 1.0 + random.nextDouble();
                  continue;
               }

               evt.fireEvent(FitDoneEvent.FIT_UPDATED);

               oldChi = newChi;
               index = index + 1;
            }

            evt.fireEvent(FitDoneEvent.FIT_DONE);
         }
      }

      FitTask task = new FitTask();

      TaskManager.run(task);
   }

   private void reduce(FittingVariable v, Task task)
   {
      // A precision of 1 or more marks the variable as fixed, and it is skipped; below 1, it is
      // the relative change in chiSq that counts as no progress.
      double criteria = v.getPrecision();
      double offset = v.getStepSize();
      int stop = 0;

      if (criteria >= 1.0)
         return;

      double cMin = v.getMinValue();
      double cMax = v.getMaxValue();

      // A starting value outside the range is pulled to the nearest bound before any step is
      // tried.
      if (v.getValue() > cMax)
      {
         v.setValue(cMax);
         function.setVariable(v.getName(), v.getValue());
      }

      if (v.getValue() < cMin)
      {
         v.setValue(cMin);
         function.setVariable(v.getName(), v.getValue());
      }

      // stop rises on each step that barely changes chiSq and falls on every other step, so the
      // loop ends only on cancellation or after five more near-flat steps than useful ones.
      while ((stop < 5) && (!task.isCancelled()))
      {
         function.setVariable(v.getName(), v.getValue());

         double oldChi = chiSq();
         double oldVal = v.getValue();

         v.setValue(v.getValue() + offset);

         // Hitting a bound clamps the value and reverses and shrinks the step, so the next try
         // moves back into range.
         if (v.getValue() > cMax)
         {
            v.setValue(cMax);
            // a test to avoid deadly patterns
            offset = offset * (-decreaseFactor);
         }

         if (v.getValue() < cMin)
         {
            v.setValue(cMin);
            // a test to avoid possible deadly patterns
            offset = offset * (-decreaseFactor);
         }

         function.setVariable(v.getName(), v.getValue());

         double newChi = chiSq();

         if (newChi == 0.0) // just in case
         {
            /*
             * In this case a little error calculus shows that oldChi is already
             * very close to zero, then we can just increase stop in order to go
             * to next variable.
             */
            stop = stop + 1;
            continue;
         }

         // A near-flat step is kept as made and is not undone.
         if (Math.abs((newChi - oldChi) / oldChi) <= criteria)
         {
            stop = stop + 1;
            continue;
         }

         // A worse step is undone and the next step goes the other way with a smaller size; a
         // better step is kept and the next step is larger. The reverted value reaches the
         // function at the top of the next iteration.
         if (oldChi < newChi)
         {
            v.setValue(oldVal);
            // a test to avoid possible deadly patterns
            offset = offset * (-decreaseFactor);
         } else
         {
            // a test to avoid possible deadly patterns
            offset = offset * increaseFactor;
         }

         stop = stop - 1;
      }
   }
}
