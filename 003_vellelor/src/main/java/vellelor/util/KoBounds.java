/*
 * Holds an axis-aligned box as six observable doubles, a min and a max for each of x, y and z, and
 * reports changes through one event. A new or reset box starts empty, with each min at positive
 * infinity and each max at negative infinity, so merging another box into it with add yields that
 * other box. One shared change listener is attached to every property and fires the changed event
 * with this box; readResolve rebuilds the event and listener after deserialization, since both are
 * transient.
 */
package vellelor.util;

import java.io.Serializable;

import javafx.beans.value.ChangeListener;

import vellelor.event.KoEvent;
import vellelor.property.KoDoubleProperty;

/**
 * Class KoBounds
 *
 *
 */
public class KoBounds implements Serializable {
    // Private Members

    private static final long serialVersionUID = 1L;

    /**
     * Slots alternate min and max per axis: 0 and 1 are x, 2 and 3 are y, 4 and 5 are z; an even
     * index means min, which initialize, reset and add rely on.
     */
    protected KoDoubleProperty[] array = new KoDoubleProperty[6];
    protected transient KoEvent<KoBounds> changedEvent;

    /**
     * Constructor KoBounds
     *
     */
    public KoBounds(KoBounds bounds) {
        // this() runs first so the properties and listener exist before set copies values into
        // them.
        this();
        this.set(bounds);

    }

    /**
     * Constructor KoBounds
     *
     */
    public KoBounds() {
        initialize();
        initializeTransient();
    }

    private void initialize() {
        for (int i = 0; i < array.length; i++) {
            if (i % 2 == 1)
                array[i] = new KoDoubleProperty(Double.NEGATIVE_INFINITY);
            else
                array[i] = new KoDoubleProperty(Double.POSITIVE_INFINITY);
        }

    }

    private void initializeTransient() {
        changedEvent = new KoEvent<>();
        // Each property change fires the event, so copying with set(KoBounds) can fire it once per
        // changed slot rather than once overall.
        changeListener = (o1, o2, o3) -> changedEvent.fireEvent(this);
        addListener();
    }

    public void dispose() {

    }

    /**
     * Called after deserialized.
     */
    protected Object readResolve() {
        // Transient fields are null after deserialization, so the event and listener are rebuilt
        // before the object is used.
        initializeTransient();
        return this;
    }

    public void reset() {
        for (int i = 0; i < array.length; i++) {
            if (i % 2 == 1)
                array[i].set(Double.NEGATIVE_INFINITY);
            else
                array[i].set(Double.POSITIVE_INFINITY);
        }
    }

    public boolean isInfinite() {
        for (int i = 0; i < array.length; i++) {
            // True for a fresh or reset box, and also when only one side of one axis is unbounded.
            if (Double.isInfinite(array[i].get()))
                return true;
        }
        return false;
    }

    /**
     * @param bounds The bounds to set.
     */
    public final void set(KoBounds bounds) {
        for (int i = 0; i < array.length; i++)
            array[i].set(bounds.array[i].get());

    }

    public void add(KoBounds bounds) {
        for (int i = 0; i < array.length; i++) {
            double v1 = array[i].get();
            double v2 = bounds.array[i].get();
            double v = 0;
            // Union per axis: the lower min and the higher max, so x [0,2] merged with [1,5] gives
            // [0,5].
            if (i % 2 == 0) {
                v = Math.min(v1, v2);
            } else {
                v = Math.max(v1, v2);
            }
            array[i].set(v);
        }
    }

    private transient ChangeListener changeListener;

    private void addListener() {
        for (int i = 0; i < array.length; i++) {
            array[i].addListener(changeListener);
        }

    }

    private void removeListener() {
        for (int i = 0; i < array.length; i++) {
            array[i].removeListener(changeListener);
        }
    }

    /**
     * Sets the bounds with a double array.
     *
     * @param values values
     */
    public void set(double[] values) {

        // Listeners are detached so the six writes fire one event at the end instead of one per
        // property; values needs at least six entries, in the same order as array.
        removeListener();
        for (int i = 0; i < array.length; i++) {
            array[i].set(values[i]);
        }
        addListener();
        changedEvent.fireEvent(this);
    }

    /**
     * @return the width
     */
    public double getWidth() {
        // For an empty box this is abs(-inf - +inf), which is positive infinity.
        return Math.abs(this.xMaxProperty().get() - this.xMinProperty().get());

    }

    /**
     * @return the height
     */
    public double getHeight() {
        return Math.abs(this.yMaxProperty().get() - this.yMinProperty().get());

    }

    /**
     * @return the depth
     */
    public double getDepth() {
        return Math.abs(this.zMaxProperty().get() - this.zMinProperty().get());

    }

    /**
     * @return xMinProperty
     */
    public KoDoubleProperty xMinProperty() {
        return array[0];
    }

    /**
     * @return yMinProperty
     */
    public KoDoubleProperty yMinProperty() {
        return array[2];
    }

    /**
     * @return zMinProperty
     */
    public KoDoubleProperty zMinProperty() {
        return array[4];
    }

    /**
     * @return xMaxProperty
     */
    public KoDoubleProperty xMaxProperty() {
        return array[1];
    }

    /**
     * @return yMaxProperty
     */
    public KoDoubleProperty yMaxProperty() {
        return array[3];
    }

    /**
     * @return zMaxProperty
     */
    public KoDoubleProperty zMaxProperty() {
        return array[5];
    }

    public KoEvent<KoBounds> getChangedEvent() {
        return changedEvent;
    }
}
