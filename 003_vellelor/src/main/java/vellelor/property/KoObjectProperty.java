/*
 * Object property that serializes its value behind a boolean flag, writing the value only when it
 * is Serializable.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.beans.property.SimpleObjectProperty;

import vellelor.error.KoError;

public class KoObjectProperty<E> extends SimpleObjectProperty<E> implements Serializable, KoProperty<E> {

    private static final long serialVersionUID = 1L;

    public KoObjectProperty(String name, E o) {
        super(null, name, o);
    }

    public KoObjectProperty() {

    }

    public KoObjectProperty(E object) {
        set(object);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {

        // Null is not an instance of Serializable either, so null and non-serializable values are
        // both written as false and come back as null.
        boolean serializable = get() instanceof Serializable;
        oos.writeBoolean(serializable);
        if (!serializable) {
            return;
        }

        oos.writeObject(getValue());

    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        try {
            boolean serializable = ois.readBoolean();
            if (!serializable) {
                return;
            }

            E c = (E) ois.readObject();
            setValue(c);
        } catch (Exception e) {
            // Read failures go to KoError.writeError instead of being thrown.
            KoError.writeError(e);
        }
    }

}
