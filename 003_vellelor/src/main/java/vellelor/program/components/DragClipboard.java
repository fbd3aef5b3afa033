package vellelor.program.components;

/**
 * The drag clipboard is used for drag'n drop operations to store the object
 * which is dragged.
 *
 *
 */
public abstract class DragClipboard {

    private static final long serialVersionUID = 1L;
    /**
     * The field is static, so one dragged object is shared across the whole application. Instances
     * hold no state of their own.
     */
    private static Object object = null;

    /**
     * Creates a new drag clipboard object.
     */
    public DragClipboard() {
        initialize();
    }

    /**
     * Initializes the object.
     */
    private void initialize() {

    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Sets the object.
     *
     * @param o the object to set
     */
    public static void setObject(Object o) {
        object = o;
    }

    /**
     * Returns the object.
     *
     * @return the object
     */
    public static Object getObject() {
        return object;
    }

    /**
     * Removes the current object.
     */
    public static void clear() {
        // Until this is called, the last dragged object stays visible to every later getObject
        // call.
        object = null;
    }
}
