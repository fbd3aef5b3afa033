/*
 * Builds a Java 3D scene graph under one Locale: a root branch whose transform group holds scene
 * nodes, and a view branch holding the background and a transform group for lights. The static
 * HANDED flag becomes scalings on those two groups when a universe is built, so it must be set
 * before construction. Adds and removes check the direct children first, so repeating them is
 * harmless. Picking runs over the root branch, and renderer control reaches canvases through
 * ViewPlatforms in the view branch whose user data is a View.
 */
package iras.j3d;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import iras.shapes.IrasSphere;
import iras.shapes.parameters.SphereParameters;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Leaf;
import javax.media.j3d.Locale;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PickCylinder;
import javax.media.j3d.PickShape;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A wrapper Universe making it easier to use.
 */

public class IrasUniverse extends VirtualUniverse {
  
  public static final int LEFT_HANDED = -1;
  public static final int RIGHT_HANDED = 1;
  
  /**
   * Mutable and shared by every instance, but read only in create and isLeftHanded, so changing it
   * later leaves the transforms of existing universes as they were.
   */
  public static int HANDED = LEFT_HANDED;
  
  private Locale locale = null;
  private BranchGroup rootBranch = null;
  private BranchGroup viewBranch = null;  
  private TransformGroup nodeBranch = null;
  private TransformGroup lightBranch = null;
  private Background bg = new Background();
  /**
   * Added to the node branch during construction; clear skips it, so it survives a reset.
   */
  protected transient Axis axis = new Axis();
  
  public IrasUniverse() {
    create();
  }
  
  private void create() {
    locale = new Locale(this);
    
    rootBranch = new BranchGroup();
    viewBranch = new BranchGroup();
    nodeBranch = new TransformGroup();
    lightBranch = new TransformGroup();

    bg = new Background();
    // Application bounds of radius Float.MAX_VALUE make the background apply wherever the view is.
    bg.setApplicationBounds(new BoundingSphere(new Point3d(), Float.MAX_VALUE));
    // Colour and image capabilities must be granted before the view branch goes live, or the
    // background setters and getBackgroundColor would throw on the live node.
    bg.setCapability(Background.ALLOW_COLOR_READ);
    bg.setCapability(Background.ALLOW_COLOR_WRITE);
    bg.setCapability(Background.ALLOW_IMAGE_WRITE);
    bg.setImageScaleMode(3);
    
    // Children capabilities let nodes be added, removed and enumerated after the branch is live,
    // which add, remove, contains and clear rely on.
    rootBranch.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    rootBranch.setCapability(Group.ALLOW_CHILDREN_WRITE);
    rootBranch.setCapability(Group.ALLOW_CHILDREN_READ);
    rootBranch.setCapability(BranchGroup.ALLOW_DETACH);
    
    nodeBranch.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    nodeBranch.setCapability(Group.ALLOW_CHILDREN_WRITE);
    nodeBranch.setCapability(Group.ALLOW_CHILDREN_READ);
    nodeBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    nodeBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

    lightBranch.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    lightBranch.setCapability(Group.ALLOW_CHILDREN_WRITE);
    lightBranch.setCapability(Group.ALLOW_CHILDREN_READ);
    lightBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    lightBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    
    viewBranch.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    viewBranch.setCapability(Group.ALLOW_CHILDREN_WRITE);
    viewBranch.setCapability(Group.ALLOW_CHILDREN_READ);
    viewBranch.setCapability(BranchGroup.ALLOW_DETACH);
    
    viewBranch.addChild(bg);
    viewBranch.addChild(lightBranch);
    rootBranch.addChild(nodeBranch);
  
    Transform3D transform = new Transform3D();
    // With HANDED = -1 the scale is (1,1,-1), so a node placed at z = 5 is drawn at z = -5; with
    // +1 the transform is the identity.
    transform.setScale(new Vector3d(1,1,HANDED));
    nodeBranch.setTransform(transform);

    Transform3D lightTransform = new Transform3D();
    // Left-handed setup scales by (-1,-1,1); with a positive determinant this acts as a half turn
    // about Z rather than a mirror.
    lightTransform.setScale(new Vector3d(HANDED,HANDED,1));
    lightBranch.setTransform(lightTransform);
    
    axis.getParameters().visible = false;
    axis.refresh();
    addToNodeBranch(axis);
    
    createLights();

    // Attached last, after every capability is set, because capabilities cannot be changed once a
    // branch is live.
    locale.addBranchGraph(rootBranch);
    locale.addBranchGraph(getViewBranch());
   
  }  
  
  public void setBackgroundColor(Color3f color) {
    bg.setColor(color);
  }
  
  public void setBackgroundImage(BufferedImage image) {
    ImageComponent2D c = new ImageComponent2D(ImageComponent.FORMAT_RGB, image);
    bg.setImage(c);
  }
  
  public Color3f getBackgroundColor() {
    Color3f c = new Color3f();
    // Copies the colour into a new Color3f, so callers may change the result freely.
    bg.getColor(c);
    return c;
  }

  public void addToNodeBranch(Node node) {
    add(node, nodeBranch);
  }
  
  public void removeFromNodeBranch(Node node) {
    remove(node, nodeBranch);
  }
  
  /**
   * Searches only direct children of the node branch, not nested groups; names match
   * case-insensitively, unnamed nodes are skipped, the first match wins, and null means no match.
   */
  public Node getFromNodeBranch(String name) {
    Enumeration e = nodeBranch.getAllChildren();
    Object o = null;
    while (e.hasMoreElements()) {
      o = e.nextElement();
      Node n = (Node)o;
      if (n.getName()!=null)
        if (n.getName().equalsIgnoreCase(name)) return n;
    }
    return null;
  }

  public void addToViewBranch(Node node) {
    add(node, viewBranch);
  }
  
  public void removeFromViewBranch(Node node) {
    remove(node, viewBranch);
  }
  
  public static boolean isLeftHanded() {
    if (HANDED == LEFT_HANDED)
      return true;
    return false;
  }
  
  /**
   * A node that is already a direct child is not attached a second time.
   */
  protected void add(Node node, Group branch) {
    if (contains(node, branch)) return;
    branch.addChild(node);
  }
  
  protected void remove(Node node, Group branch) {
    if (!contains(node, branch)) return;
    branch.removeChild(node);
  }
  
  /**
   * Linear scan of direct children using equals on the given node; a null node throws
   * NullPointerException once the group has any child.
   */
  protected boolean contains(Node node, Group group) {
    Enumeration e = group.getAllChildren();
    Object o = null;
    while (e.hasMoreElements()) {
      o = e.nextElement();
      if (node.equals(o)) return true;
    }
    return false;
  }

  public void initShape() {
    
    TransformGroup tg = new TransformGroup();
    Transform3D trans = new Transform3D();
    Vector3f vect = new Vector3f();
     
    // Create a capability to allow changing the TransformGroup from
	// one location to another in the universe;
	tg.setCapability(Node.ENABLE_PICK_REPORTING);
	tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);	
	tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);	
	tg.setPickable(true);

	Material mat = new Material();  //New Material (color) 
	Appearance app = new Appearance();

	// Radius 20 and height 50, with 50 divisions around and along its height.
	Cone cone = new Cone(20, 50, Cone.GENERATE_NORMALS, 50, 50, null);
	
	mat.setAmbientColor(0, 0, 1);   //Blue
	app.setMaterial(mat);
  	cone.setAppearance(app);
   	vect.set(0, 0, 0);
   	trans.set(vect);
   	tg.setTransform(trans);
   	tg.addChild(cone);
	
	// The TransformGroup containing the Sphere
	tg = new TransformGroup();
	trans = new Transform3D();
	vect = new Vector3f();

	tg.setCapability(Node.ENABLE_PICK_REPORTING);
	tg.setPickable(true);
    Sphere sphere = new Sphere(1, Sphere.GENERATE_NORMALS, 100);
    mat = new Material();
	app = new Appearance();
	mat.setAmbientColor(1, 0, 0); //Red
	app.setMaterial(mat);
   	sphere.setAppearance(app);
   	vect.set(0, 0, 0);
   	trans.set(vect);
   	tg.setTransform(trans);
   	tg.addChild(sphere);
   	
   	// rMin and rMax are both 200; the sphere joins the node branch below and so takes on its
   	// handedness scaling.
   	SphereParameters param = new SphereParameters();
   	param.rMin = 200;
   	param.rMax = 200;
   	param.transparency = 0;
   	param.pointSize = 10;
   	param.polyMode = PolygonAttributes.POLYGON_FILL;
   	param.antialiased = false;
   	
   	IrasSphere iSphere = new IrasSphere(param);
   	addToNodeBranch(iSphere);

  }
  
  
  /**
   * Every direct child of the node branch except the axis is removed, then every child of the
   * light branch, which needs no containment check because each child came from the branch itself.
   */
  public void clear() {
    Enumeration nodes = nodeBranch.getAllChildren();
    Object o = null;
    while (nodes.hasMoreElements()) {
      o = nodes.nextElement();
      Node node = (Node)o;
      if (node==axis) continue;
      removeFromNodeBranch(node);
    }
    
    nodes = lightBranch.getAllChildren();
    while (nodes.hasMoreElements()) {
      o = nodes.nextElement();
      Node node = (Node)o;
      lightBranch.removeChild(node);
    }
    
  }

  /**
   * Lights sit under the light branch, so they receive its handedness transform.
   */
  public void addLight(IrasLight light) {
    add(light, lightBranch);
  }
  
  public void removeLight(IrasLight light) {
    remove(light, lightBranch);
  }

  /**
   * Children that are not IrasLight are left out; the list is new, so editing it does not change
   * the scene.
   */
  public ArrayList<IrasLight> getLights() {
    ArrayList<IrasLight> list = new ArrayList<IrasLight>();
    Enumeration e = lightBranch.getAllChildren();
    while (e.hasMoreElements()) {
      Object o = e.nextElement();
      if (o instanceof IrasLight) list.add((IrasLight)o);
    }
    return list;
  }
  
  public void createLights() {
    // COLORED LIGHT --------------------------------
    BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
        Double.MAX_VALUE);
    AmbientLight aLight = new AmbientLight();
    BranchGroup b1 = new BranchGroup();

    // ------- Directional Light Node Components ---------
    DirectionalLight dLight = new DirectionalLight();
    // Bounds of radius Double.MAX_VALUE let the light reach every point in the scene.
    dLight.setInfluencingBounds(bounds);

    // ------- Spot Light Node Components ---------
    Color3f lColor = new Color3f(1f, 0f, 0f);
    // The spot sits at z = 20 and points down -Z toward the origin.
    Vector3f lDirection = new Vector3f(0f, 0f, -2f);
    Point3f lPosition = new Point3f(0f, 0f, 20f);
    SpotLight sLight = new SpotLight();

    sLight.setDirection(lDirection);
    sLight.setPosition(lPosition);
    sLight.setColor(lColor);
    // The spread angle is in radians, so 1 gives roughly 57 degrees either side of the direction.
    sLight.setSpreadAngle(1f);
   
    sLight.setEnable(true);
    sLight.setCapability(26);
    sLight.setCapability(19);
    sLight.setCapability(22);
    sLight.setCapability(15);
    sLight.setInfluencingBounds(bounds);

    // The light is created but not attached to the scene
    IrasLight l = new IrasLight();
    l.setLight(sLight);
  }
  
  public void setRender(boolean value) {
    ArrayList<Canvas3D> list = getCanvasList();
    for (int i=0; i<list.size(); i++) {
      Canvas3D canvas = list.get(i);
      if (value)
        canvas.startRenderer();
      else canvas.stopRenderer();
    }
  }
  
  /**
   * Recurses depth-first, marking each node pickable with pick reporting; a failed cast is how a
   * node is found not to be a Group or a Shape3D, and it only skips that step. Shape3D nodes also
   * get full-intersection picking capabilities, and each non-null geometry allows intersection
   * tests.
   */
  public static void enablePicking(Node node) {
    node.setPickable(true);
    node.setCapability(Node.ENABLE_PICK_REPORTING);
    try {
      Group group = (Group)node;
      Enumeration e = group.getAllChildren();
      while (e.hasMoreElements()) {
        enablePicking((Node)e.nextElement());
      }
    } catch (ClassCastException e) {
    }
    try {
      Shape3D shape = (Shape3D)node;
      PickTool.setCapabilities(node, PickTool.INTERSECT_FULL);
      Enumeration e = shape.getAllGeometries();
      while (e.hasMoreElements()) {
        Geometry g = (Geometry)e.nextElement();
        if (g==null) continue;
        g.setCapability(Geometry.ALLOW_INTERSECT);
      }      
    } catch (ClassCastException e) {
    }
  }
  
  /**
   * Given an empty branch group because only the pick shape is needed; the start of the shape for
   * pixel (0,0) is returned.
   */
  public static Point3d getEyePos(Canvas3D canvas) {
    PickCanvas pickCanvas = new PickCanvas(canvas, new BranchGroup());
    pickCanvas.setMode(PickTool.BOUNDS);
    pickCanvas.setTolerance(1f);
    pickCanvas.setShapeLocation(0, 0);
    Point3d pos = pickCanvas.getStartPosition();    
    return pos;
  }
    
  /**
   * Tolerance is one pixel; pickAllSorted orders hits by distance, and a null result becomes an
   * empty list, so callers never receive null.
   */
  public  ArrayList<PickResult> pickNodes(Point cPoint, Canvas3D canvas, int mode) {
    ArrayList<PickResult> nodes = new ArrayList<PickResult>();
    PickCanvas pickCanvas = new PickCanvas(canvas, rootBranch);
    pickCanvas.setMode(mode);
    pickCanvas.setTolerance(1f);
    pickCanvas.setShapeLocation(cPoint.x, cPoint.y);
    PickResult[] result = pickCanvas.pickAllSorted();
    if ((result!=null)&&(result.length>0))
    	nodes.addAll(Arrays.asList(result));
    return nodes;
  }
  
  public ArrayList<PickResult> pickNodes(Point cPoint, Canvas3D canvas) {
    return pickNodes(cPoint, canvas, PickTool.BOUNDS);
  }
  
  /**
   * Returns null whenever PickCanvas builds a shape of some other class than PickCylinder.
   */
  public PickCylinder getPickShape(Point p, Canvas3D canvas) {
    PickCanvas pickCanvas = new PickCanvas(canvas, rootBranch);
    pickCanvas.setMode(PickTool.BOUNDS);
    pickCanvas.setTolerance(1f);
    pickCanvas.setShapeLocation(p.x, p.y);
    PickShape shape = pickCanvas.getPickShape();
    if (shape instanceof PickCylinder) return (PickCylinder)shape;
    return null;
  }
  
  /**
   * Depth-first in child order; nodes that are neither leaves nor groups are dropped.
   */
  public static ArrayList<Leaf> getAllLeafNodes(Group group) {
    int numChildren = group.numChildren();
    ArrayList<Leaf> list = new ArrayList<Leaf>();
    for (int i=0; i<numChildren; i++) {
      Node node = group.getChild(i);
      if (node instanceof Leaf)
        list.add((Leaf)node);
      else if (node instanceof Group)
        list.addAll(getAllLeafNodes((Group) node));
    }
    return list;
  }
  
  /**
   * A group that itself matches the class is returned, and its own children are not searched.
   */
  public static <T> ArrayList<T> getAllChildren(Group group, Class<T> c) {
    int numChildren = group.numChildren();
    ArrayList<T> list = new ArrayList<T>();
    for (int i=0; i<numChildren; i++) {
      Node node = group.getChild(i);
      if (c.isInstance(node)) {
        list.add(c.cast(node));
      }
      else if (node instanceof Group) {
        list.addAll(getAllChildren((Group) node, c));
      }
    }
    return list;
  }
  
  public void stopRenderer() {
    ArrayList <Canvas3D> canvases = getCanvasList();
    for (int i=0; i<canvases.size(); i++)
      canvases.get(i).stopRenderer();
  }
  
  public void startRenderer() {
    ArrayList <Canvas3D> canvases = getCanvasList();
    for (int i=0; i<canvases.size(); i++)
      canvases.get(i).startRenderer();
  }
  
  public static void setFrameRate(View view, int rate) {
    // Integer milliseconds: rate 30 gives 33 ms, a rate above 1000 gives 0, and rate 0 throws
    // ArithmeticException.
    int spc = 1000/rate;  
    view.setMinimumFrameCycleTime(spc);
  }
  
  /**
   * A ViewPlatform whose user data is not a View contributes no canvases to setRender,
   * startRenderer or stopRenderer.
   */
  private ArrayList<View> getViews() {
    ArrayList <View> views = new ArrayList<View>();
    for (ViewPlatform vp : getAllChildren(getViewBranch(), ViewPlatform.class))
      if (vp.getUserData() instanceof View) views.add((View)vp.getUserData());
    return views;    
  }
  
  private ArrayList<Canvas3D> getCanvasList() {
    ArrayList <View> views = getViews();
    ArrayList <Canvas3D> canvases = new ArrayList<Canvas3D>();
    for (int i=0; i<views.size(); i ++) {
      View view = views.get(i);
      for (int j = 0; j<view.numCanvas3Ds(); j++)
        canvases.add(view.getCanvas3D(j));
    }
    return canvases;
  }

  public BranchGroup getViewBranch() {
    return viewBranch;
  }

  public TransformGroup getNodeBranch() {
    return nodeBranch;
  }

  
  
}
