/*
 * Draws spiral arms: the sample is converted to cylindrical coordinates and compared with the
 * radius of each of getNum windings at its angle. Each winding contributes a Gaussian falloff
 * whose width comes from the thickness function. The summed falloff is mapped linearly between the
 * min and max parameters.
 */
package iras.textures;

import iras.events.ParametersChangedEvent;
import iras.mathparser.functions.AnalyticFunction;
import iras.textures.components.panels.SpiralTexturePanel;
import iras.textures.parameters.SpiralParameters;
import iras.textures.parameters.TextureParameters;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public class SpiralTexture extends Texture
{
  private static final long serialVersionUID = 1L;
  private SpiralParameters param = new SpiralParameters();
  
  public SpiralTexture()
  {
    setTypeName("Spiral");
    param.addChangedListener(this);
  }

  @Override
  public TextureParameters getParameters()
  {
    return param;
  }

  @Override
  public double applyChild(double x, double y, double z, double seed)
  {
    Point3d pos = new Point3d(x, y, z);
    pos.set(CoordinateSystemUnits.convert(pos, CoordinateSystemUnits.CartesianUnits, CoordinateSystemUnits.CylindricalUnits));
    AnalyticFunction rFunction = param.getRadiusFunction();
    AnalyticFunction sFunction = param.getThicknessFunction();
    double r = pos.x;
    double theta = Math.toDegrees(pos.y);
    double head = param.getHeadFunction().getY(0);
    double tail = param.getTailFunction().getY(0);

    double value = 0;
    for (int i = 0; i < param.getNum(); i++) {
      // Winding i evaluates the radius function at theta plus i full turns; windings whose radius
      // falls outside [head, tail] add nothing.
      rFunction.setVariable("theta", theta+i*360.0);
      double rSpiral = rFunction.getY(0);
      if (rSpiral < head) continue;
      if (rSpiral > tail) continue;
      sFunction.setVariable("r", rSpiral);
      double t = sFunction.getY(0);
      double d = r-rSpiral;
      // A point at distance d = t from the arm gets exp(-0.5) ≈ 0.61; overlapping windings can sum
      // past 1, so the output can lie beyond max.
      double v = Math.exp(-(d*d) / (2*t*t));
      value+=v;
    }
    
    return param.getMin() + value * (param.getMax()-param.getMin());
  }

  @Override
  public JPanel getPanel()
  {
    return new SpiralTexturePanel(this);
  }

  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof SpiralTexture)) return;
    SpiralTexture c = (SpiralTexture)t;
    param.copy(t.getParameters());
  }

  @Override
  public void parametersChanged(ParametersChangedEvent evt)
  {
    super.parametersChanged(evt);
  }

}
