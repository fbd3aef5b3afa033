package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.panels.TranslationPanel;
import iras.properties.FunctionProperty;
import iras.properties.events.PropertyChangedEvent;
import iras.properties.events.PropertyChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/**
 * The TranslationModifier translates objects in three axes.
 */
public class TranslationModifier extends TransformModifier implements Serializable, PropertyChangedListener {

    private static final long serialVersionUID = 1L;

    /**
     * The translation offset.
     */
    private Vector3d         offset = null;

    /**
     * The x position.
     */
    private FunctionProperty xPos   = new FunctionProperty(0.0);

    /**
     * The y position.
     */
    private FunctionProperty yPos   = new FunctionProperty(0.0);

    /**
     * The z position.
     */
    private FunctionProperty zPos   = new FunctionProperty(0.0);

    /**
     * Constructor.
     */
    public TranslationModifier()
    {
        super();
        setTypeName("Translation");
        initialize();
    }

    /**
     * Sets up the modifier after deserialization or construction.
     */
    private void initialize()
    {
        // Runs from the constructor and from readResolve. Each call registers this modifier with
        // all three properties.
        xPos.getChangedEvent().addEventListener(this);
        yPos.getChangedEvent().addEventListener(this);
        zPos.getChangedEvent().addEventListener(this);
    }

    /**
     * Disposes the modifier.
     */
    public void dispose()
    {
        // After this the position properties are null. Getters return null, and translation calls
        // throw NullPointerException.
        xPos.dispose();
        xPos = null;
        yPos.dispose();
        yPos = null;
        zPos.dispose();
        zPos = null;
    }

    /**
     * Copies the values from one TranslationModifier to another.
     */
    @Override
    public void copy(Modifier m)
    {
        super.copy(m);

        if (!(m instanceof TranslationModifier)) return;

        TranslationModifier cm = (TranslationModifier) m;

        // The values are copied into the existing property objects, so the listeners registered on
        // them stay in place.
        xPos.setValue(cm.xPos.getValue());
        yPos.setValue(cm.yPos.getValue());
        zPos.setValue(cm.zPos.getValue());
    }

    /**
     * Returns a copy of the modifier as a translation modifier.
     */
    @Override
    public TranslationModifier copy()
    {
        return (TranslationModifier) super.copy();
    }

    /**
     * Sets up any required transient fields after deserialization.
     */
    @Override
    public Object readResolve() throws ObjectStreamException
    {
        super.readResolve();

        // When a property is missing after deserialization, offset must be non-null.
        if (xPos == null) xPos = new FunctionProperty(offset.x);
        if (yPos == null) yPos = new FunctionProperty(offset.y);
        if (zPos == null) zPos = new FunctionProperty(offset.z);

        initialize();
        return this;
    }

    /**
     * Creates the modifier panel.
     */
    @Override
    protected JPanel createPanel()
    {
        return new TranslationPanel(this);
    }

    /**
     * Called when a function property has changed.  Used to update the display.
     */
    @Override
    public void propertyChanged(PropertyChangedEvent evt)
    {
        // A change to any one axis is re-fired as this modifier's changed event.
        getChangedEvent().fireEvent(this);
    }

    /**
     * Gets the X position as a function property.
     */
    public FunctionProperty getXPos()
    {
        return xPos;
    }

    /**
     * Gets the Y position as a function property.
     */
    public FunctionProperty getYPos()
    {
        return yPos;
    }

    /**
     * Gets the Z position as a function property.
     */
    public FunctionProperty getZPos()
    {
        return zPos;
    }

    /**
     * Gets the translation.
     */
    public Vector3d getTranslation()
    {
        Vector3d pos = new Vector3d();

        pos.x = xPos.getDoubleValue();
        pos.y = yPos.getDoubleValue();
        pos.z = zPos.getDoubleValue();

        return pos;
    }

    /**
     * Sets the vector translation.
     */
    public void setTranslation(Vector3d v)
    {
        xPos.setDoubleValue(v.x);
        yPos.setDoubleValue(v.y);
        zPos.setDoubleValue(v.z);
    }

    /**
     * Adds a vector translation to the current translation value.
     */
    public void add(Vector3d v)
    {
        // All three current values are read before any is written.
        double x = getXPos().getDoubleValue();
        double y = getYPos().getDoubleValue();
        double z = getZPos().getDoubleValue();

        getXPos().setDoubleValue(x + v.x);
        getYPos().setDoubleValue(y + v.y);
        getZPos().setDoubleValue(z + v.z);
    }

    /**
     * Applies the translate to the Transform3D.
     */
    public void apply(Transform3D transform)
    {
        if (!isEnabled()) return;

        Transform3D result = new Transform3D();

        // The product is T * transform, so the translation acts after the incoming transform. For
        // example, with scale 2 and translation (1,0,0), the point (1,0,0) maps to (2,0,0) and
        // then to (3,0,0).
        result.setTranslation(getTranslation());
        result.mul(transform);

        transform.set(result);
    }
}
