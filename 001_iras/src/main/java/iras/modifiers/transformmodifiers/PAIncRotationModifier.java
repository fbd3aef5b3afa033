/*
 * Rotates a transform by a position angle about Z and an inclination about X, both in degrees. The
 * angles are held in observable double properties whose changes fire the modifier's changed event.
 * The properties are created if absent, and their listeners attached, from both the constructor
 * and readResolve. The plain pa and inc fields only seed a missing property.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.panels.fx.PAIncRotationModifierPanelX;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javafx.scene.layout.Pane;

import javax.media.j3d.Transform3D;

import vellelor.property.KoDoubleProperty;

public class PAIncRotationModifier extends TransformModifier implements Serializable
{
    private static final long   serialVersionUID = 1L;

    /**
     * Serialized seed values only; setPA and setInc change the properties, not these fields.
     */
    private double              pa;
    private double              inc;

    private KoDoubleProperty    paProperty   = new KoDoubleProperty(0.0);
    private KoDoubleProperty    incProperty  = new KoDoubleProperty(0.0);

    public PAIncRotationModifier()
    {
        super();
        setTypeName("PA/Inc Rotation");
        initializeTransient();
    }
    
    private void initializeTransient()
    {
        if (paProperty == null)  paProperty = new KoDoubleProperty(pa);
        if (incProperty == null) incProperty = new KoDoubleProperty(inc);
        
        // Every edit of either property fires this modifier's changed event with the modifier
        // itself as source.
        paProperty.addListener((observable,oldValue,newValue) -> getChangedEvent().fireEvent(this));
        incProperty.addListener((observable,oldValue,newValue) -> getChangedEvent().fireEvent(this));
    }
    
    @Override
    public Object readResolve() throws ObjectStreamException
    {
        // Superclass state is resolved first; then the properties are rebuilt if absent and their
        // listeners re-attached.
        super.readResolve();
        
        initializeTransient();
        
        return this;
    }
    
    @Override
    public Pane createPanelX()
    {
        return new PAIncRotationModifierPanelX(this);
    }
    
    public void copy(Modifier m)
    {
        super.copy(m);
        if (!(m instanceof PAIncRotationModifier)) return;
        PAIncRotationModifier cm = (PAIncRotationModifier)m;
        setPA(cm.getPA());
        setInc(cm.getInc());
    }
    
    @Override
    public void apply(Transform3D transform)
    {
        if (!isEnabled()) return;
                
        Transform3D incTransform = new Transform3D();
        
        incTransform.rotX(Math.toRadians(getInc()));
        
        Transform3D paTransform = new Transform3D();
        
        paTransform.rotZ(Math.toRadians(getPA()));
        
        Transform3D result = new Transform3D();
        
        // Starting from identity, result becomes Rz(pa)·Rx(inc)·transform, so the existing
        // transform acts first, then inclination, then position angle. For pa 90 and inc 0, a
        // point on +X ends on +Y.
        result.mul(paTransform);
        result.mul(incTransform);
        result.mul(transform);
        
        // The product is written back into the caller's transform in place.
        transform.set(result);
    }
    
    public void setPA(double pa)
    {
        paProperty.set(pa);
    }
    
    public double getPA()
    {
        return paProperty.get();
    }
    
    public void setInc(double inc)
    {
        incProperty.set(inc);
    }
    
    public double getInc()
    {
        return incProperty.get();
    }
    
    public KoDoubleProperty paProperty()  { return paProperty;  }
    public KoDoubleProperty incProperty() { return incProperty; }
}
