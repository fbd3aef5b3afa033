package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.units.SI;

/**
 * Thermal (Doppler) line profile in frequency, normalised to an area of 1:
 * phi(x) = exp(-((x - nu0) / d)^2) / (d * sqrt(pi)) with the Doppler width
 * d = nu0 / c * sqrt(2 k T / m).
 */
public class DopplerFrequencyProfile extends Function {

	private static final long serialVersionUID = 1L;

	/**
	 * With the defaults (centre 1, width 1) the peak is 1/sqrt(pi), about 0.564.
	 */
	private double nu0 = 1.0;

	private double width = 1.0;

	public DopplerFrequencyProfile() {
	}

	/**
	 * @param m
	 *            mass of the particle (kg)
	 * @param T
	 *            temperature (K)
	 * @param nu0
	 *            line centre
	 */
	public DopplerFrequencyProfile(double m, double T, double nu0) {
		this.nu0 = nu0;
		// m and T must be positive for a real, nonzero width.
		this.width = nu0 / SI.c * Math.sqrt(2 * SI.k * T / m);
	}

	@Override
	public double getY(double x, Variable... variables) {
		double u = (x - nu0) / width;
		// At x = nu0 plus or minus width the value falls to 1/e of the peak.
		return Math.exp(-u * u) / (width * Math.sqrt(Math.PI));
	}

	@Override
	public void copy(Function f) {
		// Any other function type leaves this one unchanged.
		if (!(f instanceof DopplerFrequencyProfile)) {
			return;
		}
		nu0 = ((DopplerFrequencyProfile) f).nu0;
		width = ((DopplerFrequencyProfile) f).width;
	}
}
