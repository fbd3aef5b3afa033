/*
 * Point with x and y held as separate double properties so each can be observed or bound. set
 * updates x before y, so a listener on x sees the old y.
 */
package vellelor.property;

import java.io.Serializable;

public class KoPoint2DProperty implements Serializable {

    public static final KoPoint2DProperty ZERO = new KoPoint2DProperty(0, 0);

    protected KoDoubleProperty xProperty = new KoDoubleProperty();
    protected KoDoubleProperty yProperty = new KoDoubleProperty();

    /**
     * Copies the current numbers, so the new point does not follow later changes to p.
     */
    public KoPoint2DProperty(KoPoint2DProperty p) {
        this(p.xProperty.get(), p.yProperty.get());
    }

    public KoPoint2DProperty(double x, double y) {
        xProperty.set(x);
        yProperty.set(y);
    }

    public void set(double x, double y) {
        xProperty.set(x);
        yProperty.set(y);
    }

    public double getX() {
        return xProperty.get();
    }

    public double getY() {
        return yProperty.get();
    }

    public KoDoubleProperty xProperty() {
        return xProperty;
    }

    public KoDoubleProperty yProperty() {
        return yProperty;
    }
}
