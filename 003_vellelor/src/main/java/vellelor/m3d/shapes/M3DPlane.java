/*
 * Builds a flat rectangle of width by height in the z = 0 plane, centred on the origin and split
 * into segments × segments cells of one quad each. A change to the height or width reruns
 * updateGeometry. That method lays out four corner points per cell, turns them into faces with
 * quadArrayToFaces, writes positions with generatePositions, sets bothSidesProperty and fires the
 * geometry-updated event. The mesh and listeners are made in initializeTransient, which the
 * constructor and readResolve both call.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.Mesh;

import javafx.scene.layout.Pane;

import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.shapes.panels.PlanePanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class M3DPlane extends M3DShape {

	private static final long serialVersionUID = 1L;

	public M3DPlane() {
		initialize();
		initializeTransient();
	}

	/**
	 * The listeners already exist after this(), so the geometry is rebuilt once when the height is
	 * set and again when the width is set.
	 */
	public M3DPlane(double height, double width) {
		this();
		this.heightProperty.set(height);
		this.widthProperty.set(width);
	}

	@Override
	public String getType() {
		return "Plane";
	}

	public KoDoubleProperty heightProperty = new KoDoubleProperty(10);
	/**
	 * The default width of 0 gives cells with no extent along x until a width is set.
	 */
	public KoDoubleProperty widthProperty = new KoDoubleProperty(0);

	private void initialize() {
	}

	private void initializeTransient() {
		initializeGeometry(new Mesh());

		heightProperty().addListener((observable, oldValue, newValue) -> updateGeometry());
		widthProperty().addListener((observable, oldValue, newValue) -> updateGeometry());

	}

	@Override
	protected Object readResolve() {
		super.readResolve();
		initializeTransient();
		return this;
	}

	@Override
	public void updateGeometry() {

		double width = widthProperty().get();
		double height = heightProperty().get();

		int segments = segmentsProperty.get();

		double x0 = -width / 2;
		double y0 = -height / 2;

		double dw = width / segments;
		double dh = height / segments;

		KoList<KoPoint3D> vertexList = new KoList<>();
		KoPoint3D vertices[] = new KoPoint3D[segments * segments * 4];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = new KoPoint3D();
		}

		// create a bigger array to store normal values
		float[] normals = new float[segments * segments * 4 * 3];

		KoPoint3D vertex;

		int index = 0;
		// Cells run along y within each x column. With width 4, height 2 and 2 segments, dw = 2
		// and dh = 1, and the first cell's corners are (-2,-1), (0,-1), (0,0), (-2,0),
		// counterclockwise seen from +z.
		for (int i = 0; i < segments; i++) {
			double x = x0 + i * dw;
			for (int j = 0; j < segments; j++) {
				double y = y0 + j * dh;
				// cell

				vertex = vertices[index];
				vertex.set(x, y, 0);
				index++;
				vertex = vertices[index];
				vertex.set(x + dw, y, 0);
				index++;
				vertex = vertices[index];
				vertex.set(x + dw, y + dh, 0);
				index++;
				vertex = vertices[index];
				vertex.set(x, y + dh, 0);
				index++;

			}
		}
		vertexList.addAll(vertices);
		KoList<K3DFace> faceList = quadArrayToFaces(vertexList);

		// create the mesh

		generatePositions(faceList);

		// Set on every rebuild, overriding any earlier value of bothSidesProperty.
		bothSidesProperty.set(true);

		getGeometryUpdatedEvent().fireEvent(this);

	}

	@Override
	protected Pane createPanel() {
		return new PlanePanel(this);
	}

	public KoDoubleProperty heightProperty() {
		return heightProperty;
	}

	public KoDoubleProperty widthProperty() {
		return widthProperty;
	}

}
