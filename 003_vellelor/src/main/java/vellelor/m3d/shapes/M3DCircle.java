/*
 * Wraps a jME Torus as a ring shape. radiusProperty is the distance from the center to the middle
 * of the tube, and widthProperty is the tube's radius. Whenever either property changes, the torus
 * is rebuilt, using the segment count for both its sample counts.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.shape.Torus;

import vellelor.property.KoDoubleProperty;

public class M3DCircle extends M3DShape {

	private static final long serialVersionUID = 1L;
	protected KoDoubleProperty radiusProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty widthProperty = new KoDoubleProperty(1);
	
	public M3DCircle(double radius) {
		// The radius is set before the listeners are attached, so this set does not itself call
		// updateGeometry.
		this.radiusProperty.set(radius);
		initialize();
	}
	
	@Override
	public String getType() {
		return "Circle";
	}
	
	private void initialize() {
		initializeTransient();
	}

	private void initializeTransient() {
		Torus torus = new Torus();
		this.initializeGeometry(torus);
		radiusProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		widthProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
	}
	
	@Override
	protected Object readResolve() {
		super.readResolve();
		initializeTransient();
		return this;
	}
	
	@Override
	public void updateGeometry() {
		// The cast depends on mesh being the Torus passed to initializeGeometry, which happens
		// both on construction and in readResolve.
		Torus torus = (Torus) this.mesh;
		float rOut = (float) radiusProperty.get();
		float rIn = (float) widthProperty.get();
		int segments = segmentsProperty.get();
		// jME's argument order is the sample counts, then the tube radius, then the ring radius.
		// For example, radius 5 and width 0.2 give a ring whose inner edge is at 4.8.
		torus.updateGeometry(segments, segments, rIn, rOut);
		getGeometryUpdatedEvent().fireEvent(this);
	}

	public KoDoubleProperty getRadiusProperty() {
		return radiusProperty;
	}
	
	public KoDoubleProperty getWidthProperty() {
		return widthProperty;
	}
}
