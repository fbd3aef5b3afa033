/*
 * Builds a jME scene node that draws three colored axes, used as a gizmo. Each axis has a parent
 * node holding a translation node, with a cylinder and an optional cone tip, and an optional
 * rotation node with a ring. When rings are on, a translucent white sphere fills their inside. The
 * shapes are created in the constructor. Attaching, sizing, rotating and coloring them is handed
 * to the universe's queue rather than done inline. The setters and getters let callers recolor an
 * axis or move its parent node.
 */
package vellelor.m3d.shapes;

import com.jme3.asset.AssetManager;
import com.jme3.material.Material;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.scene.Node;

import javafx.scene.paint.Color;

import vellelor.m3d.M3DFactory;

public class AxisNode extends Node {

	private static final long serialVersionUID = 1L;
	/**
	 * Only attached when circles is true. Its maximum radius follows the x ring's inner edge.
	 */
	private M3DSphere sphere;
	
	/**
	 * Per-axis parents. Moving or rotating one of these carries both its translation and its
	 * rotation children.
	 */
	protected Node xAxisNode = new Node();
	protected Node yAxisNode = new Node();
	protected Node zAxisNode = new Node();
	
	/**
	 * These hold the shaft cylinder and, if arrows is true, the cone tip.
	 */
	protected Node xAxisTranslationNode = new Node();
	protected Node yAxisTranslationNode = new Node();
	protected Node zAxisTranslationNode = new Node();
	
	/**
	 * These hold the ring. They are only hooked under the axis node when circles is true.
	 */
	protected Node xAxisRotationNode = new Node();
	protected Node yAxisRotationNode = new Node();
	protected Node zAxisRotationNode = new Node();
	
	protected M3DCylinder xAxisCylinder;
	protected M3DCylinder yAxisCylinder;
	protected M3DCylinder zAxisCylinder;
	
	protected M3DCone xCone;
	protected M3DCone yCone;
	protected M3DCone zCone;
	
	protected M3DCircle xCircle;
	protected M3DCircle yCircle;
	protected M3DCircle zCircle;
	
	/**
	 * All pieces are created even if arrows or circles is false, so the color setters and
	 * initializers can always reach them.
	 */
	public AxisNode(float length, float width, boolean arrows, boolean circles, Color xColor, Color yColor, Color zColor) {
		super("Axis");
		xAxisCylinder = new M3DCylinder();
		yAxisCylinder = new M3DCylinder();
		zAxisCylinder = new M3DCylinder();
		xCone = new M3DCone();
		yCone = new M3DCone();
		zCone = new M3DCone();
		xCircle = new M3DCircle(0.5);
		yCircle = new M3DCircle(0.5);
		zCircle = new M3DCircle(0.5);
		sphere = new M3DSphere();
		initialize(length, width, arrows, circles, xColor, yColor, zColor);
	}

	private void initialize(float length, float width, boolean arrows, boolean circles, Color xColor, Color yColor, Color zColor) {
		// The whole scene setup runs as one queued task, so the children may not yet be attached
		// when the constructor returns.
		M3DFactory.getUniverse().enqueue(() -> {
			// Inner & Outer radius of rotation axis
			if (circles) {
				// For example, length 10 and width 0.2 give a ring radius of 5 and a tube
				// thickness of 0.2.
				double r = 0.5 * length;
				double thickness = 1 * width;
				// The binding is made before the ring sizes are set, so the sphere follows them.
				// With the numbers above, its maximum radius is 5 - 0.2 = 4.8, which is the ring's
				// inner edge.
				sphere.maxRadiusProperty.bind(xCircle.radiusProperty.subtract(xCircle.widthProperty));
				sphere.colorProperty.set(Color.WHITE);
				sphere.segmentsProperty.set(40);
				sphere.solidProperty.set(true);
				sphere.transparencyProperty.set(0.2);
				
				attachChild(sphere.getGeometry());
				xCircle.radiusProperty.set(r);
				xCircle.widthProperty.set(thickness);
				yCircle.radiusProperty.set(r);
				yCircle.widthProperty.set(thickness);
				zCircle.radiusProperty.set(r);
				zCircle.widthProperty.set(thickness);
			}
			// TRANSLATION nodes with cylinder and cone
			xAxisNode.attachChild(xAxisTranslationNode);
			attachChild(xAxisNode);
			xAxisTranslationNode.attachChild(xAxisCylinder.getGeometry());
			if (arrows) {
				xAxisTranslationNode.attachChild(xCone.getGeometry());
			}
			
			if (circles) {
				// ROTATION node with torus
				xAxisRotationNode.attachChild(xCircle.getGeometry());
				
				// Attach rotation parent to axis parent
				xAxisNode.attachChild(xAxisRotationNode);
			}
			
			yAxisNode.attachChild(yAxisTranslationNode);
			attachChild(yAxisNode);
			yAxisTranslationNode.attachChild(yAxisCylinder.getGeometry());			
			if (arrows) {
				yAxisTranslationNode.attachChild(yCone.getGeometry());
			}
			if (circles) {
				yAxisRotationNode.attachChild(yCircle.getGeometry());
				yAxisNode.attachChild(yAxisRotationNode);
			}
			zAxisNode.attachChild(zAxisTranslationNode);
			attachChild(zAxisNode);
			zAxisTranslationNode.attachChild(zAxisCylinder.getGeometry());
			if (arrows) {
				zAxisTranslationNode.attachChild(zCone.getGeometry());
			}
			if (circles) {
				zAxisRotationNode.attachChild(zCircle.getGeometry());
				zAxisNode.attachChild(zAxisRotationNode);
			}
			
			// The z pieces keep the identity rotation, so the meshes lie along local Z. Rotating
			// 90 degrees about Y turns Z onto +X. One quaternion is reused for all three axes
			// because setLocalRotation copies its value.
			Quaternion q = new Quaternion();
			q.fromAngles(0, FastMath.HALF_PI, 0);
			initialize(xAxisCylinder, length, width);
			xAxisCylinder.getGeometry().setLocalRotation(q);
			// A centered cylinder of the given length spans 0 to length along the axis, so its
			// middle sits at length/2. The cone is then placed at the tip.
			xAxisCylinder.getGeometry().setLocalTranslation(length/2f, 0, 0);
			initialize(xCone, length, width);
			xCone.getGeometry().setLocalRotation(q);
			xCone.getGeometry().setLocalTranslation(length, 0, 0);
			initialize(xCircle, length, width);
			xCircle.getGeometry().setLocalRotation(q);
			
			// A rotation of minus 90 degrees about X turns local Z onto +Y.
			q.fromAngles(-FastMath.HALF_PI, 0, 0);
			initialize(yAxisCylinder, length, width);
			yAxisCylinder.getGeometry().setLocalRotation(q);
			yAxisCylinder.getGeometry().setLocalTranslation(0, length/2f, 0);
			initialize(yCone, length, width);
			yCone.getGeometry().setLocalTranslation(0, length, 0);
			yCone.getGeometry().setLocalRotation(q);
			initialize(yCircle, length, width);
			yCircle.getGeometry().setLocalRotation(q);
			
			// Resetting to zero rotation leaves the z pieces along their native Z direction.
			q.fromAngles(0, 0, 0);
			initialize(zAxisCylinder, length, width);
			zAxisCylinder.getGeometry().setLocalRotation(q);
			zAxisCylinder.getGeometry().setLocalTranslation(0, 0, length/2f);
			initialize(zCone, length, width);
			zCone.getGeometry().setLocalTranslation(0, 0, length);
			zCone.getGeometry().setLocalRotation(q);
			initialize(zCircle, length, width);
			zCircle.getGeometry().setLocalRotation(q);
			
			// This runs last, after every piece has its material from the initialize calls above.
			setXColor(xColor);
			setYColor(yColor);
			setZColor(zColor);
		});
		
		
	}
	
	private void initialize(M3DCylinder c, float length, float width) {
		c.lengthProperty.set(length);
		c.minOuterRadiusProperty.set(width);
		c.maxOuterRadiusProperty.set(width);
		c.solidProperty.set(true);
		c.setMaterial(createMaterial());
	}
	
	/**
	 * The cone's size depends only on width: its radius falls from 5 × width to 0 over a length of
	 * 5 × width. With width 0.2, that is a tip 1 unit long with a base radius of 1.
	 */
	private void initialize(M3DCone c, float length, float width) {
		c.lengthProperty.set(5.0 * width);
		c.offsetProperty.set(false);
		c.maxOuterRadiusProperty.set(0.0);
		c.minOuterRadiusProperty.set(5.0 * width);
		c.solidProperty.set(true);
		c.setMaterial(createMaterial());
	}
	
	private void initialize(M3DCircle c, float length, float width) {
		c.solidProperty.set(true);
		c.setMaterial(createMaterial());
	}

	/**
	 * Each call builds a new material from jME's Unshaded definition, so lighting does not change
	 * the axis colors.
	 */
	private Material createMaterial() {
		AssetManager assetManager = M3DFactory.getUniverse().getApp().getAssetManager();
		Material mat = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		return mat;
	}
	
	/**
	 * This sets the color on the cylinder, cone and ring alike, whether or not the cone and ring
	 * were attached.
	 */
	public void setXColor(Color c) {
		xAxisCylinder.colorProperty.set(c);
		xCone.colorProperty.set(c);
		xCircle.colorProperty.set(c);
	}
	
	public void setYColor(Color c) {
		yAxisCylinder.colorProperty.set(c);
		yCone.colorProperty.set(c);
		yCircle.colorProperty.set(c);
	}
	
	public void setZColor(Color c) {
		zAxisCylinder.colorProperty.set(c);
		zCone.colorProperty.set(c);
		zCircle.colorProperty.set(c);
	}

	public void dispose() {
		
	}
	
	/**
	 * This returns the parent of both the x translation node and the x rotation node.
	 */
	public Node getXAxisNode() {
		return xAxisNode;
	}
	
	public Node getYAxisNode() {
		return yAxisNode;
	}
	
	public Node getZAxisNode() {
		return zAxisNode;
	}
}
