package iras.math.fitting;

import iras.mathparser.Variable;

/**
 * A function variable the {@link FunctionFitter} may change, within
 * [minValue, maxValue], starting with steps of stepSize until the relative
 * change of chi square is below precision (a precision of 1 or more keeps
 * the variable fixed).
 */
public class FittingVariable extends Variable
{
   private static final long serialVersionUID = 1L;
   private double minValue;
   private double maxValue;
   private double stepSize;
   private double precision;

   /**
    * The limits are stored as given; how they are used is up to FunctionFitter.
    */
   public FittingVariable(String name, double value, double minValue, double maxValue, double stepSize,
         double precision)
   {
      super(name, value);
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.stepSize = stepSize;
      this.precision = precision;
   }

   /**
    * The copy has the current value and the same limits and step.
    */
   public FittingVariable copy()
   {
      return new FittingVariable(getName(), getValue(), minValue, maxValue, stepSize, precision);
   }

   public double getMinValue()
   {
      return minValue;
   }

   public double getMaxValue()
   {
      return maxValue;
   }

   public double getStepSize()
   {
      return stepSize;
   }

   public double getPrecision()
   {
      return precision;
   }
}
