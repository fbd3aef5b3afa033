/*
 * Holds an axis-aligned box of fixed dimension as per-axis min and max bounds, each stored in a
 * KoDoubleProperty. A new or cleared range is empty, with min at positive and max at negative
 * infinity, so include grows it to fit points. Only set reorders a min/max pair; setMin, setMax,
 * expand and the center-radius constructor can leave min above max.
 */
package vellelor.util;

import java.io.Serializable;

import javax.vecmath.Tuple2d;
import javax.vecmath.Tuple3d;

import vellelor.property.KoDoubleProperty;

/** Encapsulates an n-dimensional range of values */
public class KoRange implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Parallel arrays indexed by axis, with every element created in the constructor, so indices
     * must lie in 0..dimension-1.
     */
    private KoDoubleProperty min[];
    private KoDoubleProperty max[];
    private int dimension = 0;

    public KoRange(int dimension) {
        this.dimension = dimension;
        min = new KoDoubleProperty[this.dimension];
        max = new KoDoubleProperty[this.dimension];
        for (int i = 0; i < this.dimension; i++) {
            min[i] = new KoDoubleProperty(Double.POSITIVE_INFINITY);
            max[i] = new KoDoubleProperty(Double.NEGATIVE_INFINITY);
        }
    }

    /**
     * The dimension comes from min.length; max must be at least as long.
     */
    public KoRange(double min[], double max[]) {
        this(min.length);
        this.set(min, max);
    }

    /** Creates a range around the center, extending by the radius in each dimension */
    public KoRange(double center[], double radius) {
        // No reordering here, so a negative radius leaves min above max. Example: center {1,2},
        // radius 0.5 gives [0.5,1.5] by [1.5,2.5].
        this(center.length);
        for (int i = 0; i < dimension; i++) {
            this.setMin(i, center[i] - radius);
            this.setMax(i, center[i] + radius);
        }
    }
    
    public void copy(KoRange range){
        // A range of different dimension is ignored, and this one keeps its bounds.
        if (range.dimension != this.dimension) return;
        for (int i = 0; i < this.dimension; i++) {
            this.setMax(i,range.getMax(i));
            this.setMin(i,range.getMin(i));
        }
    }

    /** 
     * Returns the distance of a 3D position from the cube [-1, 1] in each axis centered at the origin.
     * If the position is outside the cube, the returned value is positive.  If the position
     * is inside the cube, the returned value is |z| - 1.
     * 
     * Example position {0,0,0} will return -1
     * Example position {2,2,0.5} will return sqrt(2)
     */
    public double distance(double[] pos) {
        // Reads only the first three entries of pos and none of this range's bounds; the cube is
        // always [-1,1]. Example {0,3,3}: y and z lie outside, so the result is sqrt(4+4), about
        // 2.83.
        double x = Math.abs(pos[0]);
        double y = Math.abs(pos[1]);
        double z = Math.abs(pos[2]);
        double d = 0.0;
        if (x <= 1.0) {
            if (y <= 1.0) {
                // With x and y inside, only z is measured, so {0.9,0,0} still gives -1.
                d = z - 1;
            } else if (z <= 1.0) {
                d = y - 1.0;
            } else {
                d = Math.sqrt(Math.pow(y - 1.0,2.0) + Math.pow(z - 1.0,2.0));
            }
        } else {
            if (y <= 1.0) {
                if (z <= 1.0) {
                    d = x - 1.0;
                } else {
                    d = Math.sqrt(Math.pow(x - 1.0,2.0) + Math.pow(z - 1.0,2.0));
                }
            } else if (z <= 1.0) {
                d = Math.sqrt(Math.pow(x - 1.0,2.0) + Math.pow(y - 1.0,2.0));
            } else {
                d = Math.sqrt(Math.pow(x - 1.0,2.0) + Math.pow(y - 1.0,2.0)+ Math.pow(z - 1.0,2.0));
            }
        }
        return d;
    }
    
    
    public double extent(int index){
        return getMax(index) - getMin(index);
    }
    
    public double maxExtent(){
        double maxE = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < this.getDimension(); i++){
            maxE = Math.max(extent(i), maxE);
        }
        return maxE;
    }
    
    public void mirror(){
        for (int i = 0; i < this.getDimension(); i++) {
            // Only min moves, to 2*min - max, doubling the extent downward. Example: [1,3] becomes
            // [-1,3].
            double dx = getMax(i) - getMin(i);
            setMin(i,getMax(i) - 2.0*dx);
        }
    }
    
    public double minExtent(){
        double minE = Double.POSITIVE_INFINITY;
        for (int i = 0; i < this.getDimension(); i++){
            minE = Math.min(extent(i), minE);
        }
        return minE;
    }
    
    public void expand(int index, double value){
        // A negative value shrinks the axis and can push min above max.
        setMin(index, getMin(index) - value);
        setMax(index, getMax(index) + value);
    }
    
    public void include(double ... pos) {
        // pos needs at least dimension entries; extra entries are ignored.
        for (int i = 0; i < this.getDimension(); i++) {
            this.setMax(i, Math.max(pos[i], this.getMax(i)));
            this.setMin(i, Math.min(pos[i], this.getMin(i)));
        }
    }
    
    public void clear(){
        for (int i = 0; i < this.getDimension(); i++) {
            this.setMin(i, Double.POSITIVE_INFINITY);
            this.setMax(i, Double.NEGATIVE_INFINITY);
        }
    }
    
    /**
     * The Tuple3d and Tuple2d overloads pass fixed-length arrays, so the range's dimension must
     * not exceed that length.
     */
    public boolean contains(Tuple3d t) {
        return contains(new double[]{t.x, t.y, t.z});
    }

    public boolean contains(Tuple2d t) {
        return contains(new double[]{t.x, t.y});
    }

    /**
     * Returns true if the given point is contained within this range, false otherwise
     */
    public boolean contains(double[] pos) {
        // Bounds are inclusive. An empty range contains no finite point, while a zero-dimensional
        // range contains everything.
        for (int i = 0; i < this.getDimension(); i++) {
            if (pos[i] < this.getMin(i)) {
                return false;
            }
            if (pos[i] > this.getMax(i)) {
                return false;
            }
        }
        return true;
    }
    
    public boolean contains(double pos) {
        return contains(new double[]{pos});
    }

    /**
     * Returns true if the given range intersects this one, false otherwise
     */
    public boolean overlap(KoRange range) {
        if (this.intersects(range)) {
            return true;
        } else if (range.intersects(this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if this range intersects the given range, false otherwise
     */
    public boolean intersects(KoRange range) {
        double[] ac = this.getCenter();
        double[] bc = range.getCenter();
        for (int i = 0; i < ac.length; i++) {
            // ac[i] - min is half this range's extent on axis i; the boxes are apart when the
            // center gap exceeds the sum of half-extents. Touching counts: [0,2] and [2,4] give
            // gap 2, not above 1+1, while [0,2] and [3,5] give 3 > 2.
            if (Math.abs(ac[i] - bc[i]) > ac[i] - this.getMin(i) + bc[i] - range.getMin(i)) {
                return false;
            }
        }
        return true;
    }

    public double[] getCenter() {
        double[] center = new double[this.getDimension()];
        for (int i = 0; i < center.length; i++) {
            // On an empty axis this is (+inf + -inf)/2, which is NaN.
            center[i] = (getMax(i) + getMin(i)) / 2.0;
        }
        return center;
    }

    /**
     * @return the dimension
     */
    public int getDimension() {
        return dimension;
    }

    public void setMin(int index, double value) {
        min[index].set(value);
    }

    /**
     * @return the min
     */
    public double getMin(int index) {
        return min[index].get();
    }

    public void setMax(int index, double value) {
        max[index].set(value);
    }

    /**
     * @return the max
     */
    public double getMax(int index) {
        return max[index].get();
    }
    
    public void resetMin(double value){
        for (int i = 0; i < this.getDimension(); i++){
            setMin(i,value);
        }
    }
    
    public void resetMax(double value){
        for (int i = 0; i < this.getDimension(); i++){
            setMax(i,value);
        }
    }

    public void set(double[] min, double[] max) {
        for (int i = 0; i < this.getDimension(); i++) {
            // Each pair is ordered per axis, so min {3} and max {1} store [1,3].
            this.setMin(i, Math.min(min[i], max[i]));
            this.setMax(i, Math.max(min[i], max[i]));
        }
    }
    
    public KoDoubleProperty getMinProperty(int index){
        // Returns the stored property itself, so setting it changes this range.
        return min[index];
    }
    
    public KoDoubleProperty getMaxProperty(int index){
        return max[index];
    }
}
