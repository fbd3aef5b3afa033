/*
 * Restores an object from a serialization stream whose saved fields may not match the current
 * class. The static readObject reads the stream's field set once and walks the object's declared
 * fields. Primitives get the stream value or a fixed default, and references pass through the
 * object's replaceObject before assignment.
 */
package vellelor.serialization;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;

import vellelor.error.KoError;

public interface BackwardCompatible {
    /**
     * Called for each non-primitive field with the stream's value, or null when the stream lacks
     * that field; whatever it returns is what gets stored.
     */
    Object replaceObject(Field field, Object obj);

    // For backward compatibility when new fields are added, use this replacement readObject method.
    // Fields missing from the stream get default values.
    public static void readObject(BackwardCompatible object, ObjectInputStream stream) {
        try {
            // readFields consumes the object's serialized fields in one go, so it runs once,
            // before any field is looked up by name.
            final ObjectInputStream.GetField streamFields = stream.readFields();

            // read each declared field from the stream by name
            final Field[] fields = object.getClass().getDeclaredFields();
            // Only fields declared on the object's own class are visited; inherited fields are not
            // touched.
            for (int i = 0; i < fields.length; i++) {
                final Field field = fields[i];
                field.setAccessible(true);

                final Class clazz = field.getType();
                // Any field whose lookup or assignment throws is left unchanged, and the loop
                // continues with the next field.
                try {
                    if (clazz == boolean.class) {
                        final boolean value = streamFields.get(field.getName(), false);
                        field.set(object, value);
                    } else if (clazz == int.class) {
                        final int value = streamFields.get(field.getName(), 0);
                        field.set(object, value);
                    } else if (clazz == double.class) {
                        final double value = streamFields.get(field.getName(), 0.0);
                        field.set(object, value);
                    } else if (clazz == float.class) {
                        final float value = streamFields.get(field.getName(), 0f);
                        field.set(object, value);
                    } else if (clazz == char.class) {
                        // A char missing from the stream becomes a space, not the zero character.
                        final char value = streamFields.get(field.getName(), ' ');
                        field.set(object, value);
                    } else if (clazz == byte.class) {
                        final byte value = streamFields.get(field.getName(), (byte) 0);
                        field.set(object, value);
                    } else if (clazz == long.class) {
                        final long value = streamFields.get(field.getName(), 0l);
                        field.set(object, value);
                    } else if (clazz == short.class) {
                        final short value = streamFields.get(field.getName(), (short) 0);
                        field.set(object, value);
                    } else {
                        final Object fieldValue = streamFields.get(field.getName(), null);
                        field.set(object, object.replaceObject(field, fieldValue));
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            // A failure reading the field set leaves every field unassigned and is only reported.
            KoError.writeError(e);
        }
    }
}
