package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * An atomic energy level: energy E (J), angular momentum J and
 * statistical weight g.
 */
public class EnergyLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Energy in J.
	 */
	private double e = 0;

	private double j = 0;

	/**
	 * Defaults to 1 (J = 0), so an unset level still counts once.
	 */
	private double g = 1;

	public EnergyLevel() {

	}

	public double getE() {
		return e;
	}

	public void setE(double e) {
		this.e = e;
	}

	public void setJ(double j) {
		this.j = j;
	}

	public double getG() {
		return g;
	}

	public void setG(double g) {
		this.g = g;
	}
}
