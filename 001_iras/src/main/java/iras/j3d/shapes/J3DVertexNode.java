/*
 * Draws a shape's vertices as colored points in a Java 3D scene graph: this branch holds a Switch,
 * then a TransformGroup, then a Shape3D whose polygons render only as points. resetGeometry copies
 * the shape's geometry, paints every vertex blue and the selected indices green, and puts the
 * result into the Shape3D. resetAppearance reads the shape's point size and either shows or hides
 * the whole subtree. Both must be called again after the shape or the selection changes, because
 * setSelected only replaces the set.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

import vellelor.util.KoSet;

public class J3DVertexNode extends BranchGroup {
	
	private static final Color selectedColor = Color.GREEN;
	private static final Color unselectedColor = Color.BLUE;
	
	private J3DShape shape;
	private Shape3D node;
	private TransformGroup tGroup = new TransformGroup();
	private Switch dGroup = new Switch();
	private Appearance appearance = new Appearance();
	private PolygonAttributes polygonAttributes = new PolygonAttributes();
	private PointAttributes pointAttributes = new PointAttributes();
	private KoSet<Integer> selected = new KoSet<Integer>();
	
	public J3DVertexNode(J3DShape shape) {
		this.shape = shape;
		initialize();
	}
	
	/**
	 * Capabilities are granted before the node is attached to a live scene, because Java 3D only
	 * allows later geometry, switch, transform, point-size and polygon-mode writes that were
	 * enabled beforehand.
	 */
	private void initialize() {
		
		//create the node
		node = new Shape3D();
		node.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		
		//set the permissions
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		dGroup.setCapability(Switch.ALLOW_SWITCH_READ);
		dGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);
		tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		
		//build the appearance
		pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
		polygonAttributes.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
		polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
		// With culling off and point mode on, every vertex of every face shows as a dot, whichever
		// way the face points.
		polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_POINT);
		appearance.setPolygonAttributes(polygonAttributes);
		appearance.setPointAttributes(pointAttributes);
		node.setAppearance(appearance);
		
		//build the graph
		tGroup.addChild(node);
		dGroup.addChild(tGroup);
		addChild(dGroup);
		
		//initialize
		resetGeometry();
		resetAppearance();

	}
	
	public void dispose() {
	
	}
	
	public void resetAppearance() {
		
		//check if we want to show the verticies
		int size = shape.getPointSize();
		// A size of zero or less hides the subtree by selecting no Switch child, rather than
		// drawing zero-sized points.
		if (size <= 0) {
			dGroup.setWhichChild(Switch.CHILD_NONE);
			return;
		}
		
		//set the point size
		dGroup.setWhichChild(Switch.CHILD_ALL);
		pointAttributes.setPointSize(shape.getPointSize());
		
	}
	
	public void resetGeometry() {
		
		//copy geomerty
		J3DGeometry geo = new J3DGeometry();
		geo.setUseIndividualColors(true);
		geo.copy(shape.getGeometry());
		
		//set the colors
		try {
			
			//set nonselected
			Color3f c = new Color3f(unselectedColor);
			for (int i = 0; i < geo.getNumVertices(); i++)
				geo.setColor(i, c);
			
			//set selected
			c = new Color3f(selectedColor);
			// Indices at or past the vertex count are skipped; for example, with 8 vertices a
			// selected index of 10 is ignored.
			for (int i = 0; i < getSelected().size(); i++) {
				int index = getSelected().get(i);
				if (index < geo.getNumVertices())
					geo.setColor(index, c);
			}
				
			//update the node
			geo.update();
			// This is the last step, so an exception caught below leaves the earlier geometry on
			// the node.
			node.setGeometry(geo.getGeometryArray());
			
		} catch (Exception e) {}
		
	}
	
	public void setTransform(Transform3D transform) {
		tGroup.setTransform(transform);
	}
	
	/**
	 * The transform is copied out of the TransformGroup, so editing the returned value does not
	 * move the node; use setTransform for that.
	 */
	public Transform3D getTransform() {
		Transform3D transform = new Transform3D();
		tGroup.getTransform(transform);
		return transform;
	}

	public KoSet<Integer> getSelected() {
		return selected;
	}

	public void setSelected(KoSet<Integer> s) {
		selected = s;
	}

}
