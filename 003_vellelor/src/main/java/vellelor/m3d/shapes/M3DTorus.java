/*
 * Builds a torus mesh, or an arc of one when the phi range is less than a full turn, from outer
 * radius, inner radius and phi limit properties; a listener on each property rebuilds the mesh
 * when it changes. updateGeometry places a granularity-by-granularity grid of points, with one
 * ring of tube cross-section per phi step. It emits the surface as consecutive four-point quads
 * whose indices wrap, so the tube always closes on itself, and on a full turn the ring does too.
 * For a partial arc, flat end caps are added at the first and last ring. readResolve repeats the
 * listener and mesh setup after deserialization.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.Mesh;

import javafx.scene.layout.Pane;

import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.shapes.panels.TorusPanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class M3DTorus extends M3DShape
{
	/**
	 * SUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both radii are measured from the torus axis, so the tube diameter is outer minus inner; phi
	 * limits are in degrees, and 0 to 360 means the full ring.
	 */
	protected KoDoubleProperty outerRadiusProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty innerRadiusProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty phiMinProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty phiMaxProperty = new KoDoubleProperty(360);

	public M3DTorus()
	{
		// Delegates with 30 segments, which become the granularity used in both directions of the
		// mesh grid.
		this(30);
	}

	public M3DTorus(int segments)
	{
		super(segments);
		initialize();
		initializeTransient();
	}

	@Override
	public String getType()
	{
		return "Torus";
	}

	private void initialize()
	{

	}

	private void initializeTransient()
	{
		initializeGeometry(new Mesh());
		innerRadiusProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		outerRadiusProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		phiMinProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		phiMaxProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});
	}

	@Override
	protected Object readResolve()
	{
		// Reregisters the listeners and a fresh mesh, since deserialization does not run this
		// class's constructors.
		super.readResolve();
		initializeTransient();
		return this;
	}

	@Override
	public void updateGeometry()
	{
		//	Notes:
		//	psi is the angle around the circumference of the tube
		//	And phi is the angle around the circumference of the
		//	Torus connecting the centers of all the tubes.
		//	So psi is the angular step in the loop that circles phi.
		//	All tessellations are the same granularity.
		//	Depending on phiMin and phiMax, this basic object
		//	might be only a partial torus.

		int granularity = segmentsProperty.get();
		double phimin = phiMinProperty.get();
		double phimax = phiMaxProperty.get();
		double rOuter = outerRadiusProperty.get();
		double rInner = innerRadiusProperty.get();

		// Shifting by 180 degrees maps the default 0 to 360 onto -180 to 180, so phi 0 puts the
		// first ring at (-rtor, 0, 0).
		phimin -= 180;
		phimax -= 180;

		double rmin = 0;
		// Example: outer 10 and inner 0 give a tube radius rmax of 5 centred at rtor 5, so the
		// tube just touches the axis; rmin is 0, so every pmin point lies on the tube's centre
		// circle.
		double rmax = (rOuter - rInner) / 2.0;
		double rtor = rInner + rmax;

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);
		int count1 = 4 * granularity;
		int count2;

		//	In this particular context, the full circle notation
		//	means that phiMin and phiMax form a gap-less arc.

		boolean fullCircle = ((phimin == -180) && (phimax == 180));

		// A full circle treats the last ring as adjacent to the first and gets granularity rows of
		// quads, while an open arc has no quads after its last ring; with granularity 30 that is
		// 3600 or 3480 points.
		if (fullCircle)
		{
			count2 = 4 * granularity * granularity;
		}
		else
		{
			count2 = 4 * granularity * (granularity - 1);
		}

		// The grid has no duplicated end samples: psi wraps through index j1, and phi wraps
		// through i1.
		KoPoint3D[][] pmin = new KoPoint3D[granularity][granularity];
		KoPoint3D[][] pmax = new KoPoint3D[granularity][granularity];

		KoPoint3D[] outCoordinates = new KoPoint3D[count2];		//	Outer surface
		KoPoint3D[] inCoordinates = new KoPoint3D[count2];		//	Inner surface, only used if rmin > 0
		KoPoint3D[] topCoordinates = new KoPoint3D[count1];		//	For start cap
		KoPoint3D[] bottomCoordinates = new KoPoint3D[count1];	//	For end cap

		double phi = phimin0;
		for (int i = 0; i < granularity; ++i)
		{
			double psi = 0.0;
			for (int j = 0; j < granularity; ++j)
			{
				pmin[i][j] = new KoPoint3D(((rtor + rmin * Math.cos(psi)) * Math.cos(phi)), ((rtor + rmin * Math.cos(psi)) * Math.sin(phi)), (rmin * Math.sin(psi)));
				pmax[i][j] = new KoPoint3D(((rtor + rmax * Math.cos(psi)) * Math.cos(phi)), ((rtor + rmax * Math.cos(psi)) * Math.sin(phi)), (rmax * Math.sin(psi)));

				// psi steps by a full turn divided by granularity, so the last sample stops one
				// step short of 2π and wrapping to j = 0 closes the tube.
				psi += (2 * Math.PI) / granularity;
			}

			// On a full circle the step is range/granularity, so the rings stop one step before
			// the start (12 degrees apart for 30); on an arc it is range/(granularity - 1), so the
			// last ring lands exactly on phiMax.
			phi += (phimax0 - phimin0) / (fullCircle ? granularity : granularity - 1);
		}

		int k = 0;

		for (int i = 0; i < granularity; ++i)
		{
			// The last ring contributes quads only on a full circle, where it wraps back to ring
			// 0.
			if (i != granularity - 1 || fullCircle)
			{
				int i1 = (i == granularity - 1) ? 0 : i + 1;
				for (int j = 0; j < granularity; ++j)
				{
					int j1 = (j == granularity - 1) ? 0 : j + 1;
					outCoordinates[k + 0] = pmax[i][j];
					outCoordinates[k + 1] = pmax[i1][j];
					outCoordinates[k + 2] = pmax[i1][j1];
					outCoordinates[k + 3] = pmax[i][j1];

					if (rmin > 0)
					{
						inCoordinates[k + 3] = pmin[i][j];
						inCoordinates[k + 2] = pmin[i1][j];
						inCoordinates[k + 1] = pmin[i1][j1];
						inCoordinates[k + 0] = pmin[i][j1];
					}

					k += 4;
				}
			}
		}

		// The caps join each end ring's centre points to its outer points, forming flat discs; the
		// second cap reverses vertex order so it faces the other way.
		if (phimin != -180 || phimax != 180)
		{
			k = 0;
			for (int j = 0; j < granularity; ++j)
			{
				int j1 = (j == granularity - 1) ? 0 : j + 1;
				topCoordinates[k + 0] = pmin[0][j];
				topCoordinates[k + 1] = pmax[0][j];
				topCoordinates[k + 2] = pmax[0][j1];
				topCoordinates[k + 3] = pmin[0][j1];

				bottomCoordinates[k + 3] = pmin[granularity - 1][j];
				bottomCoordinates[k + 2] = pmax[granularity - 1][j];
				bottomCoordinates[k + 1] = pmax[granularity - 1][j1];
				bottomCoordinates[k + 0] = pmin[granularity - 1][j1];

				k += 4;
			}
		}

		// The list holds the outer surface, then the inner surface if present, then both caps, as
		// consecutive four-point quads for quadArrayToFaces.
		KoList<KoPoint3D> points = new KoList<>();
		points.addAll(outCoordinates);

		if (rmin > 0)
		{
			points.addAll(inCoordinates);
		}

		if (phimin != -180 || phimax != 180)
		{
			points.addAll(topCoordinates);
			points.addAll(bottomCoordinates);
		}

		KoList<K3DFace> faceList = quadArrayToFaces(points);
		// generatePositions fills the mesh from the faces before the event notifies observers.
		generatePositions(faceList);
		getGeometryUpdatedEvent().fireEvent(this);
	}

	@Override
	protected Pane createPanel()
	{
		return new TorusPanel(this);
	}

	public KoDoubleProperty outerRadiusProperty()
	{
		return outerRadiusProperty;
	}

	public KoDoubleProperty innerRadiusProperty()
	{
		return innerRadiusProperty;
	}

	public KoDoubleProperty phiMinProperty()
	{
		return phiMinProperty;
	}

	public KoDoubleProperty phiMaxProperty()
	{
		return phiMaxProperty;
	}
}
