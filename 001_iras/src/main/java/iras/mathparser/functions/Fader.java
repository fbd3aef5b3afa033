/*
 * Maps a coordinate onto a smooth ramp between min and max, shaped as a squared cosine. The
 * fade-in rises from min to max across fadeIn0..fadeIn1, and the fade-out falls from max to min
 * across fadeOut0..fadeOut1. Both read only the bounds set by the constructor.
 */
package iras.mathparser.functions;

import java.io.Serializable;

public class Fader implements Serializable {

	private static final long serialVersionUID = 1L;

	private double fadeIn0 = -1E80;
	private double fadeIn1 = -1E80;

	private double fadeOut0 = 1E80;
	private double fadeOut1 = 1E80;

	private double min = 0;
	private double max = 1;

	public Fader(final double fadeIn0, final double fadeIn1,
			final double fadeOut0, final double fadeOut1, final double min,
			final double max) {

		this.fadeIn0 = fadeIn0;
		this.fadeIn1 = fadeIn1;

		this.fadeOut0 = fadeOut0;
		this.fadeOut1 = fadeOut1;

		this.min = min;
		this.max = max;
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {
	}

	/**
	 * Returns min below fadeIn0 and max above fadeIn1. Between them the phase of cos² goes from
	 * π/2 down to 0.
	 */
	public double getFadeInFactor(double x) {

		double xLow = this.fadeIn0;
		double xHigh = this.fadeIn1;
		double vMin = this.min;
		double vMax = this.max;

		if (x < xLow) {
			return vMin;
		}
		if (x > xHigh) {
			return vMax;
		}
		// the cosine square runs over the step from vMin to vMax
		double beta0 = 0.0;
		double beta1 = 1.0;
		double c0 = Math.acos(beta0);
		double c1 = Math.acos(beta1);
		double a = 0.0;
		// With c0 = π/2 and c1 = 0, this gives b = -fadeIn1 and a = (π/2)/(fadeIn0 - fadeIn1). For
		// example, bounds 0 and 2 at x = 1 give phase π/4, which is halfway between min and max.
		double b = (xLow * c1 - xHigh * c0) / (c0 - c1);
		a = c0 / (xLow + b);
		double value = vMin + (vMax - vMin) * Math.pow(Math.cos(a * (x + b)), 2);
		return value;
	}

	/**
	 * Returns max below fadeOut0 and min above fadeOut1.
	 */
	public double getFadeOutFactor(double x) {

		double xLow = this.fadeOut0;
		double xHigh = this.fadeOut1;
		double vMin = this.min;
		double vMax = this.max;

		if (x < xLow) {
			return vMax;
		}
		if (x > xHigh) {
			return vMin;
		}
		// the cosine square runs over the step from vMin to vMax
		double beta0 = 0.0;
		double beta1 = 1.0;
		double c0 = Math.acos(beta0);
		double c1 = Math.acos(beta1);
		double a = 0.0;
		// Here b = -fadeOut0 and a = (π/2)/(fadeOut1 - fadeOut0), so the phase climbs from 0 (max)
		// to π/2 (min).
		double b = (xHigh * c1 - xLow * c0) / (c0 - c1);
		a = c0 / (xHigh + b);
		double value = vMin + (vMax - vMin) * Math.pow(Math.cos(a * (x + b)), 2);
		return value;
	}

}
