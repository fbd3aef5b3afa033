/*
 * Holds a mesh as parallel arrays of vertex points, normals and colors, where each primitive is
 * geometryType consecutive vertices, and mirrors them into a by-reference Java 3D GeometryArray of
 * the matching kind. Callers fill the arrays through create, the setters, copy, add or
 * mergeGeometry, then call update to copy the values into the GeometryArray's reference buffers
 * and drop the cached triangles and face octree. Faces, edges, triangles, bounds, distance, ray
 * intersections and the octree are all derived from the arrays. Triangles and the octree are built
 * lazily and cached until update runs. After deserialization, readResolve rebuilds the transient
 * GeometryArray from the serialized arrays.
 */
package iras.j3d.shapes.geometry;

import bool.BooleanModeller;
import bool.Solid;

import iras.error.ErrorHandler;
import iras.j3d.shapes.J3DIntersectionPoint;
import iras.j3d.shapes.J3DIntersections;
import iras.misc.Range;
import iras.shapes.geometry.IrasGeometry;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.LineArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import vellelor.data_structures.octree.Octree;
import vellelor.data_structures.octree.OctreeData;
import vellelor.data_structures.octree.OctreeNode;
import vellelor.util.KoArray;
import vellelor.util.KoRange;

import org.apache.commons.math3.util.FastMath;

public class J3DGeometry implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Operation codes for mergeGeometry; any other value makes mergeGeometry return without changing
   * this geometry.
   */
  public static final int UNION = 0;
  public static final int DIFFERENCE = 1;
  public static final int INTERSECTION = 2;

  /** Number of geometry points */
  private int numVertices = -1;
  /** Vertex coordinates */
  private Point3d[] coords;
  /** Vertex normals */
  private Vector3f[] normals;
  /** Vertex colors */
  private Color3f[] colors;
  /** QuadArray/TriangleArray/LineArray/PointArray */
  private transient GeometryArray geo;
  /** Vertices per primitive: 4 quads, 3 triangles, 2 lines, 1 points */
  private int geometryType = 4;
  /** Draw using differnet individual colors at each vertex point */
  private boolean useIndividualColors = false;
  /** Cache of triangles that make up this geometry */
  private transient J3DTriangle[] triangles;
  /** Cache of faces located in octree */
  protected transient Octree faceTree;

  /**
   * Builds an empty quad geometry: numVertices starts at -1, so initialize allocates no arrays and
   * no GeometryArray, and isValid is false until create gets a positive count.
   */
  public J3DGeometry()
  {
    initialize();
  }

  /**
   * TYPE is the number of vertices per primitive; initializeGeometryArray only has array classes
   * for the values 1 to 4.
   */
  public J3DGeometry(int type)
  {
    geometryType = type;
    initialize();
  }
  
  private void initialize()
  {
    initializeTransient();
  }

  public void dispose()
  {
    clear();
  }
  
  /**
   * Initialize geometry objects that are transient
   */
  private void initializeTransient()
  {
    // Null coords means a fresh or cleared object, so create allocates zeroed vertices for the
    // stored count. Otherwise the arrays were deserialized and only the transient GeometryArray
    // needs rebuilding.
    if (coords == null)
    {
      create(numVertices);
    }
    else
    {
      initializeGeometryArray();
    }
  }

  /**
   * Leaves numVertices, geometryType and the cached triangles and octree untouched, so isValid
   * turns false while getNumVertices still reports the old count.
   */
  public void clear()
  {
    coords = null;
    normals = null;
    colors = null;
    geo = null;
  }

  /**
   * Initialize point arrays
   * @param numVertices int
   */
  public void create(int numVertices)
  {
    // Returning early keeps existing data when the size is unchanged. For example, setCoordinates
    // with 8 points followed by setNormals with 8 normals keeps the coordinates, but a different
    // count would reset every array to zeros.
    if (this.numVertices == numVertices && coords != null) return;
    dispose();
    this.numVertices = numVertices;
    // A zero or negative count leaves all arrays and the GeometryArray null, so isValid returns
    // false.
    if (numVertices <= 0)
    {
      return;
    }
    coords = new Point3d[numVertices];
    normals = new Vector3f[numVertices];
    colors = new Color3f[numVertices];
    // Every slot starts with its own objects; compress later makes equal slots share them.
    for (int i = 0; i < numVertices; i++)
    {
      coords[i] = new Point3d();
      normals[i] = new Vector3f();
      colors[i] = new Color3f();
    }
    initializeGeometryArray();
  }

  /**
   * Create the GeometryArray
   */
  private void initializeGeometryArray()
  {
    if (getCoordinates() == null || getNormals() == null)
    {
      return;
    }
    // BY_REFERENCE makes Java 3D read from the plain double/float buffers set below, which stay
    // zero until update copies the vertex arrays into them.
    int format = GeometryArray.COORDINATES | GeometryArray.NORMALS |
      GeometryArray.BY_REFERENCE;

    // The color buffer exists only if useIndividualColors was set before this array is built;
    // changing the flag later has no effect until the array is rebuilt.
    if (useIndividualColors)
    {
      format |= GeometryArray.COLOR_3;
    }

    if (getGeometryType() == 4)
    {
      geo = new QuadArray(numVertices, format);
    }
    else if (getGeometryType() == 3)
    {
      geo = new TriangleArray(numVertices, format);
    }
    else if (getGeometryType() == 2)
    {
      geo = new LineArray(numVertices, format);
    }
    else if (getGeometryType() == 1)
    {
      geo = new PointArray(numVertices, format);
    }
    // Capability bits for reading and writing the by-reference data
    geo.setCapability(18);
    geo.setCapability(0);
    geo.setCapability(1);
    geo.setCapability(2);
    geo.setCapability(3);
    geo.setCapability(4);
    geo.setCapability(5);
    geo.setCapability(19);
    geo.setCapability(21);
    // Each buffer holds three values per vertex; for example, 24 vertices give 72 doubles and 72
    // floats.
    geo.setCoordRefDouble(new double[coords.length * 3]);
    geo.setNormalRefFloat(new float[normals.length * 3]);
    if (useIndividualColors)
    {
      geo.setColorRefFloat(new float[colors.length * 3]);
    }
  }

  /**
   * Returns the faces that make up this shape
   * @return ArrayList
   */
  public ArrayList<J3DFace> getFaces()
  {
    ArrayList<J3DFace> faces = new ArrayList<J3DFace>();
    // Each face takes geometryType consecutive vertices; with quads and 8 vertices, the faces come
    // from vertices 0-3 and 4-7. getCoordinate returns copies, so editing a face does not change
    // this geometry.
    for (int i = 0; i < numVertices; i += getGeometryType())
    {
      J3DFace face = new J3DFace();
      for (int j = 0; j < getGeometryType(); j++)
      {
        Point3d p = getCoordinate(i + j);
        face.addPoint(p);
      }
      faces.add(face);
    }
    return faces;
  }

  /**
   * Returns the triangles that makeup this geometry
   * @return J3DTriangle[]
   */
  public J3DTriangle[] getTriangles()
  {
    // Built on the first call and cleared only by update, so vertex edits made without update
    // leave these triangles stale.
    if (triangles == null)
    {
      triangles = createTriangles().toArray(new
                                            J3DTriangle[0]);
    }
    return triangles;
  }

  /**
   * Creates the triangles that makeup this geometry
   * @return ArrayList<J3DTriangle>
   */
  private ArrayList<J3DTriangle> createTriangles()
  {
    // Each face is split into triangles by J3DFace; a null result means that face contributes
    // nothing.
    ArrayList<J3DFace> faces = getFaces();
    ArrayList<J3DTriangle> list = new ArrayList<J3DTriangle>();
    for (int i = 0; i < faces.size(); i++)
    {
      J3DFace face = faces.get(i);
      ArrayList<J3DTriangle> tris = face.toTriangles();
      if (tris != null)
      {
        // triangles with no area (a point repeated at an axis) have no normal or plane
        tris.removeIf(tri -> tri.surfaceArea() <= 0);
        list.addAll(tris);
      }
    }
    return list;
  }

  /**
   * Returns the edges that make up this shape
   * @return ArrayList<J3DEdge>
   */
  public ArrayList<J3DEdge> getEdges()
  {
    // Edges are gathered face by face without merging, so an edge shared by two faces appears once
    // for each of them.
    ArrayList<J3DFace> faces = getFaces();
    ArrayList<J3DEdge> edges = new ArrayList<J3DEdge>();
    for (int i = 0; i < faces.size(); i++)
    {
      edges.addAll(faces.get(i).getEdges());
    }
    return edges;
  }


  /**
   * Transform the coordinates and normals about the transform
   * @param transform Transform3D
   */
  public void transform(Transform3D transform)
  {
    Point3d p = new Point3d();
    Vector3d v = new Vector3d();
    // The identity set matters after compress, when several slots hold the same Point3d or
    // Vector3f. Without it, a point shared by two slots would be moved twice.
    Set<Object> done = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    for (int i = 0; i < numVertices; i++)
    {
      if (done.add(coords[i]))
      {
        // getCoordinate copies out and setCoordinate writes back into the slot's object, so shared
        // slots all see the change. Normals go through the vector form of transform, which ignores
        // translation and does not renormalize.
        getCoordinate(i, p);
        transform.transform(p);
        setCoordinate(i, p);
      }
      if (done.add(normals[i]))
      {
        getNormal(i, v);
        transform.transform(v);
        setNormal(i, v);
      }
    }
  }

  /**
   * Add geometry
   * @param geo J3DGeometry
   */
  public void add(J3DGeometry geo)
  {
    // Geometries of different primitive types are not combined; the call does nothing.
    if (getGeometryType() != geo.getGeometryType()) return;

    // The old arrays are kept here because create below replaces them with fresh zeroed ones.
    Point3d[] tCoords = coords;
    Vector3f[] tNorms = normals;
    Color3f[] tColors = colors;

    // numVertices can be -1 on an empty geometry, so it is clamped to 0 before summing.
    int n = Math.max(numVertices, 0);
    int m = Math.max(geo.getNumVertices(), 0);
    if (m == 0) return;
    // For example, n=8 and m=4 give 12 slots: the old vertices fill 0-7 and GEO's fill 8-11.
    // arraycopy copies references, so both geometries then share those point, normal and color
    // objects.
    this.create(n + m);
    if (tCoords != null)
    {
      System.arraycopy(tCoords, 0, coords, 0, tCoords.length);
      System.arraycopy(tNorms, 0, normals, 0, tNorms.length);
      System.arraycopy(tColors, 0, colors, 0, tColors.length);
    }

    System.arraycopy(geo.coords, 0, coords, n, geo.coords.length);
    System.arraycopy(geo.normals, 0, normals, n, geo.normals.length);
    System.arraycopy(geo.colors, 0, colors, n, geo.colors.length);
  }

  /**
   * Creates a copy of this geometry
   * @return J3DGeometry
   */
  public J3DGeometry copy()
  {
    J3DGeometry cGeo = new J3DGeometry();
    cGeo.copy(this);
    return cGeo;
  }

  /**
   * Make a copy of the geometry
   * @param geo J3DGeometry
   */
  public void copy(J3DGeometry geo)
  {
    // A null or invalid source empties this geometry instead of copying.
    if (geo == null || !geo.isValid())
    {
      clear();
      return;
    }

    // The type is set before create so that a newly built GeometryArray uses the source's
    // primitive kind.
    setGeometryType(geo.getGeometryType());
    create(geo.getNumVertices());
    for (int i = 0; i < coords.length; i++)
    {
      // Values are copied with set into this geometry's own objects, unlike add, which shares
      // objects.
      coords[i].set(geo.coords[i]);
      normals[i].set(geo.normals[i]);
      if (geo.colors != null && colors != null)
      {
        colors[i].set(geo.colors[i]); ;
      }
    }
  }

  /**
   * Reads in QuadArray data
   * @param array QuadArray
   */
  public void copy(QuadArray array)
  {
    // Always treated as quads. Colors are read only when individual colors are enabled, otherwise
    // they stay as create left them.
    setGeometryType(4);
    create(array.getVertexCount());
    array.getCoordinates(0, coords);
    array.getNormals(0, normals);
    if (useIndividualColors)
    {
      array.getColors(0, colors);
    }
  }


  /**
   * Sets this geometry to the BooleanModeller output between A and B
   * @param aGeo J3DGeometry
   * @param bGeo J3DGeometry
   * @param operation int
   * @param subtract boolean
   */
  public void mergeGeometry(J3DGeometry aGeo, J3DGeometry bGeo,
                                   int operation, boolean subtract)
  {
    if (aGeo == null || bGeo == null) return;

    // Both inputs are handed to the boolean modeller as quad arrays of their points and normals,
    // whatever their own geometryType is.
    QuadArray aaGeo = new QuadArray(aGeo.numVertices, GeometryArray.COORDINATES |
                                    GeometryArray.NORMALS);
    aaGeo.setCoordinates(0, aGeo.getCoordinates());
    aaGeo.setNormals(0, aGeo.getNormals());

    QuadArray bbGeo = new QuadArray(bGeo.numVertices, GeometryArray.COORDINATES |
                                    GeometryArray.NORMALS);
    bbGeo.setCoordinates(0, bGeo.getCoordinates());
    bbGeo.setNormals(0, bGeo.getNormals());

    Solid aSolid = new Solid(aaGeo);
    Solid bSolid = new Solid(bbGeo);
    BooleanModeller modeller = new BooleanModeller(aSolid, bSolid);
    Solid cSolid = null;
    if (operation == UNION)
    {
      cSolid = modeller.getUnion(subtract);
    }
    else if (operation == DIFFERENCE)
    {
      cSolid = modeller.getDifference(subtract);
    }
    else if (operation == INTERSECTION)
    {
      cSolid = modeller.getIntersection(subtract);
    }
    // Null here means an unknown operation code or no result from the modeller; this geometry is
    // then left unchanged.
    if (cSolid == null) return;

    GeometryArray cGeo = (GeometryArray) cSolid.getGeometry();
    if (cGeo == null)
    {
      ErrorHandler.writeError(new Exception("Unable to create " +
        "boolean geometry"));
      return;
    }
    // Non-quad results are converted with triToQuad; if that returns null, this geometry is left
    // unchanged.
    if (!(cGeo instanceof QuadArray))
    {
      cGeo = IrasGeometry.triToQuad(cGeo);
      if (cGeo == null)
      {
        return;
      }
    }
    // This refills the vertex arrays only; update must still be called to push them into the
    // GeometryArray.
    copy((QuadArray) cGeo);
  }


  /**
   * Returns the distance between POS and the closest point on the solid
   * @param pos Point3d
   * @return double
   */
  public double distance(Point3d pos)
  {
    // Keeps the smallest squared distance over all triangles and takes a single square root at the
    // end. For example, squared distances 9 and 4 return 2. With no triangles the result is
    // infinity.
    J3DTriangle[] tris = getTriangles();
    double d2Min = Double.POSITIVE_INFINITY;
    for (int i = 0; i < tris.length; i++)
    {
      J3DTriangle tri = tris[i];
      double d2 = tri.distanceSquared(pos);
      d2Min = Math.min(d2Min, d2);
    }
    return FastMath.sqrt(d2Min);
  }
  
  /**
   * Returns true if the geometry is valid
   * @return boolean
   */
  public boolean isValid()
  {
    if (coords == null || geo == null) return false;
    else return true;
  }


  /**
   * Update the J3D GeometryArray object
   */
  public void update()
  {
    // Clear any cached objects
    triangles = null;
    // Clearing the caches forces getTriangles and getFaceTree to rebuild from the current arrays
    // on their next call.
    faceTree = null;
    
    // The updater is called directly on this geometry's current GeometryArray rather than being
    // handed to Java 3D.
    class Updater implements GeometryUpdater
    {
      public void updateData(Geometry data)
      {
        GeometryArray geo = (GeometryArray) data;
        // With no GeometryArray (empty or cleared geometry), nothing is written.
        if (geo == null) return;
        double[] gCoords = geo.getCoordRefDouble();
        float[] gNorms = geo.getNormalRefFloat();
        float[] gColors = geo.getColorRefFloat();
        // Vertex i fills buffer slots 3i, 3i+1 and 3i+2; for example, vertex 2 writes x, y and z
        // to 6, 7 and 8.
        int index = 0;
        for (int i = 0; i < coords.length; i++)
        {
          gCoords[index] = coords[i].x;
          gNorms[index] = normals[i].x;
          // Colors are written only if the buffer was created, which depends on
          // useIndividualColors at build time.
          if (colors != null && gColors != null)
          {
            gColors[index] = colors[i].x;
          }
          index++;

          gCoords[index] = coords[i].y;
          gNorms[index] = normals[i].y;
          if (colors != null && gColors != null)
          {
            gColors[index] = colors[i].y;
          }
          index++;

          gCoords[index] = coords[i].z;
          gNorms[index] = normals[i].z;
          if (colors != null && gColors != null)
          {
            gColors[index] = colors[i].z;
          }
          index++;
        }
        // The same arrays are set again as the references, after every value has been filled.
        geo.setCoordRefDouble(gCoords);
        geo.setNormalRefFloat(gNorms);
        geo.setColorRefFloat(gColors);
      }
    }
    Updater u = new Updater();
    u.updateData(getGeometryArray());
  }

  /**
   * Creates normals for each surface so that the surface is flat-shaded
   */
  public void createNormals()
  {
    int type = getGeometryType();
    // Points and lines have no surface, so they get no face normal.
    if (type < 3)
    {
      return;
    }

    // Every vertex of a primitive gets the same normal computed from that primitive's points.
    // Faces whose normal is null or zero-length keep their previous normals.
    for (int i = 0; i < getNumVertices(); i += type)
    {
      J3DFace face = new J3DFace();
      for (int j = 0; j < type; j++)
      {
        Point3d p = new Point3d();
        getCoordinate(i + j, p);
        face.addPoint(p);
      }
      Vector3d norm = face.calcNormal();
      if (norm == null || norm.length() <= 0) continue;
      for (int j = 0; j < type; j++)
      {
        setNormal(i + j, norm);
      }
    }
  }

  /**
   * Makes vertices with equal coordinates share the same point, normal
   * and color objects
   */
  public final void compress()
  {
    // Compares every pair of slots, using exact component equality. Each later duplicate is made
    // to refer to the first slot's point, normal and color, so an edit through one slot changes
    // all of them.
    if (coords == null) return;
    for (int i = 0; i < coords.length; i++)
    {
      Point3d p1 = coords[i];
      for (int j = i + 1; j < coords.length; j++)
      {
        Point3d p2 = coords[j];
        if (p1.equals(p2))
        {
          coords[j] = coords[i];
          normals[j] = normals[i];
          colors[j] = colors[i];
        }
      }
    }
  }

  /**
   * Returns all intersection points between ORIGIN and ORIGIN+DIR rays
   * and this geometry
   * @param origin Point3d
   * @param dir Vector3d
   * @return ArrayList<J3DIntersectionPoint>
   */
  public ArrayList<J3DIntersectionPoint> intersections(
      Point3d origin, Vector3d dir)
  {
    // Builds new faces from the current arrays on every call, with no cache.
    ArrayList<J3DFace> faces = getFaces();
    return intersections(origin, dir, faces);
  }

  /**
   * Returns all intersection points between ORIGIN and ORIGIN+DIR rays
   * and the given faces
   * @param origin Point3d
   * @param dir Vector3d
   * @param faces ArrayList<J3DFace>
   * @return ArrayList<J3DIntersectionPoint>
   */
  public ArrayList<J3DIntersectionPoint> intersections(
      Point3d origin, Vector3d dir,
      ArrayList<J3DFace> faces)
  {
    J3DIntersections calc = new J3DIntersections();
    return calc.intersections(origin, dir, faces);
  }

  /**
   * Get the bounds of this geometry (in local coordinates)
   * @return BoundingBox
   */
  public BoundingBox getBounds()
  {
    // Each vertex is combined into the box in turn; the result is in the geometry's local
    // coordinates.
    BoundingBox box = new BoundingBox();
    Point3d p = new Point3d();
    for (int i = 0; i < numVertices; i++)
    {
      getCoordinate(i, p);
      box.combine(p);
    }
    return box;
  }

  /**
   * Get the local range of this geometry
   * @return Range
   */
  public Range getRange()
  {
    // Same walk as getBounds, but the vertices are collected into a Range; getFaceTree uses this
    // range for its bounds and cell size.
    Range range = new Range();
    Point3d p = new Point3d();
    for (int i = 0; i < numVertices; i++)
    {
      getCoordinate(i, p);
      range.includePoint(p.x, p.y, p.z);
    }
    return range;
  }

  /**
   * Called right after an object is read.
   * @return Object
   */
  protected java.lang.Object readResolve()
  {
    // Runs after deserialization: coords, normals and colors were serialized, so only the
    // GeometryArray is rebuilt. The triangles and octree stay null until they are next requested.
    initializeTransient();
    return this;
  }

  public int getNumVertices()
  {
    return numVertices;
  }

  public GeometryArray getGeometryArray()
  {
    return geo;
  }

  /**
   * Does nothing when no arrays exist; the normal and color setters have no such check.
   */
  public void setCoordinate(int index, double x, double y, double z)
  {
    if (coords == null) return;
    coords[index].set(x, y, z);
  }

  public void setCoordinate(int index, Point3d p)
  {
    setCoordinate(index, p.x, p.y, p.z);
  }

  public Point3d getCoordinate(int index)
  {
    Point3d p = new Point3d();
    getCoordinate(index, p);
    return p;
  }

  public void getCoordinate(int index, Point3d p)
  {
    p.set(coords[index]);
  }

  public void setNormal(int index, double x, double y, double z)
  {
    // Components are narrowed to float because normals are stored as Vector3f.
    normals[index].set((float) x, (float) y, (float) z);
  }

  public void setNormal(int index, Vector3d n)
  {
    setNormal(index, n.x, n.y, n.z);
  }

  public Vector3d getNormal(int index, Vector3d p)
  {
    p.set(normals[index]);
    return p;
  }

  public Vector3d getNormal(int index)
  {
    Vector3d p = new Vector3d();
    getNormal(index, p);
    return p;
  }

  public Point3d[] getCoordinates()
  {
    return coords;
  }

  public Vector3f[] getNormals()
  {
    return normals;
  }

  /**
   * Goes through create, so it keeps the existing coordinates only when the count is unchanged.
   * Calling setCoordinates first and then setNormals with the same count keeps both.
   */
  public void setNormals(ArrayList<Vector3d> normals)
  {
    create(normals.size());
    for (int i = 0; i < normals.size(); i++)
    {
      setNormal(i, normals.get(i));
    }
  }

  public void setColors(ArrayList<Color3f> colors)
  {
    // An empty list is ignored here, whereas setCoordinates with an empty list clears the geometry
    // through create(0).
    if (colors.size() <= 0) return;
    create(colors.size());
    for (int i = 0; i < colors.size(); i++)
    {
      setColor(i, colors.get(i));
    }
  }

  public void setCoordinates(ArrayList<Point3d> points)
  {
    create(points.size());
    for (int i = 0; i < points.size(); i++)
    {
      setCoordinate(i, points.get(i));
    }
  }

  public void setCoordinates(double[] array)
  {
    // Reads x,y,z triples; for example, 9 values give 3 vertices.
    create(array.length / 3);
    int index = 0;
    for (int i = 0; i < array.length; i += 3)
    {
      setCoordinate(index++, array[i], array[i + 1], array[i + 2]);
    }
  }

  public void setNormals(float[] array)
  {
    create(array.length / 3);
    int index = 0;
    for (int i = 0; i < array.length; i += 3)
    {
      setNormal(index++, array[i], array[i + 1], array[i + 2]);
    }
  }

  public void setColor(int index, double r, double g, double b)
  {
    colors[index].set((float) r, (float) g, (float) b);
  }

  public void setColor(int index, Color3f c)
  {
    setColor(index, c.x, c.y, c.z);
  }

  public void setColor(int index, Color c)
  {
    setColor(index, new Color3f(c));
  }

  /**
   * Sets one color on every vertex; slots that share a color object after compress get the same
   * value.
   */
  public void setColor(Color3f c)
  {
    for (int i = 0; i < colors.length; i++)
    {
      colors[i].set(c.x, c.y, c.z);
    }
  }

  public Color3f getColor(int index)
  {
    Color3f c = new Color3f();
    getColor(index, c);
    return c;
  }

  public void getColor(int index, Color3f c)
  {
    c.set(colors[index]);
  }

  public Color3f[] getColors()
  {
    return colors;
  }

  public int getGeometryType()
  {
    return geometryType;
  }

  public void setGeometryType(int geometryType)
  {
    this.geometryType = geometryType;
  }

  public boolean isUseIndividualColors()
  {
    return useIndividualColors;
  }

  public void setUseIndividualColors(boolean useIndividualColors)
  {
    // Takes effect only when the GeometryArray is next built, by create with a new size or by
    // readResolve.
    this.useIndividualColors = useIndividualColors;
  }

  /**
   * Return this geometries faces in an octree
   * @return Octree
   */
  public Octree getFaceTree()
  {
    // The octree spans the geometry's Range and uses one tenth of its width as the third
    // constructor argument. It is cached until update clears it.
    if (faceTree == null)
    {
      Range r = getRange();
      double[] min = {r.xMin(), r.yMin(), r.zMin()};
      double[] max = {r.xMax(), r.yMax(), r.zMax()};
      KoRange box = new KoRange(min, max);
      faceTree = new Octree(box, 2, r.getWidth() /10d);
      J3DTriangle[] tris = getTriangles();
      // Each triangle is added once per vertex, so it can be reached from any octree cell that
      // holds one of its corners.
      for (J3DTriangle tri : tris)
      {
        for (int i = 0; i < tri.getNumPoints(); i++)
        {
          faceTree.add(new TriOctreeData(tri, i));
        }
      }
    }
    return faceTree;
  }

  /**
   * Ties a triangle to one of its vertex positions: the octree places it by that vertex and
   * measures distances to it.
   */
  private class TriOctreeData extends OctreeData<J3DTriangle>
  {
    private double[] pos;

    public TriOctreeData(J3DTriangle tri, int vertexIndex)
    {
      super(tri);
      Point3d p = tri.getPoint(vertexIndex);
      // The coordinates are copied into a new array, so pos keeps the vertex position from the
      // time the octree was built.
      pos = new double[]{p.x, p.y, p.z};
    }

    public boolean intersects(OctreeNode node)
    {
      return node.getRange().contains(pos);
    }

    public double distanceSquared(double[] d)
    {
      return KoArray.lengthSquared(d, pos);
    }
  }
}
