package vellelor.render.grid;

import javax.vecmath.Point3f;

import vellelor.util.KoBounds;

/**
 * Container for field data renderings.
 */
public class RenderGrid {
    /**
     * A velocity grid.
     */
    private float[] jArray;

    /**
     * A velocity grid.
     */
    private float[] kArray;

    /**
     * A signed distance grid.
     */
    private float[] sArray;

    /**
     * A particle velocity visualization array.
     */
    private float[] vArray;

    /**
     * The real world min/max corners of the render grid.
     */
    private KoBounds bounds;

    /**
     * The number of cells in each dimension.
     */
    private int size;

    /**
     * The width cell size.
     */
    private float dx;

    /**
     * The height cell size.
     */
    private float dy;

    /**
     * The depth cell size.
     */
    private float dz;

    /**
     * Ctor.
     *
     * @param bounds The world bounds of the render grid.
     * @param size   The number of cells in each dimension.
     */
    public RenderGrid(KoBounds bounds, int size) {
        this.bounds = bounds;
        this.size = size;

        // Cell size is the absolute extent divided by the cell count. For example, a width of 10
        // with size 5 gives dx = 2. A size of zero makes the cell sizes infinite, or NaN for a
        // zero extent.
        dx = ((float) Math.abs(bounds.getWidth())) / size;
        dy = ((float) Math.abs(bounds.getHeight())) / size;
        dz = ((float) Math.abs(bounds.getDepth())) / size;
    }

    /**
     * Gets the linear index for an (i, j, k) triplet
     *
     * @param i The x grid index
     * @param j The y grid index
     * @param k The z grid index
     * @return The linear index of the array, or -1 if out of range.
     */
    public int getLinearIndex(int i, int j, int k) {
        // Any index outside [0, size) returns -1 rather than landing in a neighbouring row or
        // slice.
        if (i < 0 || j < 0 || k < 0 || i >= size || j >= size || k >= size) {
            return -1;
        }

        // i varies fastest, then j, then k. For example, with size 4, (1, 2, 3) maps to 3*16 + 2*4
        // + 1 = 57.
        final int index = k * (size * size) + j * size + i;
        return index;
    }

    /**
     * Gets the index of the first velocity component for an (i, j, k) triplet
     *
     * @param i The x grid index
     * @param j The y grid index
     * @param k The z grid index
     * @return The index into a three-component array, or -1 if out of range.
     */
    public int getVelocityIndex(int i, int j, int k) {
        if (i < 0 || j < 0 || k < 0 || i >= size || j >= size || k >= size) {
            return -1;
        }

        // Each cell holds three interleaved floats, so this is the linear index times 3. For
        // example, with size 4, (1, 2, 3) maps to 57*3 = 171.
        final int index = k * (size * size * 3) + j * (size * 3) + i * 3;
        return index;
    }

    /**
     * Gets the position from the grid dimensions and the cell dimensions.
     *
     * @param i The x grid index
     * @param j The y grid index
     * @param k The z grid index
     * @return The (x, y, z) cell center position.
     */
    public Point3f getPosition(int i, int j, int k) {
        // These are recomputed from the current bounds, while getIndex uses the values cached in
        // the constructor.
        final float dx = (float) Math.abs(bounds.getWidth()) / size;
        final float dy = (float) Math.abs(bounds.getHeight()) / size;
        final float dz = (float) Math.abs(bounds.getDepth()) / size;
        final Point3f p = new Point3f();
        // Adding half a cell gives the cell centre. For example, with xMin 0, dx 2 and i 1, x is
        // 3.
        p.x = i * dx + (float) bounds.xMinProperty().get() + dx / 2f;
        p.y = j * dy + (float) bounds.yMinProperty().get() + dy / 2f;
        p.z = k * dz + (float) bounds.zMinProperty().get() + dz / 2f;
        return p;
    }

    /**
     * Gets the i, j, k index of the position. Note the index may not be in the range of the grid.
     *
     * @param p The position in world coordinates.
     * @return An array that has length 3, with indices corresponding to 0 -> i, 1 -> j, 2 -> k
     */
    public int[] getIndex(Point3f p) {
        final int[] index = new int[3];

        // floor rather than an int cast, so positions just below the minimum give -1 instead of 0.
        // For example, with xMin 0 and dx 2, x = -0.5 gives -1 and x = 3 gives 1. Results are not
        // clamped.
        index[0] = (int) Math.floor((p.x - bounds.xMinProperty().get()) / dx);
        index[1] = (int) Math.floor((p.y - bounds.yMinProperty().get()) / dy);
        index[2] = (int) Math.floor((p.z - bounds.zMinProperty().get()) / dz);
        return index;
    }

    public float[] getCellSize() {
        // A new array is returned on each call.
        return new float[]{dx, dy, dz};
    }

    public int getSize() {
        return size;
    }

    /**
     * @return A velocity grid.
     */
    public float[] getjArray() {
        return jArray;
    }

    /**
     * Sets the j-velocity grid
     *
     * @param jArray A velocity grid.
     */
    public void setjArray(float[] jArray) {
        this.jArray = jArray;
    }

    /**
     * @return A velocity grid.
     */
    public float[] getkArray() {
        return kArray;
    }

    /**
     * Sets the k-velocity grid
     *
     * @param kArray A velocity grid.
     */
    public void setkArray(float[] kArray) {
        this.kArray = kArray;
    }

    /**
     * @return A signed distance grid.
     */
    public float[] getsArray() {
        return sArray;
    }

    /**
     * Sets the signed distance grid
     *
     * @param sArray A signed distance grid.
     */
    public void setsArray(float[] sArray) {
        this.sArray = sArray;
    }

    /**
     * @return The real world min/max corners of the render grid.
     */
    public KoBounds getBounds() {
        return bounds;
    }

    /**
     * @return A particle velocity visualization array.
     */
    public float[] getvArray() {
        return vArray;
    }

    /**
     * Sets the particle vel visualization array.
     *
     * @param vArray A particle velocity visualization array.
     */
    public void setvArray(float[] vArray) {
        this.vArray = vArray;
    }
}
