/*
 * Serializable integer property that writes only its current int and carries an arbitrary user
 * object alongside it.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.beans.property.SimpleIntegerProperty;

public class KoIntegerProperty extends SimpleIntegerProperty implements Serializable, KoProperty<Number> {

    private static final long serialVersionUID = 1L;

    /**
     * Not written by writeObject, so it is null after deserialization.
     */
    protected Object userObject;

    public KoIntegerProperty(String name) {
        super(null, name, 0);
    }

    public KoIntegerProperty() {
        this(0);
    }

    public KoIntegerProperty(int i) {
        super(i);
    }

    /**
     * One int is all that is written, so bean and name are lost, and readObject must read back
     * exactly one int.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        int d = getValue();
        oos.writeInt(d);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        int d = ois.readInt();
        setValue(d);
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }
}
