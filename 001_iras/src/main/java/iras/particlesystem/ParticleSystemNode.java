/*
 * Java 3D branch that displays one particle system. A visibility switch holds a transform group,
 * which carries the point shape, the mesh, the axis and any added shapes, plus a path switch that
 * sits outside the transform. setSystem registers for parameter changes and for updates of the
 * system's transform and particle modifier lists, then applies the transform and appearance and
 * builds the point geometry. After that, a transform-list update only resets the transform, a
 * particle-list update rebuilds the points, and a parameter change resets the appearance and
 * rebuilds the points only when the percentage setting changed. The point shape samples every k-th
 * particle after modification, with k derived from the percentage of particles to show.
 */
package iras.particlesystem;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.j3d.Axis;
import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.ModifierList;
import iras.modifiers.ParticleModifierList;
import iras.modifiers.TransformModifierList;
import iras.parameters.Parameters;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;

public class ParticleSystemNode extends BranchGroup implements ParametersChangedListener
{
   private ParticleSystem system;

   protected TransformGroup transformGroup;
   private Switch pathSGroup;
   private Switch globalGroup;

   protected J3DGeneric posShape;
   protected J3DShape mesh;

   private Axis axis;
   
   /**
    * Kept in a field so that the same instance given to addListener in setSystem can later be
    * given to removeListener.
    */
   private transient KoEventListener updateListener; 

   public ParticleSystemNode()
   {
      system = null;
      transformGroup = new TransformGroup();
      pathSGroup = new Switch();
      globalGroup = new Switch();
      
      posShape = null;
      mesh = null;
      
      // The cast relies on this listener being registered only on modifier-list updated events.
      updateListener = (KoEvent event) -> modifierListUpdated((ModifierList.ModifierListUpdatedEvent)event);
      
      posShape = new J3DGeneric();
      posShape.getGeometry().setGeometryType(1);
      mesh = new J3DGeneric();

      // Java 3D capabilities have to be set before the graph is live; these allow detaching this
      // branch, switching visibility and paths, and changing transformGroup's transform and
      // children at run time through setTransform, addShape and removeShape.
      this.setCapability(BranchGroup.ALLOW_DETACH);
      globalGroup.setCapability(Switch.ALLOW_SWITCH_READ);
      globalGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

      axis = new Axis();
      axis.refresh();

      transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
      transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
      transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

      pathSGroup.setCapability(Switch.ALLOW_SWITCH_READ);
      pathSGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);
      // Shapes under transformGroup move with the system transform, while pathSGroup is a sibling
      // and is not transformed.
      transformGroup.addChild(posShape.getNode());
      transformGroup.addChild(mesh.getNode());
      globalGroup.addChild(transformGroup);
      transformGroup.addChild(axis);
      globalGroup.addChild(pathSGroup);

      // super.addChild is needed because this class's own addChild does nothing.
      super.addChild(globalGroup);
   }

   public void setSystem(ParticleSystem system)
   {
      // Listeners on the previous system are removed first, so the node never follows two systems;
      // passing null only detaches.
      if(this.system != null)
      {
         this.system.getParameters().removeChangedListener(this);
         this.system.getModifiers().getTransformModifierList().getUpdatedEvent().removeListener(updateListener);
         this.system.getModifiers().getParticleModifierList().getUpdatedEvent().removeListener(updateListener);
      }
      
      this.system = system;
      if(system == null)
         return;

      this.system.getParameters().addChangedListener(this);
      this.system.getModifiers().getTransformModifierList().getUpdatedEvent().addListener(updateListener);
      this.system.getModifiers().getParticleModifierList().getUpdatedEvent().addListener(updateListener);


      setTransform(system.getTransform());
      resetAppearance();
      buildPositionShape();
   }

   public ParticleSystem getSystem()
   {
      return system;
   }

   public void dispose()
   {
      setSystem(null);
   }

   /**
    * Color used to display the given particle
    * 
    * @param p
    * @return color of the particle
    */
   protected Color3f getColor(Particle p)
   {
      return p.getColor();
   }

   public final void buildPositionShape()
   {
      // One template particle is refilled for each sampled index by getParticle, so the point and
      // color are copied into new objects before the next call overwrites the template.
      Particle p = system.getTemplate();
      int dNum = getOffset();
      // An empty system gives 0 here, because 0.0 / 0 is NaN and NaN casts to 0, so the geometry
      // is cleared; a negative percentage also gives a step of 0 or less.
      if(dNum <= 0)
      {
         posShape.setGeometry(null);
         posShape.reset();
         return;
      }
      ArrayList<Point3d> points = new ArrayList<Point3d>();
      ArrayList<Color3f> colors = new ArrayList<Color3f>();
      J3DGeometry geo = posShape.getGeometry();
      // Per-vertex colors are switched on only if some sampled color is not black; if every color
      // is black, the shape keeps the single color set through setColor.
      geo.setUseIndividualColors(false);

      // Example: 1000 particles at 25% give 250 vertices and a step of 4, sampling indices 0, 4,
      // …, 996, which is 250 points.
      for(int i = 0; i < system.size(); i += dNum)
      {
         system.getParticle(i, p);
         points.add(new Point3d(p.getPosition()));
         Color3f c = getColor(p);
         if(c.x != 0 || c.y != 0 || c.z != 0)
            geo.setUseIndividualColors(true);
         colors.add(new Color3f(c));
      }

      geo.setCoordinates(points);
      geo.setColors(colors);
      posShape.setPointSize(system.getParameters().particleSizeProperty().intValue());
      posShape.setGeometry(geo);
      posShape.reset();
   }

   /**
    * Number of particles to display, from the percentage setting
    * 
    * @return number of displayed vertices
    */
   private int getVertexNumber()
   {
      // Rounds up, so 10 particles at 25% give 2.5, which becomes 3 vertices.
      int nVertex = (int)Math.ceil((((double)system.size()) * system.getParameters().percentParticlesProperty().get()) / 100);
      return nVertex;
   }

   /**
    * Step between two displayed particles
    * 
    * @return index offset
    */
   private int getOffset()
   {
      // Example: 10 particles and 3 vertices give 3.33, rounded up to 4, which samples indices 0,
      // 4 and 8. With a percentage of 0 and at least one particle, the division gives Infinity,
      // which casts to Integer.MAX_VALUE, so only particle 0 is shown.
      int dNum = (int)Math.ceil((double)system.size() / getVertexNumber());
      return dNum;
   }

   public J3DShape getPositionShape()
   {
      return posShape;
   }

   public J3DShape getMesh()
   {
      return mesh;
   }

   public void setMesh(J3DShape m)
   {
      // The old mesh's nodes and their wrapper groups are removed before the new mesh is added;
      // passing null just removes the current mesh.
      if(mesh != null)
      {
         removeShape(mesh.getNode());
         removeShape(mesh.getVertexNode());
      }

      mesh = m;
      if(mesh != null)
      {
         addShape(mesh.getNode());
         addShape(mesh.getVertexNode());
      }
   }

   public Axis getAxis()
   {
      return axis;
   }

   /**
    * disable the normal addChild, remove Child method we don't need them because we have extra methods
    * 
    * @param node
    */
   public void addChild(Node node)
   {

   }

   /**
    * Like addChild, this does nothing; children are managed through addShape and removeShape.
    */
   public void removeChild(Node node)
   {

   }

   /**
    * add new shape
    * 
    * @param node
    */
   public void addShape(Node node)
   {
      if(node == null)
         return;
      // A node that already has a parent is left alone. Otherwise it is wrapped in a detachable
      // BranchGroup, because in a live Java 3D graph only BranchGroups can be added or removed as
      // children.
      Node parent = node.getParent();
      if(parent == null)
      {
         BranchGroup g = new BranchGroup();
         g.setCapability(BranchGroup.ALLOW_DETACH);
         g.addChild(node);
         transformGroup.addChild(g);
      }
   }

   /**
    * remove given shape and it's BranchGroup
    * 
    * @param node
    */
   public void removeShape(Node node)
   {
      if(node == null)
         return;
      Node parent = node.getParent();
      if(parent == null)
         return;

      if(parent instanceof Group)
      {
         try
         {
            // The wrapper group is taken out of transformGroup first, then the node is taken out
            // of the wrapper so that its parent becomes null again and addShape will accept it
            // later; failures are swallowed.
            transformGroup.removeChild(parent);
            ((Group)parent).removeChild(node);
         }
         catch(Exception e)
         {

         }

      }
   }

   public void resetColor()
   {
      Color3f c = new Color3f(system.getParameters().getColor());
      setColor(c);
   }
   
   public final void resetAppearance()
   {
      // Needs a system to be set; without one, the NullPointerException is caught and logged, and
      // the appearance stays as it was.
      try
      {
         showPath(system.getParameters().isShowPath());
         show(system.getParameters().isVisible());
         resetColor();

         posShape.setPointSize((int)(system.getParameters().particleSizeProperty().get()));
         posShape.resetAppearance();
         mesh.resetAppearance();
      }
      catch(Exception e)
      {
         ErrorHandler.writeError(e);
      }
   }

   protected void setColor(Color3f c)
   {
      posShape.setColor(c);
      mesh.setColor(c);
   }
   
   /**
    * Show the path of the particle
    * 
    * @param value
    */
   public void showPath(boolean value)
   {
      if(value == false)
         pathSGroup.setWhichChild(Switch.CHILD_NONE);
      else
         pathSGroup.setWhichChild(Switch.CHILD_ALL);
   }

   /**
    * Set the transformation of all Shapes (not for the modifier)
    * 
    * @param transform
    */
   public void setTransform(Transform3D transform)
   {
      if(transform == null)
         return;
      transformGroup.setTransform(transform);
   }

   /**
    * Show this particle system
    * 
    * @param value
    */
   protected void show(boolean value)
   {
      if(value == false)
         globalGroup.setWhichChild(Switch.CHILD_NONE);
      else
         globalGroup.setWhichChild(Switch.CHILD_ALL);
   }

   public void parametersChanged(ParametersChangedEvent evt)
   {
      Parameters param = evt.getParameters();
      // isChanged compares against the backup that Parameters.update refreshes only after firing
      // this event, so it reflects the change that caused this call; with no backup yet it reports
      // true, and the points are rebuilt.
      if(param.isChanged("percentParticles"))
         buildPositionShape();

      resetAppearance();
   }

   public void modifierListUpdated(ModifierList.ModifierListUpdatedEvent evt)
   {
      // Particle modifiers affect the positions and colors returned by getParticle, so the point
      // shape must be rebuilt; transform modifiers only affect the group transform.
      if(evt.getList() instanceof TransformModifierList)
         setTransform(system.getTransform());
      else if(evt.getList() instanceof ParticleModifierList)
         buildPositionShape();
   }
  

}
