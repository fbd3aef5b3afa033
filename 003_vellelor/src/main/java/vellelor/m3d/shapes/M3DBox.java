/*
 * Builds a box mesh centered on the origin from the width (x), height (y) and depth (z)
 * properties. Each face is split into a grid of segments × segments quads. updateGeometry turns
 * the quad corners into faces, then into mesh positions, and fires the geometry-updated event.
 * Changes to the three sizes rerun it through listeners that are set up in the constructor and
 * again after deserialization.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.Mesh;

import javafx.scene.layout.Pane;

import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.shapes.panels.BoxPanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class M3DBox extends M3DShape {

	private static final long serialVersionUID = 1L;
	protected KoDoubleProperty widthProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty heightProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty depthProperty = new KoDoubleProperty(10);
	
	public M3DBox() {
		initialize();
	}
		
	@Override
	public String getType() {
		return "Box";
	}

	private void initialize() {
		initializeTransient();
		// The segment count is set after the size listeners exist, and only on construction.
		// Deserialized boxes keep the count they were saved with.
		segmentsProperty.set(2);
	}
	
	/**
	 * Holds the setup that must be redone after deserialization: a fresh mesh and the three size
	 * listeners.
	 */
	private void initializeTransient() {
		this.initializeGeometry(new Mesh());
		widthProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		heightProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		depthProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
	}
	
	@Override
	protected Object readResolve() {
		super.readResolve();
		initializeTransient();
		return this;
	}
	
	@Override
	public void updateGeometry() {
		// Box size
		double width = widthProperty.get(); // in x
		double height = heightProperty.get(); // in y
		double depth = depthProperty.get(); // in z
		
		// Segments per side
		double samples = segmentsProperty.get();
		
		// Distance between points
		double dx = width/samples;
		double dy = height/samples;
		double dz = depth/samples;
		
		KoList<KoPoint3D> coordinates = new KoList<>();
		
		// FRONT & BACK
		for (double ix = 0; ix < samples; ix++) {
			// Each pass adds two quads at once, one on each of a pair of opposite faces. That is
			// four corners per quad.
			double x = -width/2 + ix * dx;
			for (double iy = 0; iy < samples; iy++) {
				double y = -height/2 + iy * dy;
				
				// On opposite faces the corners are listed in mirrored order, so the two quads of
				// a pair wind in opposite directions, matching the opposite ways the faces point.
				coordinates.add(new KoPoint3D(x, y + dy, -depth/2));
				coordinates.add(new KoPoint3D(x + dx, y + dy, -depth/2));
				coordinates.add(new KoPoint3D(x + dx, y, -depth/2));
				coordinates.add(new KoPoint3D(x, y, -depth/2));
				
				coordinates.add(new KoPoint3D(x, y, depth/2));
				coordinates.add(new KoPoint3D(x + dx, y, depth/2));
				coordinates.add(new KoPoint3D(x + dx, y + dy, depth/2));
				coordinates.add(new KoPoint3D(x, y + dy, depth/2));
			}
		}
		
		// LEFT & RIGHT
		for (double iz = 0; iz < samples; iz++) {
			double z = -depth/2 + iz * dz;
			for (double iy = 0; iy < samples; iy++) {
				double y = -height/2 + iy * dy;
				
				coordinates.add(new KoPoint3D(-width/2, y, z));
				coordinates.add(new KoPoint3D(-width/2, y, z + dz));
				coordinates.add(new KoPoint3D(-width/2, y + dy, z + dz));
				coordinates.add(new KoPoint3D(-width/2, y + dy, z));
				
				coordinates.add(new KoPoint3D(width/2, y + dy, z));
				coordinates.add(new KoPoint3D(width/2, y + dy, z + dz));
				coordinates.add(new KoPoint3D(width/2, y, z + dz));
				coordinates.add(new KoPoint3D(width/2, y, z));
			}
		}
		
		// BOTTOM & TOP
		for (double iz = 0; iz < samples; iz++) {
			double z = -depth/2 + iz * dz;
			for (double ix = 0; ix < samples; ix++) {
				double x = -width/2 + ix * dx;
				
				coordinates.add(new KoPoint3D(x + dx, -height/2, z));
				coordinates.add(new KoPoint3D(x + dx, -height/2, z + dz));
				coordinates.add(new KoPoint3D(x, -height/2, z + dz));
				coordinates.add(new KoPoint3D(x, -height/2, z));
				
				coordinates.add(new KoPoint3D(x, height/2, z));
				coordinates.add(new KoPoint3D(x, height/2, z + dz));
				coordinates.add(new KoPoint3D(x + dx, height/2, z + dz));
				coordinates.add(new KoPoint3D(x + dx, height/2, z));
			}
		}
		
		// Every four points in order make one quad, so the point order above sets each face's
		// corners and winding.
		KoList<K3DFace> faceList = quadArrayToFaces(coordinates);
		
		generatePositions(faceList);
		
		// The event is fired only after the new positions have been generated.
		getGeometryUpdatedEvent().fireEvent(this);
	}

	@Override
	protected Pane createPanel() {	
		return new BoxPanel(this);
	}
	
	public KoDoubleProperty widthProperty() {
		return widthProperty;
	}
	
	public KoDoubleProperty heightProperty() {
		return heightProperty;
	}
	
	public KoDoubleProperty depthProperty() {
		return depthProperty;
	}
}
