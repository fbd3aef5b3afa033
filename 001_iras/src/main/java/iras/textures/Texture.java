/*
 * Base of all textures: apply transforms a point through the modifier stack, converts it into the
 * axis functions' coordinate system, remaps each coordinate, converts back, takes the maximum of
 * applyChild over all seeds and blends that with the bias. Parameter and modifier changes both
 * funnel into update, which fires changedEvent to registered listeners such as a TextureList. The
 * modifier listener is transient and is recreated by initializeTransient, which runs from both the
 * constructor and readResolve.
 */
package iras.textures;

import iras.error.ErrorHandler;
import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.misc.ObjectCloner;
import iras.modifiers.ModifierList;
import iras.modifiers.TransformModifierList;
import iras.textures.parameters.TextureParameters;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Point3d;

import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;
import vellelor.units.CoordinateSystem;

public abstract class Texture implements Serializable, ParametersChangedListener
{
  private static final long serialVersionUID = 1L;
  private String name = "";
  private String typeName = "Unknown Type";
  
  private GenericEvent changedEvent = new GenericEvent();
  private VectorFunction function = new VectorFunction();
  private TransformModifierList modifiers = new TransformModifierList();
  
  /**
   * Not serialized; readResolve rebuilds it and reattaches it to the modifier list.
   */
  private transient KoEventListener updateListener;
  
  public Texture()
  {
    try {
      // Each axis function starts as "x", so a new texture passes the point's coordinates through
      // unchanged.
      function.getFunction(0).getAnalytic().setFunctionString("x");
      function.getFunction(1).getAnalytic().setFunctionString("x");
      function.getFunction(2).getAnalytic().setFunctionString("x");
    } catch (Exception ex) {
      ErrorHandler.writeError(ex);
    }
    initializeTransient();
  }
  
  public void dispose()
  {
    // Drops every changed listener, so containing lists stop hearing about this texture.
    changedEvent.removeAllListeners();
  }
  
  private void initializeTransient()
  {
    // These fields are not transient, so after deserialization they are null only when the stream
    // lacked them.
    if (function == null) {
      function = new VectorFunction();
      try {
        function.getFunction(0).getAnalytic().setFunctionString("x");
        function.getFunction(1).getAnalytic().setFunctionString("x");
        function.getFunction(2).getAnalytic().setFunctionString("x");
      } catch (Exception ex) {
        ErrorHandler.writeError(ex);
      }
    }
    if (modifiers == null) {
      modifiers = new TransformModifierList();
    }
    updateListener = (KoEvent kevt) -> {
      modifierListUpdated((ModifierList.ModifierListUpdatedEvent) kevt);
    };
    modifiers.getUpdatedEvent().addListener(updateListener);
    
  }
  
  public abstract TextureParameters getParameters();
  
  public void addChangedListener(GenericEventListener l)
  {
    changedEvent.addEventListener(l);
  }
  
  public void removeChangedListener(GenericEventListener l)
  {
    changedEvent.removeEventListener(l);
  }
  
  public void setName(String n)
  {
    name = n;
  }
  
  public String getName()
  {
    return name;
  }

  @Override
  public String toString()
  {
    String n;
    if ((getName() == null) || (getName().isEmpty()))
      n = getTypeName();
    else
      n = "[ " + getTypeName() + " ] " + getName();
    return n;
  }
  
  public double apply(double x, double y, double z, double[] seeds)
  {
    Point3d pos = new Point3d(x, y, z);
    Transform3D transform = modifiers.apply();
    transform.transform(pos);

    double pArray[] = new double[]{pos.x, pos.y, pos.z};
    pArray = CoordinateSystem.convert(pArray, CoordinateSystem.CARTESIAN, (CoordinateSystem) function.unitsProperty().get());
    pArray[0] = function.getFunction(0).getY(pArray[0]);
    pArray[1] = function.getFunction(1).getY(pArray[1]);
    pArray[2] = function.getFunction(2).getY(pArray[2]);
    pArray = CoordinateSystem.convert(pArray, (CoordinateSystem) function.unitsProperty().get(), CoordinateSystem.CARTESIAN);
    // With an empty seeds array the maximum stays at negative infinity, and any bias below 1 keeps
    // the result at negative infinity.
    double value = Double.NEGATIVE_INFINITY;
    
    for (int i = 0; i < seeds.length; i++) {
      value = Math.max(value, applyChild(pArray[0], pArray[1], pArray[2], seeds[i]));
    }
    
    double bias = getParameters().getBias();
    // Bias lifts the floor: bias 0.25 and value 0.6 give 0.25 + 0.75 × 0.6 = 0.7, and bias 1 turns
    // any finite value into 1.
    value = bias + (1-bias)*value;
    return value;
  }
  
  public abstract double applyChild(double x, double y, double z, double seed);
  
  public void copy(Texture t)
  {
    if (t == null) return;
    name = t.name;
    // Deep copies keep the two textures' functions and modifier stacks independent; the listener
    // is re-registered on the new modifier list so its edits still trigger update.
    function = (VectorFunction) ObjectCloner.deepCopy(t.function);
    modifiers = (TransformModifierList) ObjectCloner.deepCopy(t.modifiers);
    modifiers.getUpdatedEvent().addListener(updateListener);
  }

  public Texture copy()
  {
    try {
      // Requires an accessible no-argument constructor on the concrete class; any failure is
      // logged and null is returned.
      Texture t = ((Class<? extends Texture>)getClass()).newInstance();
      t.copy(this);
      return t;
    } catch (Exception e) {
      ErrorHandler.writeError(e);
      return null;
    }
  }
  
  protected void setTypeName(String s)
  {
    this.typeName = s;
  }
  
  public String getTypeName()
  {
    return typeName;
  }
  
  public JPanel getPanel()
  {
    return new JPanel();
  }
  
  public static ArrayList<Texture> getTypes()
  {
    // Returns fresh instances on each call, one each of four texture types.
    ArrayList<Texture> textures = new ArrayList<>();
    textures.add(new PerlinNoiseTexture());
    textures.add(new SCNoiseTexture());
    textures.add(new SpiralTexture());
    textures.add(new PathTexture());
    return textures;
  }
  
  public void update()
  {
    changedEvent.fireEvent(this);
  }

  @Override
  public void parametersChanged(ParametersChangedEvent evt)
  {
    // Parameter listeners registered in subclass constructors land here, turning a parameter edit
    // into a changed event.
    update();
  }
  
  public void modifierListUpdated(ModifierList.ModifierListUpdatedEvent evt)
  {
    update();
  }

  protected Object readResolve()
  {
    initializeTransient();
    return this;
  }

  public VectorFunction getFunction()
  {
    return function;
  }

  public TransformModifierList getModifiers()
  {
    return modifiers;
  }
}
