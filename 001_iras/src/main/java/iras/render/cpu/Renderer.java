package iras.render.cpu;

import iras.misc.Range;

/**
 * Volume ray-caster over a Range: the rays of vellelor's renderer sample the
 * render object on a grid spanning the range.
 */
public class Renderer extends vellelor.render.cpu.Renderer {

    private static final long serialVersionUID = 1L;

    /** Number of samples along each axis of the range. */
    public static final int GRID = 64;

    private Range range = new Range(-1, 1, -1, 1, -1, 1);
    private RenderableFunction renderObject = null;

    public void setRange(Range range) {
        this.range = range;
    }

    public void setRenderObject(RenderableFunction renderObject) {
        this.renderObject = renderObject;
    }

    /**
     * Casts the ray of pixel (x, y) of a square image through the grid.
     */
    public double cast(int x, int y, int imageSize) {
        // Samples GRID points along each axis of the range.
        return cast(x, y, imageSize, GRID);
    }

    @Override
    public double get(double x, double y, double z) {
        // With no render object, every sample is 0.
        if (renderObject == null)
            return 0.0;
        // Grid index 0 maps to the range minimum and GRID - 1 to its maximum. For example, x =
        // 31.5 on [-1, 1] gives u = 0.
        double s = GRID - 1;
        return renderObject.get(range.xMin() + x / s * range.getWidth(),
                range.yMin() + y / s * range.getHeight(),
                range.zMin() + z / s * range.getDepth());
    }
}
