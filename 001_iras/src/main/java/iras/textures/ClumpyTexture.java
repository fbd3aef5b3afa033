/*
 * Sums Gaussian bumps centred on particles near the sample point, giving a clumped density field.
 * Subclasses supply build(), which must fill the grid. The grid is built lazily on the first
 * sample and rebuilt on every parameter change, after which listeners are notified through the
 * inherited update.
 */
package iras.textures;

import iras.events.ParametersChangedEvent;
import iras.particlesystem.Particle;
import iras.textures.components.panels.ClumpyTexturePanel;
import iras.textures.grid.ClumpyGrid;
import iras.textures.parameters.ClumpyParameters;
import iras.textures.parameters.TextureParameters;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public abstract class ClumpyTexture extends Texture
{
  private static final long serialVersionUID = 1L;
  private ClumpyParameters param = new ClumpyParameters();
  /**
   * Transient, so after deserialization it is null until applyChild or a parameter change calls
   * build().
   */
  protected transient ClumpyGrid grid;
  
  public ClumpyTexture()
  {
    setTypeName("Clumpy");
    param.addChangedListener(this);
  }
  
  @Override
  public TextureParameters getParameters()
  {
    return param;
  }

  protected abstract void build();
  
  @Override
  public double applyChild(double x, double y, double z, double seed)
  {
    if (grid == null) build();
    double sum = 0;
    // The grid's size serves as the search radius and as the cutoff offset subtracted from each
    // bump.
    double r = grid.getSize();
    ArrayList<Particle> particles = grid.search(new Point3d(x, y, z), r);
    if (particles == null) return sum;
    for (int i = 0; i < particles.size(); i++) {
      Point3d p = particles.get(i).getPosition();
      double x0 = p.x;
      double y0 = p.y;
      double z0 = p.z;
      double xx = x-x0;
      double yy = y-y0;
      double zz = z-z0;
      double g = gaussian(xx, yy, zz);
      // The Gaussian at offset (r, r, r) is subtracted from each particle's contribution; with all
      // sigmas 1 and r = 1, a particle on top of the point adds 1 - exp(-1.5) ≈ 0.78.
      double g2 = gaussian(r, r, r);
      sum += g-g2;
    }
    return sum;
  }
  
  private double gaussian(double x, double y, double z)
  {
    double xx2 = x*x;
    double yy2 = y*y;
    double zz2 = z*z;
    double sx = param.getSigmaX();
    double sy = param.getSigmaY();
    double sz = param.getSigmaZ();
    double xV = xx2 / (2 * sx * sx);
    double yV = yy2 / (2 * sy * sy);
    double zV = zz2 / (2 * sz * sz);
    double value = Math.exp(-(xV+yV+zV));
    return value;
  }
  
  @Override
  public JPanel getPanel()
  {
    return new ClumpyTexturePanel(this);
  }

  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof ClumpyTexture)) return;
    ClumpyTexture c = (ClumpyTexture)t;
  }

  @Override
  public void parametersChanged(ParametersChangedEvent evt)
  {
    build();
    super.update();
  }
}
