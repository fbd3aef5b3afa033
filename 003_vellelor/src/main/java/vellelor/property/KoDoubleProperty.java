/*
 * Double property that clamps each set to a min and a max, can hold back change events while
 * frozen, and serializes its value and limits.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.beans.property.SimpleDoubleProperty;

import vellelor.error.KoError;

public class KoDoubleProperty extends SimpleDoubleProperty implements Serializable, KoProperty<Number> {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized property starts unfrozen.
     */
    protected transient boolean freezeUpdates = false;

    /**
     * Infinite limits clamp nothing, and changing a limit does not re-clamp the current value.
     */
    private double minValue = Double.NEGATIVE_INFINITY;
    private double maxValue = Double.POSITIVE_INFINITY;

    public KoDoubleProperty(String name) {
        super(null, name, 0.0);
    }

    public KoDoubleProperty() {
        this(0.0);
    }

    public KoDoubleProperty(double i) {
        setValue(i);
    }

    /**
     * With limits 0 and 10, set(-3) stores 0 and set(12) stores 10; NaN fails both tests and is
     * stored as it is.
     */
    @Override
    public void set(double newValue) {

        // if we exceed limits
        if (newValue < getMinValue()) {
            newValue = getMinValue();
        } else if (newValue > getMaxValue()) {
            newValue = getMaxValue();
        }

        super.set(newValue);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        double d = getValue();
        oos.writeDouble(d);
        // limits
        oos.writeDouble(minValue);
        oos.writeDouble(maxValue);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        // Field initializers do not run on deserialization, so both limits would be 0.0 and
        // setValue would clamp to 0. Resetting them first lets the saved value through before the
        // saved limits apply.
        try {
            // reset limits
            minValue = Double.NEGATIVE_INFINITY;
            maxValue = Double.POSITIVE_INFINITY;

            double d = ois.readDouble();
            setValue(d);

            d = ois.readDouble();
            setMinValue(d);

            d = ois.readDouble();
            setMaxValue(d);

        } catch (Exception e) {
            KoError.writeError(e);
        }
    }

    @Override
    protected void fireValueChangedEvent() {
        // While frozen the value still changes but listeners are not told, and unfreezing sends no
        // catch-up event.
        if (!isFreezeUpdates()) {
            super.fireValueChangedEvent();
        }
    }

    public boolean isFreezeUpdates() {
        return freezeUpdates;
    }

    public void setFreezeUpdates(boolean freezeUpdates) {
        this.freezeUpdates = freezeUpdates;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

}
