/*
 * Keeps a list of unmodified particles and hands out modified versions of them on request.
 * getParticle(index, particle) copies a stored particle into a caller-supplied one and runs the
 * particle modifier list on it, so the stored particles themselves never pass through the
 * modifiers. The system owns its parameters, a compound modifier list and a transient scene node
 * and change event; initializeTransient wires these together, so any modifier-list update fires
 * this system's change event. Custom serialization writes name, parameters, particles and the
 * compound list; readObject also accepts a stream layout with particle arrays and three separate
 * modifier lists, which initializeTransient then merges into a compound list when readResolve
 * runs.
 */
package iras.particlesystem;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.events.ParticleSystemChangedEvent;
import iras.events.ParticleSystemChangedListener;
import iras.j3d.shapes.J3DShape;
import iras.modifiers.Modifier;
import iras.modifiers.ParticleModifierList;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.SystemCompoundModifierList;
import iras.modifiers.TransformModifierList;
import iras.misc.ObjectCloner;
import iras.shapes.parameters.IrasShapeParameters;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import vellelor.event.KoEvent;

public abstract class ParticleSystem<T extends Particle> implements Serializable, ParametersChangedListener
{
   /**
    * Set only by readObject for the particle-array stream layout, where origArray is converted
    * into particles.
    */
   private ParticleArray origArray;
   private ParticleArray modArray;

   /**
    * Set only by readObject for the separate-list stream layout; initializeTransient moves their
    * modifiers into compoundList and resets them to null.
    */
   private ParticleModifierList pMList;
   private ShapeModifierList sMList;
   private TransformModifierList tMList;

   private static final long serialVersionUID = 1L;

   private ArrayList<T> particles;

   private ParticleSystemParameters parameters;
   protected String name;

   /**
    * Both transient fields are recreated by initializeTransient, which runs from the constructor
    * and from readResolve.
    */
   private transient ParticleSystemNode node;
   private transient ParticleSystemChangedEvent changedEvent;
   
   /**
    * Compound list containing all the modifiers
    */
   private SystemCompoundModifierList compoundList;

   /**
    * compoundList is created before initializeTransient, so the merge branch there is skipped for
    * new systems. initializeTransient builds the node, and node.setSystem calls getTemplate while
    * this constructor is still running, so a subclass getTemplate must not rely on its own fields
    * being initialized yet.
    */
   public ParticleSystem()
   {
      origArray = new ParticleArray(0, this);
      modArray = new ParticleArray(0, this);
      particles = new ArrayList<T>();
      parameters = new ParticleSystemParameters();
      name = "Particle System";
      node = null;
      changedEvent = null;
      compoundList = SystemCompoundModifierList.newList();

      initializeTransient();
   }

   /**
    * Passing the current node does nothing; replacing it disposes the old node, which detaches
    * that node's listeners from this system.
    */
   public void setNode(ParticleSystemNode node)
   {
      if(this.node == node)
         return;
      if(this.node != null)
         this.node.dispose();
      this.node = node;
   }

   public void dispose()
   {
      node.dispose();
      parameters.dispose();
      compoundList.dispose();
      // clear disposes every particle, so particle references held elsewhere become unusable.
      clear();
   }

   public void finalize() throws Throwable
   {
      super.finalize();
      dispose();
   }

   /**
    * The merge branch runs only when compoundList is null, which happens after reading a stream
    * whose modifier entry was the three separate lists. The compound list must exist before
    * node.setSystem, because the node registers listeners on its transform and particle lists.
    */
   private void initializeTransient()
   {
      changedEvent = new ParticleSystemChangedEvent();
      if(compoundList == null)
      {
         compoundList = SystemCompoundModifierList.newList();
         compoundList.addModifiers(pMList.getModifiers());
         compoundList.addModifiers(sMList.getModifiers());
         compoundList.addModifiers(tMList.getModifiers());
         pMList = null;
         sMList = null;
         tMList = null;
      }
      node = new ParticleSystemNode();
      node.setSystem(this);
      
      parameters.addChangedListener(this);
      compoundList.getUpdatedEvent().addListener((KoEvent event) -> update());
   }

   public void addChangedListener(ParticleSystemChangedListener l)
   {
      changedEvent.addEventListener(l);
   }

   public void removeChangedListener(ParticleSystemChangedListener l)
   {
      changedEvent.removeEventListener(l);
   }

   /**
    * Removing from the end keeps every remaining index valid; each removed particle is disposed.
    */
   public void clear()
   {
      while(size() > 0)
         removeParticle(size() - 1);
   }

   public ParticleSystem copy()
   {
      ParticleSystem system = (ParticleSystem)ObjectCloner.deepCopy(this);
      // Example: a copy of "Particle System" is named "Particle System_copy"; setName also fires
      // this copy's change event.
      system.setName(getName() + "_copy");
      return system;
   }

   public void addParticle(T particle)
   {
      // A null particle is ignored; otherwise the particle's system reference is set to this
      // system.
      if(particle == null)
         return;

      particles.add(particle);
      particle.setSystem(this);
   }

   public T removeParticle(int index)
   {
      // An out-of-range index returns null. A valid index returns a particle that is already
      // disposed, so only its scalars and ids can still be read.
      if(index < 0 || index >= particles.size())
         return null;

      T p = particles.get(index);
      if(p != null)
         p.dispose();
      particles.remove(index);

      return p;
   }

   public T removeParticle(T particle)
   {
      // Unlike removal by index, this neither disposes the particle nor clears its system
      // reference.
      particles.remove(particle);
      return particle;
   }

   public void getParticle(int index, T particle)
   {
      if(particle == null)
         return;
      // An invalid index throws inside particles.get before copy runs, and the exception is
      // swallowed, so the caller's particle is left unchanged.
      try
      {
         particle.copy(particles.get(index));
         modify(particle);
      }
      catch(Exception e)
      {

      }
   }
   
   public T getOriginalParticle(int index)
   {
      try
      {
         // Returns the stored instance itself, so changes to it affect the system; a bad index is
         // logged and gives null.
         T particle = particles.get(index);
         if(particle != null)
            return particle;
      }
      catch(Exception e)
      {
         ErrorHandler.writeError(e);
      }
      return null;
   }

   public void getParticle(T particle)
   {
      // Runs the modifiers on the given particle in place, without copying any stored particle
      // first.
      modify(particle);
   }

   public ParticleSystemNode getNode()
   {
      return node;
   }

   public int size()
   {
      return particles.size();
   }

   public ParticleSystemParameters getParameters()
   {
      return parameters;
   }

   public SystemCompoundModifierList getModifiers()
   {
      return compoundList;
   }

   public void setName(String n)
   {
      name = n;
      changedEvent.fireEvent(this);
   }

   public String getName()
   {
      return name;
   }

   public Transform3D getTransform()
   {
      Transform3D transform = getModifiers().getTransformModifierList().apply();
      return transform;
   }

   /**
    * Get a template particle. This particle instance must get delivered in the getParticle method.
    * 
    * @return template particle
    */
   public abstract T getTemplate();

   /**
    * Get the display color for the given particle from the system parameters
    * 
    * @param particle
    * @param c
    */
   public void getPositionColor(T particle, Color3f c)
   {
      // The same parameter color is used for every particle, mapping 0–255 channels to 0–1; for
      // example red 255 gives 1.0 and 128 gives about 0.502.
      c.x = ((float)getParameters().getColor().getRed()) / 255;
      c.y = ((float)getParameters().getColor().getGreen()) / 255;
      c.z = ((float)getParameters().getColor().getBlue()) / 255;
   }

   protected ArrayList<T> getOriginalParticles()
   {
      return particles;
   }

   public void rebuild()
   {
      node.buildPositionShape();
   }

   public void setMesh(J3DShape shape)
   {
      node.setMesh(shape);
      node.resetAppearance();
   }

   private void modify(T particle)
   {
      getModifiers().getParticleModifierList().apply(particle);
   }

   public void addModifier(Modifier modifier)
   {
      compoundList.addModifier(modifier);
   }

   public void removeModifier(Modifier modifier)
   {
      compoundList.removeModifier(modifier);
   }

   
   public void update()
   {
      changedEvent.fireEvent(this);
   }

   public void parametersChanged(ParametersChangedEvent evt)
   {
      if(evt.getParameters() instanceof IrasShapeParameters)
      {

      }
   }

   /**
    * Special serialization method which recreates the transient data on deserialization
    * 
    * @return this
    * @throws ObjectStreamException
    */
   protected Object readResolve() throws ObjectStreamException
   {
      initializeTransient();
      return this;
   }

   private void writeObject(ObjectOutputStream out) throws IOException
   {
      // readObject expects name, parameters, particles and the compound list in this order.
      out.writeObject(name);
      out.writeObject(parameters);
      out.writeObject(particles);
      out.writeObject(compoundList);
      out.writeObject(pMList);
      out.writeObject(sMList);
      out.writeObject(tMList);
   }

   private void readObject(ObjectInputStream in) throws IOException
   {
      try
      {
         name = (String)in.readObject();
         parameters = (ParticleSystemParameters)in.readObject();
         // The third entry selects the layout: a ParticleArray is followed by a second array, and
         // particles are rebuilt from the first array's color, position, velocity and density; any
         // other entry is the particle list.
         Object o = in.readObject();
         if(o instanceof ParticleArray)
         {
            origArray = (ParticleArray)o;
            modArray = (ParticleArray)in.readObject();
            
            particles = new ArrayList<T>();
            for(int i = 0; i < origArray.numParticles; i++)
            {
               // Each template is added as a new particle, so getTemplate must return a distinct
               // instance on every call.
               T p = getTemplate();
               Color3f c = p.getColor();
               Point3f pos = new Point3f();
               Vector3f vel = new Vector3f();
               origArray.getColor(i, c);
               double density = origArray.getDensity(i);
               origArray.getPosition(i, pos);
               origArray.getVelocity(i, vel);
               
               p.setColor(c.x, c.y, c.z);
               p.setPosition(pos.x, pos.y, pos.z);
               p.setVelocity(vel.x, vel.y, vel.z);
               p.setDensity(density);              
               
               addParticle(p);
            }
         }
         else
         {
            particles = (ArrayList<T>)o;
         }
         
         // A ParticleModifierList entry is followed by shape and transform lists and leaves
         // compoundList unset, so readResolve's initializeTransient builds the compound list from
         // the three lists.
         o = in.readObject();
         if(o instanceof ParticleModifierList)
         {
            pMList = (ParticleModifierList)o;
            sMList = (ShapeModifierList)in.readObject();
            tMList = (TransformModifierList)in.readObject();
         }
         else
         {
            compoundList = (SystemCompoundModifierList)o;
         }
         
      }
      catch(Exception e)
      {
         ErrorHandler.display(e);
      }
   }
}
