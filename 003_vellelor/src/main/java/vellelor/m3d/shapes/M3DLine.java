/*
 * Wraps a jME Line mesh between two points, with a line width. A change to the start, end or width
 * reruns updateGeometry, which moves the existing Line's endpoints, sets its width and fires the
 * geometry-updated event. The Line and its listeners are created in initializeTransient, which
 * runs from the constructor and again in readResolve.
 */
package vellelor.m3d.shapes;

import com.jme3.math.Vector3f;
import com.jme3.scene.shape.Line;

import vellelor.property.KoDoubleProperty;
import vellelor.property.KoObjectProperty;

public class M3DLine extends M3DShape {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults: start at the origin, end one unit along x, width 1.
	 */
	protected KoObjectProperty<Vector3f> startProperty = new KoObjectProperty<>(Vector3f.ZERO);
	protected KoObjectProperty<Vector3f> endProperty = new KoObjectProperty<>(Vector3f.UNIT_X);
	protected KoDoubleProperty widthProperty = new KoDoubleProperty(1);

	@Override
	public String getType() {
		return "Line";
	}

	public M3DLine() {
		initialize();
	}

	private void initialize() {
		initializeTransient();
	}

	private void initializeTransient() {
		initializeGeometry(new Line(startProperty.get(), endProperty.get()));

		startProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		endProperty.addListener((observable, oldValue, newValue) -> updateGeometry());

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
		// The cast expects mesh to be the Line created in initializeTransient.
		Line line = (Line) mesh;
		line.updatePoints(startProperty.get(), endProperty().get());
		line.setLineWidth((float)widthProperty.get());
		getGeometryUpdatedEvent().fireEvent(this);
	}

	public KoObjectProperty<Vector3f> startProperty() {
		return startProperty;
	}

	public KoObjectProperty<Vector3f> endProperty() {
		return endProperty;
	}

	public KoDoubleProperty getWidthProperty() {
		return widthProperty;
	}

}
