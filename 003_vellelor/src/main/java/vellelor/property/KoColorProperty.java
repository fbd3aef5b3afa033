/*
 * Object property holding a JavaFX Color, white by default, serialized as four boxed doubles: red,
 * green, blue and opacity.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javafx.scene.paint.Color;

/**
 * KoolProperties are data representations of values used by
 * components. Meant to reduce coding duplication.
 *
 * @see KoProperty
 * @see KoDataSource
 */

public class KoColorProperty extends KoObjectProperty<Color> implements Serializable {

    private static final long serialVersionUID = 1L;

    public KoColorProperty() {
        this(Color.WHITE);
    }

    public KoColorProperty(Color c) {
        setValue(c);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {

        Color c = getValue();
        // Serialization writes the KoObjectProperty part first and then these four values.
        // readObject casts them back to Double in this same order, so both sides must change
        // together.
        oos.writeObject(c.getRed());
        oos.writeObject(c.getGreen());
        oos.writeObject(c.getBlue());
        oos.writeObject(c.getOpacity());

    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {

        double r = (Double) ois.readObject();
        double g = (Double) ois.readObject();
        double b = (Double) ois.readObject();
        double a = (Double) ois.readObject();

        // Channels are in the 0 to 1 range, so stored values 1, 0, 0, 1 restore opaque red.
        setValue(new Color(r, g, b, a));
    }

}
