/*
 * Describes a cone by minimum and maximum inner and outer radii, a length, an angle range phi in
 * degrees, an apex-centre flag and a slice count zSlices. Fields come from ConeParameters or from
 * the setters used by ConePanel. create() passes them, together with the inherited flip flag and
 * segment and division counts, to a cone factory that fills the geometry being built.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DConeFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.ConePanel;
import iras.shapes.parameters.ConeParameters;

import javax.swing.JPanel;

public class J3DCone extends J3DShape {
	private static final long serialVersionUID = 1L;

	private double minInnerRadius = 0.0;
	private double maxInnerRadius = 0.0;
	private double minOutterRadius = 1.0;
	private double maxOutterRadius = 2.0;
	private double length = 2.0;
	private double phiMin = -180.0;
	private double phiMax = 180.0;
	private boolean apexCenter = true;

	protected int zSlices = 2;

	/**
	 * The parameter values are copied before initialize(), so anything reset() reads from this
	 * shape already holds them rather than the field defaults.
	 */
	public J3DCone(ConeParameters param) {
		super(param);

		minInnerRadius = param.minInnerRadius;
		maxInnerRadius = param.maxInnerRadius;
		minOutterRadius = param.minOutterRadius;
		maxOutterRadius = param.maxOutterRadius;
		length = param.length;
		phiMin = param.phiMin;
		phiMax = param.phiMax;
		zSlices = param.zSlices;
		apexCenter = param.isApexCenter();

		initialize();
	}

	public J3DCone() {
		initialize();
	}

	private void initialize() {
		reset();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void create(J3DGeometry geo) {
		J3DConeFactory factory = new J3DConeFactory(isFlip());

		// A zero or negative slice count is raised to 1 and written back to the field, so
		// getzSlices() also reports 1 after a build.
		if (zSlices <= 0)
			zSlices = 1;

		// Phi is shifted by 180 for the factory: the default range -180 to 180 becomes 0 to 360,
		// and a phiMin of -90 becomes 90.
		factory.construct(geo, minInnerRadius, maxInnerRadius, minOutterRadius, maxOutterRadius, length, phiMin + 180.0, phiMax + 180.0,
				getSegments(), getDivisions(), isApexCenter(), zSlices);
	}

	@Override
	protected JPanel createPanel() {
		return new ConePanel(this);
	}

	public double getMinInnerRadius() {
		return minInnerRadius;
	}

	public void setMinInnerRadius(double minInnerRadius) {
		this.minInnerRadius = minInnerRadius;
	}

	public double getMaxInnerRadius() {
		return maxInnerRadius;
	}

	public void setMaxInnerRadius(double maxInnerRadius) {
		this.maxInnerRadius = maxInnerRadius;
	}

	public double getMinOutterRadius() {
		return minOutterRadius;
	}

	public void setMinOutterRadius(double minOutterRadius) {
		this.minOutterRadius = minOutterRadius;
	}

	public double getMaxOutterRadius() {
		return maxOutterRadius;
	}

	public void setMaxOutterRadius(double maxOutterRadius) {
		this.maxOutterRadius = maxOutterRadius;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getPhiMin() {
		return phiMin;
	}

	public void setPhiMin(double phiMin) {
		this.phiMin = phiMin;
	}

	public double getPhiMax() {
		return phiMax;
	}

	public void setPhiMax(double phiMax) {
		this.phiMax = phiMax;
	}

	public boolean isApexCenter() {
		return apexCenter;
	}

	public void setApexCenter(boolean apexCenter) {
		this.apexCenter = apexCenter;
	}

	public int getzSlices() {
		return zSlices;
	}

	public void setzSlices(int zSlices) {
		this.zSlices = zSlices;
	}
}
