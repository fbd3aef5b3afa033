/*
 * A mutable point with three coordinates, compared by value. equals and hashCode both compare
 * coordinates by their bits, through Double.compare and doubleToLongBits. So NaN equals NaN, 0.0
 * differs from -0.0, and equal points get equal hashes.
 */
package vellelor.math.util;

import java.io.Serializable;

/** A point in three dimensions. */
public class KoPoint3D implements Serializable {
    private static final long serialVersionUID = 1L;

    protected double x;
    protected double y;
    protected double z;

    public KoPoint3D() {
    }

    public KoPoint3D(double x, double y, double z) {
        set(x, y, z);
    }

    /**
     * Copies the coordinates, so later changes to either point leave the other unchanged.
     */
    public KoPoint3D(KoPoint3D p) {
        this(p.x, p.y, p.z);
    }

    public void dispose() {

    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Returns the point halfway between this point and the given one. */
    public KoPoint3D midpoint(KoPoint3D p) {
        // Averages each coordinate: (0,0,0) and (2,4,6) give (1,2,3).
        return new KoPoint3D((x + p.x) / 2, (y + p.y) / 2, (z + p.z) / 2);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KoPoint3D)) {
            return false;
        }
        KoPoint3D p = (KoPoint3D) o;
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0 && Double.compare(z, p.z) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(x);
        h = 31 * h + Double.doubleToLongBits(y);
        h = 31 * h + Double.doubleToLongBits(z);
        // Folds the 64-bit hash to 32 bits by xoring its two halves.
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
