/*
 * Boolean JavaFX property made serializable by writing only its current value, so bean and name
 * are not restored on reading.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.beans.property.SimpleBooleanProperty;

/**
 * KoolProperties are data representations of values used by
 * components. Meant to reduce coding duplication.
 *
 * @see KoProperty
 * @see KoDataSource
 */

public class KoBooleanProperty extends SimpleBooleanProperty implements Serializable, KoProperty<Boolean> {

    private static final long serialVersionUID = 1L;

    /**
     * The named form starts false and has no owning bean.
     */
    public KoBooleanProperty(String name) {
        super(null, name, false);
    }

    public KoBooleanProperty() {
        this(false);
    }

    public KoBooleanProperty(boolean value) {
        setValue(value);
    }

    /**
     * Writes one boolean and nothing else, and readObject must read exactly that one boolean back.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        boolean d = getValue();
        oos.writeBoolean(d);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        boolean d = ois.readBoolean();
        setValue(d);
    }

}
