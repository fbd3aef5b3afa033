package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.units.SI;

/**
 * Thermal (Doppler) line profile in wavelength, normalised to an area of 1:
 * phi(x) = exp(-((x - lambda0) / d)^2) / (d * sqrt(pi)) with the Doppler width
 * d = lambda0 / c * sqrt(2 k T / m).
 */
public class DopplerProfile extends Function {

	private static final long serialVersionUID = 1L;

	/**
	 * With the defaults (centre 1, width 1) the peak is 1/sqrt(pi), about 0.564.
	 */
	private double lambda0 = 1.0;

	private double width = 1.0;

	public DopplerProfile() {
	}

	/**
	 * @param m
	 *            mass of the particle (kg)
	 * @param T
	 *            temperature (K)
	 * @param lambda0
	 *            line centre
	 */
	public DopplerProfile(double m, double T, double lambda0) {
		this.lambda0 = lambda0;
		// m and T must be positive for a real, nonzero width.
		this.width = lambda0 / SI.c * Math.sqrt(2 * SI.k * T / m);
	}

	@Override
	public double getY(double x, Variable... variables) {
		double u = (x - lambda0) / width;
		// At x = lambda0 plus or minus width the value falls to 1/e of the peak.
		return Math.exp(-u * u) / (width * Math.sqrt(Math.PI));
	}

	@Override
	public void copy(Function f) {
		// Any other function type leaves this one unchanged.
		if (!(f instanceof DopplerProfile)) {
			return;
		}
		lambda0 = ((DopplerProfile) f).lambda0;
		width = ((DopplerProfile) f).width;
	}
}
