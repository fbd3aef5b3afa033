/*
 * Java3D branch that shows one J3DShape: a BranchGroup holding an outer TransformGroup with a tiny
 * random z offset, an inner TransformGroup for the shape's own transform, and a Shape3D. The
 * appearance objects are made once in initialize and later only updated in place. resetGeometry
 * and resetAppearance copy the shape's current mesh and settings onto them; they run at
 * construction and whenever J3DShape calls them. Capabilities are set up front so these writes,
 * and detaching the branch, still work once it is live.
 */
package iras.j3d.shapes;

import iras.misc.IrasRandom;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Vector3d;

public class J3DShapeNode extends BranchGroup
   {
   private static final long serialVersionUID = 1L;

   private J3DShape          shape;
   private Shape3D           node;
   private Appearance        appearance;
   /**
    * t1Group carries the fixed random offset; tGroup carries the transform set through
    * setTransform.
    */
   private TransformGroup    t1Group, tGroup;
   private Material          material;
   private TransparencyAttributes transparencyAttributes;
   private PolygonAttributes polyAttributes;
   private LineAttributes    lineAttributes;
   private PointAttributes   pointAttributes;
   private ColoringAttributes colorAttributes;

   public J3DShapeNode(J3DShape shape)
      {
      appearance = new Appearance();
      t1Group = new TransformGroup();
      tGroup = new TransformGroup();

      this.shape = shape;
      initialize();
      };

   private void initialize()
      {
      Transform3D transform = new Transform3D();
      IrasRandom random = new IrasRandom();

      // A random z shift below 0.0001 per node keeps shapes with identical surfaces from sitting
      // at exactly the same depth.
      double f = random.nextDouble() * 0.0001;
      transform.setTranslation(new Vector3d(0, 0, f));
      t1Group.setTransform(transform);

      // create mesh
      node = new Shape3D();

      // Without this, resetGeometry could not swap the geometry once the node is live.
      node.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

      // prepare group
      setCapability(Group.ALLOW_CHILDREN_READ);
      // Child and detach capabilities let the branch be edited or removed while live.
      setCapability(Group.ALLOW_CHILDREN_WRITE);
      setCapability(Group.ALLOW_CHILDREN_EXTEND);
      setCapability(BranchGroup.ALLOW_DETACH);

      tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

      // set colour and material
      material = new Material();
      // Each appearance part gets read and write capabilities so resetAppearance can change it in
      // place after the node goes live.
      material.setCapability(Material.ALLOW_COMPONENT_READ);
      material.setCapability(Material.ALLOW_COMPONENT_WRITE);
      material.setColorTarget(Material.AMBIENT);

      appearance.setMaterial(material);

      transparencyAttributes = new TransparencyAttributes();
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_MODE_WRITE);
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_MODE_READ);
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_BLEND_FUNCTION_READ);
      transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_BLEND_FUNCTION_WRITE);

      appearance.setTransparencyAttributes(transparencyAttributes);

      polyAttributes = new PolygonAttributes();
      polyAttributes.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
      polyAttributes.setCapability(PolygonAttributes.ALLOW_MODE_READ);
      polyAttributes.setCapability(PolygonAttributes.ALLOW_CULL_FACE_WRITE);
      polyAttributes.setCapability(PolygonAttributes.ALLOW_CULL_FACE_READ);

      appearance.setPolygonAttributes(polyAttributes);

      lineAttributes = new LineAttributes();
      lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_READ);
      lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
      lineAttributes.setCapability(LineAttributes.ALLOW_ANTIALIASING_READ);
      lineAttributes.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);

      appearance.setLineAttributes(lineAttributes);

      pointAttributes = new PointAttributes();
      pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
      pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_READ);

      appearance.setPointAttributes(pointAttributes);

      colorAttributes = new ColoringAttributes();
      colorAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
      colorAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);

      appearance.setColoringAttributes(colorAttributes);

      node.setAppearance(appearance);

      // apply and prepare Java3D stuff
      t1Group.addChild(tGroup);
      tGroup.addChild(node);
      addChild(t1Group);
      // When called from the J3DShape constructor the mesh is still null, so only the appearance
      // takes effect here.
      resetGeometry();
      resetAppearance();
      }

   public void dispose()
      {

      }

   /**
    * One colour drives ambient, diffuse and specular, and the coloring attributes too.
    */
   public void resetAppearance()
      {
      material.setAmbientColor(shape.getColor());
      material.setDiffuseColor(shape.getColor());
      material.setSpecularColor(shape.getColor());

      colorAttributes.setColor(shape.getColor());

      // Zero transparency turns it off; filled polygons blend by source alpha; lines and points
      // use NICEST. For example, 0.3 with POLYGON_LINE gives NICEST at 0.3.
      if (shape.getTransparency() == 0)
         {
         transparencyAttributes.setTransparencyMode(TransparencyAttributes.NONE);
         }
      else if (shape.getFillType() == PolygonAttributes.POLYGON_FILL)
         {
         transparencyAttributes.setTransparencyMode(TransparencyAttributes.BLENDED);
         transparencyAttributes.setSrcBlendFunction(TransparencyAttributes.BLEND_SRC_ALPHA);
         transparencyAttributes.setDstBlendFunction(TransparencyAttributes.BLEND_ONE_MINUS_SRC_ALPHA);
         }
      else
         {
         transparencyAttributes.setTransparencyMode(TransparencyAttributes.NICEST);
         }
      transparencyAttributes.setTransparency((float) shape.getTransparency());

      polyAttributes.setPolygonMode(shape.getFillType());
      // Back faces are always culled, so in fill mode faces wound away from the viewer stay
      // hidden.
      polyAttributes.setCullFace(PolygonAttributes.CULL_BACK);

      lineAttributes.setLineAntialiasingEnable(false);
      lineAttributes.setLineWidth(shape.getLineWidth());

      pointAttributes.setPointSize(shape.getPointSize());
      }

   public void resetGeometry()
      {
      // With no mesh the previous geometry is kept.
      if (shape.getGeometry() != null) node.setGeometry(shape.getGeometry().getGeometryArray());
      }

   public void setTransform(Transform3D transform)
      {
      tGroup.setTransform(transform);
      }

   /**
    * Returns a new copy, so changing it has no effect on the node.
    */
   public Transform3D getTransform()
      {
      Transform3D transform = new Transform3D();
      tGroup.getTransform(transform);
      return transform;
      }

   public Appearance getAppearance()
      {
      return appearance;
      }
   };
