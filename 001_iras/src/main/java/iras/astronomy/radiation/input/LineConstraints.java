/*
 * Wavelength window in metres that decides which atomic lines an importer keeps.
 */
package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * Selects the atomic lines to import: wavelength range (m).
 */
public class LineConstraints implements Serializable {

    private static final long serialVersionUID = 1L;

    private double minW = 0.0;

    private double maxW = Double.MAX_VALUE;

    public LineConstraints(double minW, double maxW) {
	this.minW = minW;
	this.maxW = maxW;
    }

    /**
     * Both bounds are inclusive, so a line exactly at minW or maxW is kept.
     */
    public boolean isValid(AtomicLine line) {
	double w = line.getW();
	return w >= this.minW && w <= this.maxW;
    }
}
