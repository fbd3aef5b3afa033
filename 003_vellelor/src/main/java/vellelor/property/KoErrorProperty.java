/*
 * String property whose text shows a number and its error joined by a plus-minus sign, both
 * formatted by its KoDecimalFormat. One listener rebuilds the text when the value, the error or
 * any of four format settings change. It is attached at construction and again after
 * deserialization, because listeners are not written.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javafx.beans.value.ChangeListener;

import vellelor.text.KoDecimalFormat;

public class KoErrorProperty extends KoStringProperty {

    private static final long serialVersionUID = -3846916573851827264L;

    private static final String pmString = "\u00B1";

    protected KoDecimalFormat format = new KoDecimalFormat(2);

    private KoDoubleProperty valueProperty;
    private KoDoubleProperty errorProperty;

    private ChangeListener updateMethod;

    public KoErrorProperty() {
        initialize();
    }

    public KoErrorProperty(double value, double error) {
        initialize();
        valueProperty.set(value);
        errorProperty.set(error);
    }

    private void initialize() {
        valueProperty = new KoDoubleProperty(0.0);
        errorProperty = new KoDoubleProperty(0.0);
        initializeTransient();
    }

    private void initializeTransient() {

        updateMethod = (observable, oldValue, newValue) -> {
            update();
        };

        valueProperty.addListener(updateMethod);
        errorProperty.addListener(updateMethod);

        format.numDecimalsProperty().addListener(updateMethod);
        format.sciThresholdProperty().addListener(updateMethod);
        format.customPatternProperty().addListener(updateMethod);
        format.timesFactorProperty().addListener(updateMethod);

    }

    private void update() {
        double value = valueProperty.doubleValue();
        double error = errorProperty.doubleValue();
        // An error of exactly 0 shows only the value; any other error, negative ones included, is
        // appended after the sign.
        if (error != 0) {
            set(format.format(value) +pmString+format.format(error));
        } else {
            set(format.format(value));
        }
    }

    /**
     * Each of the two sets may rebuild the text, so listeners can see an interim string with the
     * new value and the old error. A set that leaves a value unchanged triggers nothing.
     */
    public void set(double value, double error) {
        valueProperty.set(value);
        errorProperty.set(error);

    }

    public double getDoubleValue() {
        return valueProperty.get();
    }

    public double getDoubleError() {
        return errorProperty.get();
    }


    private void writeObject(ObjectOutputStream oos) throws IOException {

        oos.writeObject(valueProperty);
        oos.writeObject(errorProperty);
        oos.writeObject(format);

    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {

        // Reading order must match writeObject: value, error, format. The format object is
        // replaced, so initializeTransient attaches the listener to the new one.
        valueProperty = (KoDoubleProperty) ois.readObject();
        errorProperty = (KoDoubleProperty) ois.readObject();
        format = (KoDecimalFormat) ois.readObject();

        initializeTransient();

    }

    public KoDoubleProperty valueProperty() {
        return valueProperty;
    }

    public KoDoubleProperty errorProperty() {
        return errorProperty;
    }

    public KoDecimalFormat getFormat() {
        return format;
    }

}
