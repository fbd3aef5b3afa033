/*
 * Builds the plane as a grid of xDivisions by yDivisions quads. reBuild starts at (-width/2,
 * -height/2) and writes the corners of each cell as (x, y), (x+dw, y), (x+dw, y+dh), (x, y+dh),
 * with z = 0. It then regroups those values into points and quads, imports them and fires the
 * changed event. The inherited divisions value is not read here. bothSides stays at its default of
 * true, so both windings are stored. Setters only store the value, and a later reBuild applies it.
 */
package vellelor.k3d.shapes.geometry;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

//A plane centered at the origin, divided into 5x5 divisions by default,
//in the X-Y plane and facing in the Z direction.
public class K3DPlaneGeometry extends K3DGeometry {

	private static final long serialVersionUID = 1L;

	// ///////////////
	// Variables //
	// ///////////////

	private double height = 1, width = 1;
	protected int xDivisions = 5, yDivisions = 5;

	// //////////////////
	// Constructors //
	// //////////////////

	public K3DPlaneGeometry(double w, double h) {
		super();
		// The fields must be set before initialize, because initialize builds the mesh straight
		// away from them.
		this.height = h;
		this.width = w;
		initialize();
	}

	public K3DPlaneGeometry() {
		super();
		initialize();
	}

	private void initialize() {
		reBuild();
	}

	// ///////////////
	// Methods //
	// ///////////////

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public final void reBuild() {

		double x0 = -width / 2;
		double y0 = -height / 2;

		// With width 1 and 5 divisions, dw is 0.2, so cell corners run from -0.5 to 0.5 in steps
		// of 0.2.
		double dw = width / xDivisions;
		double dh = height / yDivisions;

		// each division is a quad of 4 vertices with position (x, y, z)
		double[] vertices = new double[xDivisions * yDivisions * 4 * 3];
		float[] normals = new float[xDivisions * yDivisions * 4 * 3];
		int index = 0;
		for (int i = 0; i < xDivisions; i++) {
			double x = x0 + i * dw;
			for (int j = 0; j < yDivisions; j++) {
				double y = y0 + j * dh;

				normals[index] = 0.0f;
				vertices[index++] = x;
				normals[index] = 0.0f;
				vertices[index++] = y;
				normals[index] = 1.0f;
				vertices[index++] = 0;

				normals[index] = 0.0f;
				vertices[index++] = x + dw;
				normals[index] = 0.0f;
				vertices[index++] = y;
				normals[index] = 1.0f;
				vertices[index++] = 0;

				normals[index] = 0.0f;
				vertices[index++] = x + dw;
				normals[index] = 0.0f;
				vertices[index++] = y + dh;
				normals[index] = 1.0f;
				vertices[index++] = 0;

				normals[index] = 0.0f;
				vertices[index++] = x;
				normals[index] = 0.0f;
				vertices[index++] = y + dh;
				normals[index] = 1.0f;
				vertices[index++] = 0;
			}
		}

		KoList<KoPoint3D> coordinates = new KoList<KoPoint3D>();

		// Every three doubles become one point, and quadArrayToFaces then groups every four points
		// into one cell, giving 25 quads by default.
		for (int i = 0; i < vertices.length; i += 3) {
			KoPoint3D point = new KoPoint3D(vertices[i], vertices[i + 1],
					vertices[i + 2]);
			coordinates.add(point);
		}

		KoList<K3DFace> faceList = quadArrayToFaces(coordinates);

		// With bothSides on, the 25 quads become 100 triangles: 50 front triangles, each stored
		// with its reversed copy.
		importFaces(faceList);
		fireChangedEvent();
	}

	// ///////////////////
	// Getters/Setters //
	// ///////////////////

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public int getXDivisions() {
		return xDivisions;
	}

	public void setXDivisions(int xDivisions) {
		this.xDivisions = xDivisions;
	}

	public int getYDivisions() {
		return yDivisions;
	}

	public void setYDivisions(int yDivisions) {
		this.yDivisions = yDivisions;
	}
}
