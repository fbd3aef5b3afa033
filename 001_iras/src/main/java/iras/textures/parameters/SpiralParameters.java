package iras.textures.parameters;

import iras.mathparser.functions.AnalyticFunction;
import iras.parameters.Parameters;

/**
 * Settings of a spiral texture: the radius of the arm as a function of the angle theta
 * (degrees), its thickness as a function of the radius r, where the arm starts (head) and
 * ends (tail), the number of turns, and the values between and on the arms.
 */
public class SpiralParameters extends TextureParameters
{
  private static final long serialVersionUID = 1L;

  /**
   * Default arm: the radius grows one unit per 10 degrees, so at theta 90 it is 9; the thickness
   * is 5, the head 0 and the tail 200.
   */
  private AnalyticFunction radiusFunction = new AnalyticFunction("theta/10");
  private AnalyticFunction thicknessFunction = new AnalyticFunction("5");
  private AnalyticFunction headFunction = new AnalyticFunction("0");
  private AnalyticFunction tailFunction = new AnalyticFunction("200");
  private int num = 5;
  private double min = 0.0;
  private double max = 1.0;

  public AnalyticFunction getRadiusFunction()
  {
    return radiusFunction;
  }

  public AnalyticFunction getThicknessFunction()
  {
    return thicknessFunction;
  }

  public AnalyticFunction getHeadFunction()
  {
    return headFunction;
  }

  public AnalyticFunction getTailFunction()
  {
    return tailFunction;
  }

  public int getNum()
  {
    return num;
  }

  public void setNum(int num)
  {
    this.num = num;
  }

  public double getMin()
  {
    return min;
  }

  public void setMin(double min)
  {
    this.min = min;
  }

  public double getMax()
  {
    return max;
  }

  public void setMax(double max)
  {
    this.max = max;
  }

  @Override
  public void copy(Parameters p)
  {
    super.copy(p);
    if (!(p instanceof SpiralParameters)) return;
    SpiralParameters c = (SpiralParameters)p;
    // The functions are copied in place, so objects returned by the getters stay in use.
    radiusFunction.copy(c.radiusFunction);
    thicknessFunction.copy(c.thicknessFunction);
    headFunction.copy(c.headFunction);
    tailFunction.copy(c.tailFunction);
    num = c.num;
    min = c.min;
    max = c.max;
  }
}
