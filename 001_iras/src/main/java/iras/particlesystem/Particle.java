/*
 * Holds one particle's state: position, velocity, normal and color vectors, density, temperature
 * and pressure, an id array and a reference to the owning ParticleSystem. Scalars and velocity
 * components can also be read and written by string key through getVariable and setVariable, and
 * getVariableTypes lists those keys. add, max, min and scale combine only the three scalars, so
 * after clear a particle can serve as an accumulator. Custom serialization writes the fields in a
 * fixed order that readObject must read back in the same order; the custom variable set is not
 * written and is recreated empty on read.
 */
package iras.particlesystem;

import iras.mathparser.Variable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.util.KoSet;

/**
 * <p>
 * Represents one point in the particle system.
 * 
 */

public class Particle implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Keys accepted by setVariable and getVariable; setVariable ignores any other string and
    * getVariable returns 0 for it.
    */
   public static final String DENSITY_TYPE = "n";
   public static final String TEMPERATURE_TYPE = "T";
   public static final String PRESSURE_TYPE = "P";
   public static final String VX_TYPE = "Vx";
   public static final String VY_TYPE = "Vy";
   public static final String VZ_TYPE = "Vz";
   public static final String SPEED_TYPE = "Speed";

   /**
    * User defined additional variables for one tracked particle
    */
   private KoSet<Variable> customVariableSet;

   /**
    * Reference to system
    */
   private ParticleSystem system;
   /**
    * position
    */
   private Point3d pos;
   /**
    * velocity
    */
   private Vector3d vel;
   /**
    * Normal vector
    */
   private Vector3d normal;
   /**
    * Color
    */
   private Color3f color;
   /**
    * Density
    */
   private double n; 
   /**
    * temperature
    */
   private double T;
   /**
    * pressure
    */
   private double P;
   /**
    * Id
    */
   private double[] ids;

   /**
    * A new particle has zero vectors, density, temperature and pressure of 1.0, a single id of 0
    * and no system.
    */
   public Particle()
   {
      customVariableSet = new KoSet<Variable>();
      system = null;
      pos = new Point3d();
      vel = new Vector3d();
      normal = new Vector3d();
      color = new Color3f();
      n = 1.0;
      T = 1.0;
      P = 1.0;
      ids = new double[]{0};
   }

   public Particle(double x, double y, double z)
   {
      this();
      setPosition(x, y, z);
   }

   public Particle(Point3d p)
   {
      this(p.x, p.y, p.z);
   }

   /**
    * this() allocates fresh vectors, and copy(Particle) fills them through set calls, so the new
    * particle does not share vector objects with p, only its system reference.
    */
   public Particle(Particle p)
   {
      this();
      copy(p);
   }

   /**
    * After dispose the particle must not be used again: the vector fields are null, so clear, copy
    * or any setPosition-style call would throw NullPointerException.
    */
   public void dispose()
   {
      system = null;
      pos = null;
      vel = null;
      normal = null;
      color = null;
   }

   /**
    * Unlike the constructor, this sets the scalars to 0, not 1.0, which is the starting point for
    * summing with add; ids and system are left untouched.
    */
   public void clear()
   {
      pos.set(0, 0, 0);
      vel.set(0, 0, 0);
      normal.set(0, 0, 0);
      color.set(0, 0, 0);
      n = 0;
      T = 0;
      P = 0;
   }

   /**
    * Only the three scalars are combined; vectors are unchanged. Example: n of 2 plus p.n of 3
    * gives 5.
    */
   public void add(Particle p)
   {
      n += p.n;
      T += p.T;
      P += p.P;
   }

   public void max(Particle p)
   {
      n = Math.max(n, p.n);
      T = Math.max(p.T, T);
      P = Math.max(p.P, P);
   }

   public void min(Particle p)
   {
      n = Math.min(n, p.n);
      T = Math.min(p.T, T);
      P = Math.min(p.P, P);
   }

   /**
    * With clear and add this forms averages: adding particles with T of 1, 2 and 3 gives 6, and
    * scale(1.0 / 3) gives 2.
    */
   public void scale(double d)
   {
      n *= d;
      T *= d;
      P *= d;
   }

   @Override
   public String toString()
   {
      return pos.toString();
   }

   public Particle copy()
   {
      Particle p = new Particle(this);
      return p;
   }

   /**
    * Values are copied component by component into this particle's own vectors, and ids is cloned,
    * so later edits to either particle's ids do not affect the other; a null source ids keeps the
    * current array.
    */
   public void copy(Particle p)
   {
      setPosition(p.getPosition().x, p.getPosition().y, p.getPosition().z);
      setVelocity(p.getVelocity().x, p.getVelocity().y, p.getVelocity().z);
      setColor(p.getColor().x, p.getColor().y, p.getColor().z);
      setNormal(p.getNormal().x, p.getNormal().y, p.getNormal().z);
      setDensity(p.getDensity());
      T = p.T;
      P = p.P;
      if(p.ids != null)
         ids = p.ids.clone();
      setSystem(p.getSystem());
   }

   /**
    * A new list is built on each call, so callers may change it freely.
    */
   public static ArrayList<String> getVariableTypes()
   {
      ArrayList<String> types = new ArrayList<String>();
      types.add(DENSITY_TYPE);
      types.add(TEMPERATURE_TYPE);
      types.add(PRESSURE_TYPE);
      types.add(SPEED_TYPE);
      types.add(VX_TYPE);
      types.add(VY_TYPE);
      types.add(VZ_TYPE);
      return types;
   }
   
   public void setVariable(double v, String type)
   {
      if(type.equals(DENSITY_TYPE))
         n = v;
      else if(type.equals(TEMPERATURE_TYPE))
         T = v;
      else if(type.equals(PRESSURE_TYPE))
         P = v;
      else if(type.equals(SPEED_TYPE))
      {
         // Speed keeps the direction and sets the length: velocity (3, 4, 0) normalized is (0.6,
         // 0.8, 0) and scaled by 10 is (6, 8, 0). A zero velocity has no direction, so it stays
         // zero and the value is dropped.
         if(vel.lengthSquared() > 0)
         {
            vel.normalize();
            vel.scale(v);
         }
      }
      else if(type.equals(VX_TYPE))
         vel.x = v;
      else if(type.equals(VY_TYPE))
         vel.y = v;
      else if(type.equals(VZ_TYPE))
         vel.z = v;
   }
   
   /**
    * Speed is derived from the velocity, so (3, 4, 0) gives 5.
    */
   public double getVariable(String type)
   {
      if(type.equals(DENSITY_TYPE))
         return n;
      else if(type.equals(TEMPERATURE_TYPE))
         return T;
      else if(type.equals(PRESSURE_TYPE))
         return P;
      else if(type.equals(SPEED_TYPE))
         return vel.length();
      else if(type.equals(VX_TYPE))
         return vel.x;
      else if(type.equals(VY_TYPE))
         return vel.y;
      else if(type.equals(VZ_TYPE))
         return vel.z;
      return 0;
   }

   /**
    * Special serialization method called on deserialization
    * 
    * @return this
    * @throws ObjectStreamException
    */
   protected Object readResolve() throws ObjectStreamException
   {
      return this;
   }

   /**
    * Write order is system, four vectors, the three scalars autoboxed to Double, then ids;
    * readObject reads in this exact order.
    */
   private void writeObject(ObjectOutputStream out) throws IOException
   {
      out.writeObject(system);
      out.writeObject(pos);
      out.writeObject(vel);
      out.writeObject(normal);
      out.writeObject(color);
      out.writeObject(n);
      out.writeObject(T);
      out.writeObject(P);
      out.writeObject(ids);
   }

   private void readObject(ObjectInputStream in) throws IOException
   {
      try
      {
         // Deserialization does not run this class's constructor, so the set is created here.
         customVariableSet = new KoSet<Variable>();
         system = (ParticleSystem)in.readObject();
         pos = (Point3d)in.readObject();
         vel = (Vector3d)in.readObject();
         normal = (Vector3d)in.readObject();
         color = (Color3f)in.readObject();
         n = (Double)in.readObject();
         T = (Double)in.readObject();
         P = (Double)in.readObject();
         // The id entry may be an Integer, turned into a one-element array, or a double array used
         // directly; any other type leaves ids unset.
         Object o = in.readObject();
         if(o instanceof Integer)
            ids = new double[]{((Integer)o).intValue()};
         if(o instanceof double[])
            ids = (double[])o;
      }
      catch(Exception e)
      {

      }
   }

   /**
    * Getters return the internal objects, not copies, so changing the returned vector changes this
    * particle.
    */
   public Point3d getPosition()
   {
      return pos;
   }

   public Vector3d getVelocity()
   {
      return vel;
   }

   public Vector3d getNormal()
   {
      return normal;
   }

   public Color3f getColor()
   {
      return color;
   }

   public double getDensity()
   {
      return n;
   }

   public double getTemperature()
   {
      return T;
   }

   public double getPressure()
   {
      return P;
   }

   public void setPosition(double x, double y, double z)
   {
      pos.set(x, y, z);
   }

   public void setVelocity(double x, double y, double z)
   {
      vel.set(x, y, z);
   }

   public void setNormal(double x, double y, double z)
   {
      normal.set(x, y, z);
   }

   public void setColor(float r, float g, float b)
   {
      color.set(r, g, b);
   }

   public void setDensity(double val)
   {
      n = val;
   }

   public void setTemperature(double val)
   {
      T = val;
   }

   public void setPressure(double val)
   {
      P = val;
   }

   public void setSystem(ParticleSystem system)
   {
      this.system = system;
   }

   public ParticleSystem getSystem()
   {
      return system;
   }

   /**
    * get the additional ids of the particle
    * 
    * @return ids
    */
   public double[] getIds()
   {
      return ids;
   }

   public void setIds(double[] id)
   {
      // A null array is ignored; otherwise the array is stored by reference, unlike copy, which
      // clones it.
      if(id == null)
         return;
      this.ids = id;
   }
   
   public KoSet<Variable> getCustomVariableSet()
   {
      return customVariableSet;
   }

}
