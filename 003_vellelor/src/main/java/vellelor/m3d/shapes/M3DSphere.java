/*
 * Builds a spherical shell or wedge mesh from six radius and angle properties, and a listener on
 * each property rebuilds the mesh when it changes. updateGeometry samples points on an outer and
 * an inner radius over the latitude range thetaMin to thetaMax and the longitude range phiMin to
 * phiMax. It lays those points out as consecutive four-point quads: the outer surface, then the
 * inner surface when the inner radius is positive, then edge strips that close off cut latitude or
 * longitude boundaries. Inherited helpers turn the quads into faces and positions, and a
 * geometry-updated event is then fired. After deserialization, readResolve runs the same listener
 * and mesh setup again.
 */
package vellelor.m3d.shapes;

import com.jme3.scene.Mesh;

import javafx.scene.layout.Pane;

import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.shapes.panels.SpherePanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class M3DSphere extends M3DShape
{
	/**
	 * SUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Radii are in model units and angles are in degrees; the defaults (radius 0 to 10, latitude
	 * -90 to 90, longitude 0 to 360) give a full closed sphere of radius 10.
	 */
	protected KoDoubleProperty maxRadiusProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty minRadiusProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty thetaMinProperty = new KoDoubleProperty(-90);
	protected KoDoubleProperty thetaMaxProperty = new KoDoubleProperty(90);
	protected KoDoubleProperty phiMinProperty = new KoDoubleProperty(0);
	protected KoDoubleProperty phiMaxProperty = new KoDoubleProperty(360);

	public M3DSphere()
	{
		super();
		initialize();
		initializeTransient();
	}

	public M3DSphere(double maxRadius)
	{
		// this() runs first, so the mesh and the listeners exist before the radius is set.
		this();
		this.maxRadiusProperty.set(maxRadius);
	}

	@Override
	public String getType()
	{
		return "Sphere";
	}

	private void initialize()
	{

	}

	private void initializeTransient()
	{
		// Each of the six properties gets its own listener, so changes are not batched and setting
		// several properties in a row can trigger one rebuild for each.
		initializeGeometry(new Mesh());
		minRadiusProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		maxRadiusProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		thetaMinProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});

		thetaMaxProperty.addListener((observable, oldValue, newValue) -> {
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
		// Listeners and the mesh must be set up again here because Java deserialization does not
		// run this class's constructors.
		super.readResolve();
		initializeTransient();
		return this;
	}

	private boolean verify()
	{
		if (maxRadiusProperty.get() < minRadiusProperty.get())
		{
			maxRadiusProperty.set(minRadiusProperty.get());
		}
		return true;
	}

	@Override
	public void updateGeometry()
	{
		int divisions = segmentsProperty.get();
		// open is fixed at false, so the edge strips below are added whenever their angle tests
		// pass.
		boolean open = false;

		float thetaMin = (float) thetaMinProperty.get();
		float thetaMax = (float) thetaMaxProperty.get();
		float phiMin = (float) phiMinProperty.get();
		float phiMax = (float) phiMaxProperty.get();
		float rMax = (float) maxRadiusProperty.get();
		float rMin = (float) minRadiusProperty.get();

		// count1 allows one four-point quad per division along an edge strip, and count2 one quad
		// per grid cell; with 10 divisions that is 40 and 400 points.
		int count1 = 4 * divisions;
		int count2 = 4 * divisions * divisions;

		double phimin0 = Math.toRadians(phiMin);
		double phimax0 = Math.toRadians(phiMax);
		double thetamin0 = Math.toRadians(thetaMin);
		double thetamax0 = Math.toRadians(thetaMax);

		// The grids are indexed [longitude step][latitude step] and have divisions + 1 samples per
		// side, so both ends of each range are included; when rMin is 0 every pmin point is the
		// origin.
		KoPoint3D[][] pmin = new KoPoint3D[divisions + 1][divisions + 1];
		KoPoint3D[][] pmax = new KoPoint3D[divisions + 1][divisions + 1];

		KoPoint3D[] outCoordinates = new KoPoint3D[count2];		//	Outer surface
		KoPoint3D[] inCoordinates = new KoPoint3D[count2];		//	Inner surface, only used if rMin > 0
		KoPoint3D[] topCoordinates = new KoPoint3D[count1];		//	For the top edge
		KoPoint3D[] bottomCoordinates = new KoPoint3D[count1];	//	For the bottom edge
		KoPoint3D[] leftCoordinates = new KoPoint3D[count1];	//	For the left edge
		KoPoint3D[] rightCoordinates = new KoPoint3D[count1];	//	For the right edge

		double phi = phimin0;		//	Longitude

		// Example: phi 0 to 360 with 4 divisions gives a dPhi of 90 degrees and longitudes 0, 90,
		// 180, 270 and 360, so on a full sphere the first and last columns coincide.
		double dPhi = (phimax0 - phimin0) / divisions;
		double dTheta = (thetamax0 - thetamin0) / divisions;

		//	Build the coordinate arrays

		for (int i = 0; i < divisions + 1; ++i)
		{
			double sinPhi = Math.sin(phi);
			double cosPhi = Math.cos(phi);

			double theta = thetamin0;

			for (int j = 0; j < divisions + 1; ++j)
			{
				double sinTheta = Math.sin(theta);
				double cosTheta = Math.cos(theta);

				// Theta is latitude measured from the equator, so theta 90 degrees gives (0, 0,
				// r), the +Z pole, and theta 0 with phi 0 gives (r, 0, 0).
				pmin[i][j] = new KoPoint3D(rMin * cosTheta * cosPhi, rMin * cosTheta * sinPhi, rMin * sinTheta);
				pmax[i][j] = new KoPoint3D(rMax * cosTheta * cosPhi, rMax * cosTheta * sinPhi, rMax * sinTheta);

				theta += dTheta;
			}

			phi += dPhi;
		}

		int k = 0;
		for (int i = 0; i < divisions; ++i)
		{
			for (int j = 0; j < divisions; ++j)
			{
				outCoordinates[k] = pmax[i][j];
				outCoordinates[k + 1] = pmax[i + 1][j];
				outCoordinates[k + 2] = pmax[i + 1][j + 1];
				outCoordinates[k + 3] = pmax[i][j + 1];

				// Inner quads store the same cell corners in reverse order, so they wind opposite
				// to the outer surface.
				inCoordinates[k + 3] = pmin[i][j];
				inCoordinates[k + 2] = pmin[i + 1][j];
				inCoordinates[k + 1] = pmin[i + 1][j + 1];
				inCoordinates[k] = pmin[i][j + 1];

				k += 4;
			}
		}

		k = 0;
		for (int i = 0; i < divisions; ++i)
		{
			// Row j = 0 lies at thetaMin and row j = divisions at thetaMax; each strip joins the
			// outer row to the inner row, so with rMin 0 it collapses into a fan toward the
			// centre.
			if (thetaMax <= 90f)
			{
				topCoordinates[k + 3] = pmax[i][0];
				topCoordinates[k + 2] = pmax[i + 1][0];
				topCoordinates[k + 1] = pmin[i + 1][0];
				topCoordinates[k] = pmin[i][0];
			}

			if (thetaMin >= -90f)
			{
				bottomCoordinates[k] = pmax[i][divisions];
				bottomCoordinates[k + 1] = pmax[i + 1][divisions];
				bottomCoordinates[k + 2] = pmin[i + 1][divisions];
				bottomCoordinates[k + 3] = pmin[i][divisions];
			}

			// Side strips at phiMin (column 0) and phiMax (column divisions) are built only when
			// the longitude range is less than a full turn.
			if (phiMin > 0f || phiMax < 360f)
			{
				leftCoordinates[k] = pmax[0][i];
				leftCoordinates[k + 1] = pmax[0][i + 1];
				leftCoordinates[k + 2] = pmin[0][i + 1];
				leftCoordinates[k + 3] = pmin[0][i];

				rightCoordinates[k + 3] = pmax[divisions][i];
				rightCoordinates[k + 2] = pmax[divisions][i + 1];
				rightCoordinates[k + 1] = pmin[divisions][i + 1];
				rightCoordinates[k] = pmin[divisions][i];
			}
			else
			{
				pmax[0][i] = pmax[divisions][i];
				pmax[0][i + 1] = pmax[divisions][i + 1];
				pmin[0][i + 1] = pmin[divisions][i + 1];
				pmin[0][i] = pmin[divisions][i];
			}

			k += 4;
		}

		// The list holds the outer surface, the inner surface, the latitude strips and then the
		// longitude strips, each as consecutive four-point quads.
		KoList<KoPoint3D> vertices = new KoList<>();
		vertices.addAll(outCoordinates);

		//	Inner surface

		if (rMin > 0)
		{
			vertices.addAll(flip(inCoordinates, 4));
		}

		//	Solid edge

		if ((thetaMax != 90.0f) || (thetaMin != -90.0f))
		{
			if (!open)
			{
				if (thetaMax <= 90.0f)
				{
					vertices.addAll(topCoordinates);
				}

				if (thetaMin >= -90.0f)
				{
					vertices.addAll(bottomCoordinates);
				}
			}
		}

		//	phiMin and phiMax are independent parameters
		//	So both caps could be on the same object.

		if (phiMin > 0f || phiMax < 360f)
		{
			if (!open)
			{
				vertices.addAll(leftCoordinates);
				vertices.addAll(rightCoordinates);
			}
		}

		// quadArrayToFaces and generatePositions are inherited and turn the quad list into mesh
		// data; the event then tells observers the geometry changed.
		KoList<K3DFace> faceList = quadArrayToFaces(vertices);
		generatePositions(faceList);
		getGeometryUpdatedEvent().fireEvent(this);
	}

	@Override
	protected Pane createPanel()
	{
		return new SpherePanel(this);
	}

	public KoDoubleProperty maxRadiusProperty()
	{
		return maxRadiusProperty;
	}

	public KoDoubleProperty minRadiusProperty()
	{
		return minRadiusProperty;
	}

	public KoDoubleProperty thetaMinProperty()
	{
		return thetaMinProperty;
	}

	public KoDoubleProperty thetaMaxProperty()
	{
		return thetaMaxProperty;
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
