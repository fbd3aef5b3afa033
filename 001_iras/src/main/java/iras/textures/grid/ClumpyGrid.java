package iras.textures.grid;

import iras.particlesystem.Particle;
import iras.particlesystem.grid.AdaptiveGrid;

import javax.vecmath.Point3d;

/**
 * Adaptive grid holding the clump centres of a clumpy texture; its size is the radius within
 * which a clump adds to the texture.
 */
public class ClumpyGrid extends AdaptiveGrid<Particle>
{
  private static final long serialVersionUID = 1L;

  private double size;

  public ClumpyGrid(Point3d min, Point3d max, int maxCapacity, double size)
  {
    super(min, max, maxCapacity);
    this.size = size;
  }

  /**
   * A child takes its parent's size, so every cell of one tree uses the same clump radius.
   */
  private ClumpyGrid(Point3d min, Point3d max, int maxCapacity, ClumpyGrid parent)
  {
    super(min, max, maxCapacity, parent);
    this.size = parent.size;
  }

  public double getSize()
  {
    return size;
  }

  @Override
  protected AdaptiveGrid newChild(Point3d min, Point3d max, int maxCapacity)
  {
    // Children are built as ClumpyGrids so that they keep this grid's size.
    return new ClumpyGrid(min, max, maxCapacity, this);
  }

  @Override
  protected Particle newParticle()
  {
    return new Particle();
  }
}
