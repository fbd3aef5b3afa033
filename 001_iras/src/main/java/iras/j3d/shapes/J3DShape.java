/*
 * Abstract base for a 3D shape that owns a mesh, its display settings and a list of modifiers, and
 * keeps two Java3D nodes in step with them. Subclasses fill the mesh in create. resetGeometry
 * reuses or makes the mesh, lets create fill it, applies the modifiers, updates it, hands it to
 * both nodes and fires a change event. resetAppearance pushes the display settings the same way.
 * The event, nodes and listener are transient and are rebuilt by initializeTransient, both on
 * construction and in readResolve after deserialisation. Bounds, volume, inside tests, random
 * surface or volume sampling and ASCII STL export all read the current mesh.
 */
package iras.j3d.shapes;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.error.ErrorHandler;
import iras.io.IrasFileWriter;
import iras.j3d.IrasUniverse;
import iras.j3d.shapes.events.ShapeChangedEvent;
import iras.j3d.shapes.events.ShapeChangedListener;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DSurface;
import iras.j3d.shapes.geometry.J3DTriangle;
import iras.misc.IrasRandom;
import iras.misc.Range;
import iras.modifiers.ModifierList;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.shapemodifiers.SizeModifier;
import iras.shapes.parameters.IrasShapeParameters;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.event.KoEventListener;

public abstract class J3DShape implements Serializable
   {
   private static final long serialVersionUID = 1L;

   /**
    * Null until the first resetGeometry creates it; after that the same object is refilled on
    * every rebuild.
    */
   private J3DGeometry                      geo;                  // shape's geometry
   private int                              segments       = 20;
   private int                              divisions      = 1;
   private Color3f                          color          = new Color3f(1f, 0f, 0f);
   private float                            lineWidth      = 1f;
   private int                              pointSize      = 0;
   private double                           transparency   = 0.0;
   private int                              fillType       = PolygonAttributes.POLYGON_LINE;

   /**
    * Transient like the nodes below, so after deserialisation it is null until initializeTransient
    * recreates it.
    */
   private transient ShapeChangedEvent      evt;
   private transient J3DShapeNode           node;                 // shape's Java3D node
   private transient J3DVertexNode          vertexNode;           // shape's Java3D vertex node

   /**
    * Built lazily by getPanel; being transient, it is rebuilt on first use after deserialisation.
    */
   private transient JPanel                 panel          = null; // UI panel

   /**
    * Any update of this list rebuilds the geometry through updateListener.
    */
   private ShapeModifierList                modifiers      = new ShapeModifierList();
   private boolean                          flip           = false;
   /**
    * Kept in a field so the very same listener instance can later be removed, in dispose and in
    * setModifiers.
    */
   private transient KoEventListener        updateListener;

   /**
    * Copies mesh and display settings from the parameters; colour and point size keep their field
    * defaults.
    */
   public J3DShape(IrasShapeParameters param)
      {
      divisions = param.divisions;
      fillType = param.polyMode;
      segments = param.segments;
      lineWidth = param.lineWidth;
      transparency = param.transparency;

      // At this point geo is still null, so the nodes start empty; J3DSphere and J3DTorus call
      // reset after setting their own fields.
      initializeTransient();
      };

   public J3DShape()
      {
      initializeTransient();
      };

   /**
    * The event must exist before the nodes, because a node can be reset, and so fire it, as soon
    * as it is built; the J3DShapeNode constructor already reads this shape's colour, fill type and
    * other settings.
    */
   private void initializeTransient()
      {
      evt = new ShapeChangedEvent();
      updateListener = event -> modifierListUpdated((ModifierList.ModifierListUpdatedEvent) event);
      if (modifiers != null) modifiers.getUpdatedEvent().addListener(updateListener);
      vertexNode = new J3DVertexNode(this);
      node = new J3DShapeNode(this);
      }

   /**
    * Unhooks the listener so the modifier list no longer triggers rebuilds of this shape, then
    * releases the mesh.
    */
   public void dispose()
      {
      if (modifiers != null)
         {
         modifiers.getUpdatedEvent().removeListener(updateListener);
         }

      if (geo != null) geo.dispose();
      }

   public void addChangedListener(ShapeChangedListener l)
      {
      evt.addEventListener(l);
      }

   public void removeChangedListener(ShapeChangedListener l)
      {
      evt.removeEventListener(l);
      }

   /**
    * Receives the same mesh object on every rebuild and must fill it from the subclass's current
    * fields.
    */
   protected abstract void create(J3DGeometry mesh);

   public void reset()
      {
      resetGeometry();
      resetAppearance();
      }

   /**
    * Synchronized with resetAppearance so a rebuild and an appearance update never interleave.
    * Exceptions are logged instead of thrown, and the change event fires only when every step
    * succeeded.
    */
   public synchronized void resetGeometry()
      {
      try
         {
         if (geo == null)
            {
            geo = new J3DGeometry();
            }

         create(geo);

         // Runs after create, so modifiers act on the freshly built mesh, and before update, so
         // the nodes receive the modified result.
         modifiers.apply(this);
         geo.update();

         // The nodes only read the mesh, so they must be refreshed after it is final.
         getNode().resetGeometry();
         getVertexNode().resetGeometry();

         evt.fireEvent(this);
         }
      catch (Exception e)
         {
         ErrorHandler.writeError(e);
         }
      }

   public synchronized void resetAppearance()
      {
      try
         {
         getNode().resetAppearance();
         getVertexNode().resetAppearance();

         evt.fireEvent(this);
         }
      catch (Exception e)
         {
         ErrorHandler.writeError(e);
         }
      }

   public J3DShapeNode getNode()
      {
      return node;
      }

   public J3DVertexNode getVertexNode()
      {
      return vertexNode;
      }

   /**
    * Sets the node's inner transform group; the node's small random offset in its outer group is
    * unaffected.
    */
   public void setTransform(Transform3D transform)
      {
      node.setTransform(transform);
      }

   public Transform3D getTransform()
      {
      return node.getTransform();
      }

   public JPanel getPanel()
      {
      if (panel == null)
         {
         panel = createPanel();
         }
      return panel;
      }

   protected JPanel createPanel()
      {
      return new JPanel();
      };

   /**
    * Axis-aligned bounds of all vertices, or null with no mesh. With zero vertices the loop never
    * runs and min stays at +infinity and max at -infinity.
    */
   public Range getRange()
      {
      Range range = new Range();
      if (geo == null) return null;

      int num = geo.getNumVertices();
      Point3d p = new Point3d();

      Point3d min = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
      Point3d max = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

      for (int i = 0; i < num; i++)
         {
         geo.getCoordinate(i, p);

         min.x = Math.min(p.x, min.x);
         min.y = Math.min(p.y, min.y);
         min.z = Math.min(p.z, min.z);

         max.x = Math.max(p.x, max.x);
         max.y = Math.max(p.y, max.y);
         max.z = Math.max(p.z, max.z);
         }

      range.set(min, max);
      return range;
      }

   /**
    * Calculate a given number of random points on the surface of the shape.
    */
   public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals, int seed)
      {
      if (geo == null) return new ArrayList<Point3d>();

      // The faces are wrapped in a J3DSurface, which draws the points and fills nList with a
      // normal for each point.
      ArrayList<J3DFace> faces = geo.getFaces();
      J3DSurface surface = new J3DSurface(faces);

      ArrayList<Vector3d> nList = new ArrayList<Vector3d>();
      ArrayList<Point3d> pList = surface.randomDistribution(num, nList, seed);

      if (normals == null) return pList;

      // Copies up to the shorter of the array and the list, so extra array slots are left
      // untouched.
      for (int i = 0; i < normals.length && i < nList.size(); i++)
         {
         normals[i] = nList.get(i);
         }

      return pList;
      }

   public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals)
      {
      // The seed comes from the clock truncated to int, so repeated calls give different points.
      return getSurfaceDistribution(num, normals, (int) System.nanoTime());
      }

   public ArrayList<Point3d> getVolumeDistribution(int num)
      {
      return getVolumeDistribution(num, (int) System.nanoTime());
      }

   /**
    * Rejection sampling: random points in the bounding box are kept when isPointInVolume accepts
    * them. The work runs as a Task and the caller waits for it, so the list is complete on return.
    */
   public ArrayList<Point3d> getVolumeDistribution(final int num, final int seed)
      {
      final ArrayList<Point3d> vPoints = new ArrayList<Point3d>();

      class VolumeTask extends Task
         {
         @Override
         public void task()
            {
            setName("Getting Volume Distribution");
            setSteps(num);

            Range bounds = new Range(J3DShape.this.getRange());

            Point3d min = bounds.getMin();
            Point3d max = bounds.getMax();

            double width = max.x - min.x;
            double height = max.y - min.y;
            double depth = max.z - min.z;

            IrasRandom random = new IrasRandom(seed);

            Point3d rPoint = new Point3d();
            int tries = 0;
            // Per point, only an inside hit within the first 100 draws is kept. Otherwise that
            // slot is dropped, so the result can hold fewer than num points.
            int limit = 100;

            for (int i = 0; i < num; i++)
               {
               tries = 0;
               do
                  {
                  // If check() returns false the task ends and the points found so far are
                  // returned.
                  if(!check()) return;
                  
                  // Each coordinate is scaled by the box size and shifted by min, so the sample
                  // lands inside the bounding box.
                  rPoint.x = random.nextDouble() * width;
                  rPoint.y = random.nextDouble() * height;
                  rPoint.z = random.nextDouble() * depth;
                  rPoint.add(min);
                  }
               while (!J3DShape.this.isPointInVolume(rPoint) && tries++ < limit);

               if (tries < limit)
                  {
                  vPoints.add(new Point3d(rPoint));
                  advance(1);
                  }
               }
            }
         }

      TaskManager.run(new VolumeTask());
      // Blocks until the task ends; without this, vPoints could be returned while still being
      // filled.
      TaskManager.instance().waitForTask();
      return vPoints;
      }

   public boolean isPointInVolume(Point3d point)
      {
      // a fixed direction, tilted off the axes so that the ray misses the seams of revolved shapes
      Vector3d dir = new Vector3d(1, 1e-7, 2e-7);

      // Ray-parity test: the ray is cast against every face and the crossings are counted. An odd
      // count means inside; for example, a point inside a closed sphere crosses once, and a point
      // outside crosses 0 or 2 times.
      ArrayList<J3DIntersectionPoint> iPoints = geo.intersections(point, dir, geo.getFaces());

      int num = iPoints.size();

      if (num % 2 != 0)
         {
         return true;
         }
      return false;
      }

   /**
    * True only when no modifiers are set; subclasses add their own conditions to unlock
    * closed-form shortcuts.
    */
   protected boolean isNatural()
      {
      if (getModifiers().size() > 0)
         {
         return false;
         }
      return true;
      }

   /**
    * Sums signed tetrahedron volumes, origin to each triangle, via v0·(v1×v2). For example, the
    * triangle (1,0,0),(0,1,0),(0,0,1) gives 1·1 = 1, and 1/6 after the division below.
    */
   public double getVolume()
      {
      GeometryInfo gInfo = new GeometryInfo(getGeometry().getGeometryArray());
      gInfo.convertToIndexedTriangles();

      GeometryArray tGeo = gInfo.getGeometryArray();
      int numTriangles = tGeo.getVertexCount() / 3;

      Point3d tPoints[] = new Point3d[tGeo.getVertexCount()];
      for (int i = 0; i < tPoints.length; i++)
         {
         tPoints[i] = new Point3d();
         }

      tGeo.getCoordinates(0, tPoints);

      double volume = 0;
      int index = 0;

      Vector3d v0 = new Vector3d();
      Vector3d v1 = new Vector3d();
      Vector3d v2 = new Vector3d();
      Vector3d cross = new Vector3d();
      for (int i = 0; i < numTriangles; i++)
         {
         v0.set(tPoints[index++]);
         v1.set(tPoints[index++]);
         v2.set(tPoints[index++]);

         cross.cross(v1, v2);
         volume += v0.dot(cross);
         }

      // faces wind the other way in a left-handed universe
      volume /= 6.0 * IrasUniverse.HANDED;

      return volume;
      }

   /**
    * Called by Java serialisation once the fields are restored; the transient fields are recreated
    * and the mesh is rebuilt before the object is used.
    */
   public Object readResolve()
      {
      initializeTransient();
      reset();
      return this;
      }

   /**
    * Any change to the modifier list rebuilds the mesh with the new modifiers.
    */
   public void modifierListUpdated(ModifierList.ModifierListUpdatedEvent evt)
      {
      resetGeometry();
      }

   /**
    * Each normal points from a vertex to the same vertex in a copy scaled by 1.1. For example, a
    * vertex at (2,0,0) moved to (2.2,0,0) gives (0.2,0,0), normalised to (1,0,0).
    */
   protected void generateNormals(J3DGeometry geo)
      {
      J3DGeometry innerGeo = geo;
      J3DGeometry outerGeo = new J3DGeometry();
      outerGeo.copy(geo);

      SizeModifier sModifier = new SizeModifier();
      sModifier.setScale(new Vector3d(1.1, 1.1, 1.1));
      sModifier.apply(outerGeo);

      Vector3d n = new Vector3d();
      Point3d p = new Point3d();
      Point3d innerPoint = new Point3d();
      for (int i = 0; i < outerGeo.getNumVertices(); i++)
         {
         innerGeo.getCoordinate(i, innerPoint);
         outerGeo.getCoordinate(i, p);

         n.x = p.x - innerPoint.x;
         n.y = p.y - innerPoint.y;
         n.z = p.z - innerPoint.z;

         // A vertex that scaling does not move has no direction, so its existing normal is kept.
         if (n.length() <= 0.0) continue;
         n.normalize();

         geo.setNormal(i, n);
         }
      }

   /**
    * Writes the mesh as ASCII STL text with the fixed solid name TEST; every z is negated,
    * mirroring the shape. Errors are logged, and the writer is closed either way.
    */
   public void export(String filename)
      {
      IrasFileWriter writer = new IrasFileWriter();

      try
         {
         writer.open(filename);

         J3DTriangle[] faces = geo.getTriangles();
         String solidName = "TEST";

         writer.writeLine("solid " + solidName);

         for (int i = 0; i < faces.length; i++)
            {
            J3DTriangle tri = faces[i];
            Vector3d normal = tri.calcNormal();
            normal.negate(); // the left-handed winding gives the inward normal
            // The normal's z is negated too, so the normals match the mirrored vertices.
            writer.writeLine(" facet normal " + normal.x + " " + normal.y + " " + -normal.z);

            Point3d p0 = tri.getP0();
            Point3d p1 = tri.getP1();
            Point3d p2 = tri.getP2();

            writer.writeLine("  outer loop");

            writer.writeLine("   vertex " + p0.x + " " + p0.y + " " + -p0.z);
            writer.writeLine("   vertex " + p1.x + " " + p1.y + " " + -p1.z);
            writer.writeLine("   vertex " + p2.x + " " + p2.y + " " + -p2.z);

            writer.writeLine("  endloop");
            writer.writeLine(" endfacet");
            }

         writer.writeLine("endsolid " + solidName);
         }
      catch (Exception e)
         {
         ErrorHandler.writeError(e);
         }
      writer.close();
      }

   public J3DGeometry getGeometry()
      {
      return geo;
      }

   public int getSegments()
      {
      return segments;
      }

   /**
    * Setters only store values; the mesh or appearance changes on the next resetGeometry or
    * resetAppearance.
    */
   public void setSegments(int segments)
      {
      this.segments = segments;
      }

   public int getDivisions()
      {
      return divisions;
      }

   public void setDivisions(int divisions)
      {
      this.divisions = divisions;
      }

   public Color3f getColor()
      {
      return color;
      }

   public void setColor(Color3f color)
      {
      this.color = color;
      }

   public int getFillType()
      {
      return fillType;
      }

   public void setFillType(int fillType)
      {
      this.fillType = fillType;
      }

   public double getTransparency()
      {
      return transparency;
      }

   public void setTransparency(double transparency)
      {
      this.transparency = transparency;
      }

   public ShapeModifierList getModifiers()
      {
      return modifiers;
      }

   /**
    * Moves the update listener from the old list to the new one, so only the current list triggers
    * rebuilds.
    */
   public void setModifiers(ShapeModifierList modifiers)
      {
      if (this.modifiers != null)
         {
         this.modifiers.getUpdatedEvent().removeListener(updateListener);
         }

      this.modifiers = modifiers;

      if (modifiers != null)
         {
         this.modifiers.getUpdatedEvent().addListener(updateListener);
         }
      }

   public float getLineWidth()
      {
      return lineWidth;
      }

   public void setLineWidth(float lineWidth)
      {
      this.lineWidth = lineWidth;
      }

   public int getPointSize()
      {
      return pointSize;
      }

   public void setPointSize(int pointSize)
      {
      this.pointSize = pointSize;
      }

   public boolean isFlip()
      {
      return flip;
      }

   /**
    * Read by subclasses when they create their factories, so it takes effect on the next rebuild.
    */
   public void setFlip(boolean flip)
      {
      this.flip = flip;
      }

   };
