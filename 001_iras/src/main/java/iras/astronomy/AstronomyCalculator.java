package iras.astronomy;

import iras.units.SI;

public class AstronomyCalculator {

    /**
     * Doppler shifted wavelength (radial velocity, v much less than c).
     * @param lambda rest wavelength (m)
     * @param v velocity (m/s), positive away from the observer
     * @return shifted wavelength (m)
     */
    public static double dopplerShift(double lambda, double v) {
        // First-order shift, valid only for v much less than c; e.g. v = 3e5 m/s (0.001 c) moves
        // 500 nm to 500.5 nm.
        return lambda * (1.0 + v / SI.c);
    }

    /**
     * Velocity that shifts a rest wavelength to an observed one.
     * @param refLambda rest wavelength (m)
     * @param lambda observed wavelength (m)
     * @return velocity (m/s)
     */
    public static double inverseDopplerShift(double refLambda, double lambda) {
        // Inverse of dopplerShift; refLambda must be nonzero.
        return SI.c * (lambda - refLambda) / refLambda;
    }

    /**
     * Statistical weight of a level of angular momentum J.
     */
    public static double gk(double j) {
        // J = 1/2 gives g = 2.
        return 2.0 * j + 1.0;
    }

    /**
     * Einstein A coefficient from log(gf).
     * @param w wavelength (m)
     * @param loggf log10 of the weighted oscillator strength
     * @param gk statistical weight of the upper level
     * @return A (1/s)
     */
    public static double aki(double w, double loggf, double gk) {
        double gf = Math.pow(10.0, loggf);
        // At fixed gf, A falls as 1/w^2.
        return 2.0 * Math.PI * SI.e * SI.e / (SI.e0 * SI.me * SI.c) * gf / (gk * w * w);
    }
}
