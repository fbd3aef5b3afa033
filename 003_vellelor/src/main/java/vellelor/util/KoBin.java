/*
 * Holds the objects placed in one numeric interval, which runs from min inclusive to max
 * exclusive.
 */
package vellelor.util;

import java.io.Serializable;

import vellelor.property.KoList;

public class KoBin<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private final KoList<T> objects = new KoList<>();
    private final double min;
    private final double max;

    public KoBin(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public boolean contains(double value) {
        // Example: KoBin(0, 1) contains 0 and 0.5 but not 1, so adjacent bins never share a value.
        if ((min <= value) && (value < max)) {
            return true;
        }
        return false;
    }

    public void add(T object) {
        objects.add(object);
    }

    public double center() {
        return (max + min) / 2.0;
    }

    public KoList<T> getObjects() {
        return objects;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
