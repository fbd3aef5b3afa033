/*
 * Builds the mesh of a hollow cone segment whose inner and outer radii each change linearly along
 * z, from their min values at the bottom to their max values at the top, over an angle range
 * phiMin..phiMax. Each geometric property has a listener, so any change reruns updateGeometry.
 * That method collects quads for the outer wall, the inner wall, the top ring and the bottom ring,
 * plus the two flat ends when the angle range is not a full turn. It turns the quads into faces
 * with quadArrayToFaces, writes positions with generatePositions and fires the geometry-updated
 * event. The mesh and listeners come from initializeTransient, which the constructor and
 * readResolve both call.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.Mesh;

import javafx.scene.layout.Pane;

import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.shapes.panels.ConePanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoList;

public class M3DCone extends M3DShape {

	private static final long serialVersionUID = 1L;

	@Override
	public String getType() {
		return "Cone";
	}

	protected KoDoubleProperty minOuterRadiusProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty minInnerRadiusProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty maxOuterRadiusProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty maxInnerRadiusProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty phiMinProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty phiMaxProperty = new KoDoubleProperty(360);
	protected KoDoubleProperty lengthProperty = new KoDoubleProperty(10);

	/**
	 * Number of slices along z for the walls and ends; each slice gets its own band of quads, with
	 * radii interpolated at its lower and upper z.
	 */
	protected KoIntegerProperty zSlicesProperty = new KoIntegerProperty(2);

	/**
	 * When true, everything is shifted up by half the length so the shape spans z = 0..length
	 * instead of being centred on z = 0.
	 */
	protected KoBooleanProperty offsetProperty = new KoBooleanProperty(true);

	public M3DCone() {
		initialize();
		initializeTransient();
	}

	private void initialize() {
	}

	private void initializeTransient() {
		initializeGeometry(new Mesh());

		minInnerRadiusProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		minOuterRadiusProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		maxInnerRadiusProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		maxOuterRadiusProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		phiMinProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		phiMaxProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		lengthProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
		offsetProperty.addListener((observable, oldValue, newValue) -> updateGeometry());

		zSlicesProperty.addListener((observable, oldValue, newValue) -> updateGeometry());
	}

	@Override
	protected Object readResolve() {
		super.readResolve();
		initializeTransient();
		return this;
	}

	@Override
	public void updateGeometry() {

		double phimin = phiMinProperty.get();
		double phimax = phiMaxProperty.get();
		double rInner0 = minInnerRadiusProperty.get();
		double rInner1 = maxInnerRadiusProperty.get();
		double rOuter0 = minOuterRadiusProperty.get();
		double rOuter1 = maxOuterRadiusProperty.get();
		double length = lengthProperty.get();

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);

		KoList<KoPoint3D> points = new KoList<>();

		points.addAll(generateSides(rOuter0, rOuter1, phimin0, phimax0, length));
		// The inner wall is swept from phimax0 back to phimin0, so its quads are wound opposite to
		// those of the outer wall.
		points.addAll(generateSides(rInner0, rInner1, phimax0, phimin0, length));
		// Top ring from the inner top radius to the outer top radius, at z = length with the
		// offset or length/2 without it.
		points.addAll(generateTop(rInner1, rOuter1, phimin0, phimax0, length));
		// Passing -length puts the bottom ring at z = 0 with the offset or -length/2 without it,
		// and swapping the radii (outer as rmin, inner as rmax) reverses its winding against the
		// top.
		points.addAll(generateTop(rOuter0, rInner0, phimin0, phimax0, -length));

		// End walls are added only when the angle range is narrower than 0..360, because a full
		// turn closes on itself.
		if (phimin > 0 || phimax < 360) {
			points.addAll(generateEnds(rInner0, rInner1, rOuter0, rOuter1, phimin0, phimax0, length));

		}

		KoList<K3DFace> faceList = quadArrayToFaces(points);

		// create the mesh

		generatePositions(faceList);

		getGeometryUpdatedEvent().fireEvent(this);
	}

	/**
	 * Emits one quad per angular segment, all at one z: (rmin, phi_k), (rmax, phi_k), (rmax,
	 * phi_k+1), (rmin, phi_k+1).
	 */
	private KoList<KoPoint3D> generateTop(double rmin, double rmax, double phimin0, double phimax0, double length) {
		KoList<KoPoint3D> points = new KoList<>();
		int count = 4 * segmentsProperty.get();

		double phi = phimin0;

		double zOffset = 0;
		if (offsetProperty.get()) {
			zOffset = lengthProperty.get() / 2;
		}

		// i takes segments + 1 values (-2, 2, 6, ...). With 2 segments, i = -2 opens the first
		// quad, i = 2 closes it and opens the second, and i = 6 only closes the second, giving 8
		// points.
		for (int i = -2; i < count; i += 4) {
			KoPoint3D pminp = new KoPoint3D(rmin * Math.cos(phi), rmin * Math.sin(phi), length / 2 + zOffset);

			KoPoint3D pmaxp = new KoPoint3D(rmax * Math.cos(phi), rmax * Math.sin(phi), length / 2 + zOffset);

			// this will generate a top or bottom
			if (i > 0) {
				points.add(pmaxp);
				points.add(pminp);
			}
			if (i < count - 4) {
				points.add(pminp);
				points.add(pmaxp);
			}

			// Angular step; for example, 4 segments over 0..360 degrees gives a step of 90
			// degrees.
			phi += (phimax0 - phimin0) / segmentsProperty.get();
		}
		return points;
	}

	/**
	 * Wall running from radius r0 at z = -length/2 to r1 at z = length/2, swept from phi0 to phi1,
	 * giving 4 * segments points per z slice.
	 */
	private KoList<KoPoint3D> generateSides(double r0, double r1, double phi0, double phi1, double length) {
		KoList<KoPoint3D> points = new KoList<>();
		int count = 4 * segmentsProperty.get();
		double phi = 0;
		double zOffset = 0;
		if (offsetProperty.get()) {
			zOffset = length / 2;
		}

		// slices in z (length)
		double l0 = -length / 2;
		double l1 = length / 2;
		int zSlices = zSlicesProperty.get();
		double dl = length / zSlices;
		for (int il = 0; il < zSlices; il++) {
			phi = phi0;
			double l = l0 + il * dl;
			// Linear interpolation at the slice's lower and upper z; with r0 = 0, r1 = 10, length
			// 10 and 2 slices, dl = 5, so the first slice spans radii 0..5 and the second 5..10.
			double rMin = r0 + (r1 - r0) * ((l - l0) / (l1 - l0));
			double rMax = r0 + (r1 - r0) * ((l + dl - l0) / (l1 - l0));

			for (int i = -2; i < count; i += 4) {
				KoPoint3D pmaxp = new KoPoint3D(rMax * Math.cos(phi), rMax * Math.sin(phi), l + dl + zOffset);
				KoPoint3D pmaxm = new KoPoint3D(rMin * Math.cos(phi), rMin * Math.sin(phi), l + zOffset);

				if (i > 0) {
					points.add(pmaxm);
					points.add(pmaxp);
				}
				if (i < count - 4) {
					points.add(pmaxp);
					points.add(pmaxm);
				}

				phi += (phi1 - phi0) / segmentsProperty.get();
			}
		}
		return points;
	}

	/**
	 * For each z slice, adds one quad at phimin0 and one at phimax0, each running from the inner
	 * to the outer radius between the slice's lower and upper z.
	 */
	private KoList<KoPoint3D> generateEnds(double rInner0, double rInner1, double rOuter0, double rOuter1,
			double phimin0, double phimax0, double length) {
		KoList<KoPoint3D> points = new KoList<>();
		double zOffset = 0;
		if (offsetProperty.get()) {
			zOffset = length / 2;
		}
		double l0 = -length / 2;
		double l1 = length / 2;
		int zSlices = zSlicesProperty.get();
		double dl = length / zSlices;

		for (int il = 0; il < zSlices; il++) {
			// end at phi0
			double l = l0 + il * dl;
			double in0 = rInner0 + (rInner1 - rInner0) * ((l - l0) / (l1 - l0));
			double in1 = rInner0 + (rInner1 - rInner0) * ((l + dl - l0) / (l1 - l0));
			double out0 = rOuter0 + (rOuter1 - rOuter0) * ((l - l0) / (l1 - l0));
			double out1 = rOuter0 + (rOuter1 - rOuter0) * ((l + dl - l0) / (l1 - l0));

			KoPoint3D p0 = new KoPoint3D(in0 * Math.cos(phimin0), in0 * Math.sin(phimin0), l + zOffset);
			KoPoint3D p1 = new KoPoint3D(out0 * Math.cos(phimin0), out0 * Math.sin(phimin0), l + zOffset);
			KoPoint3D p2 = new KoPoint3D(out1 * Math.cos(phimin0), out1 * Math.sin(phimin0), l + dl + zOffset);
			KoPoint3D p3 = new KoPoint3D(in1 * Math.cos(phimin0), in1 * Math.sin(phimin0), l + dl + zOffset);
			points.addAll(p0, p1, p2, p3);

			// end at phi1
			p0 = new KoPoint3D(in0 * Math.cos(phimax0), in0 * Math.sin(phimax0), l + zOffset);
			p1 = new KoPoint3D(out0 * Math.cos(phimax0), out0 * Math.sin(phimax0), l + zOffset);
			p2 = new KoPoint3D(out1 * Math.cos(phimax0), out1 * Math.sin(phimax0), l + dl + zOffset);
			p3 = new KoPoint3D(in1 * Math.cos(phimax0), in1 * Math.sin(phimax0), l + dl + zOffset);

			// Reversed point order so the phimax end is wound opposite to the phimin end.
			points.addAll(p3, p2, p1, p0);
		}
		return points;
	}

	@Override
	protected Pane createPanel() {
		return new ConePanel(this);
	}

	public KoDoubleProperty phiMinProperty() {
		return phiMinProperty;
	}

	public KoDoubleProperty phiMaxProperty() {
		return phiMaxProperty;
	}

	public KoDoubleProperty minOuterRadiusProperty() {
		return minOuterRadiusProperty;
	}

	public KoDoubleProperty minInnerRadiusProperty() {
		return minInnerRadiusProperty;
	}

	public KoDoubleProperty maxOuterRadiusProperty() {
		return maxOuterRadiusProperty;
	}

	public KoDoubleProperty maxInnerRadiusProperty() {
		return maxInnerRadiusProperty;
	}

	public KoDoubleProperty lengthProperty() {
		return lengthProperty;
	}

	public KoIntegerProperty zSlicesProperty() {
		return zSlicesProperty;
	}

}
