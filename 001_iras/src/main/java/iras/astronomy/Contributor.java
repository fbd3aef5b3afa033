package iras.astronomy;

import java.io.Serializable;

/**
 * The part of a Band's intensity that comes from one source object.
 */
public class Contributor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object object = null;
    private double value  = 0.0;

    public Contributor(Object object, double value) {
        this.object = object;
        this.value = value;
    }

    public Object getObject() {
        return object;
    }

    public double getValue() {
        return value;
    }

    public void addValue(double v) {
        value = value + v;
    }

    /**
     * Equal to another Contributor of the same source, or to the source itself.
     */
    public boolean equals(Object o) {
        if(o instanceof Contributor) {
            return ((Contributor)o).object == object;
        }
        return o == object;
    }

    public int hashCode() {
        // Identity hash to match the reference comparison in equals.
        return System.identityHashCode(object);
    }
}
