/*
 * Serializable long property that writes and reads back just its current value as one long; bean
 * and name are not saved.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.beans.property.SimpleLongProperty;

public class KoLongProperty extends SimpleLongProperty implements Serializable, KoProperty<Number> {

    private static final long serialVersionUID = 1L;

    public KoLongProperty() {
        this(0L);
    }

    public KoLongProperty(long i) {
        super(i);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        long d = getValue();
        oos.writeLong(d);
    }

    /**
     * Must read exactly what writeObject wrote: a single long.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        long d = ois.readLong();
        setValue(d);
    }
}
