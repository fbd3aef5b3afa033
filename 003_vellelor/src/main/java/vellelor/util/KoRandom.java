package vellelor.util;

import java.io.Serializable;
import java.util.Random;

import javafx.scene.paint.Color;

import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

import org.apache.commons.math3.distribution.LogNormalDistribution;
import org.apache.commons.math3.random.JDKRandomGenerator;
import org.apache.commons.math3.util.FastMath;

/**
 * Random number generator with additional helpers for colors, spheres and distributions.
 * 
 * nextLLong and nextDouble(origin, bound) use their own SplitMix64-style sequence driven by the
 * seed field, which is 0 unless a seed is passed to the constructor. Calling setSeed does not
 * change that sequence.
 */
public class KoRandom extends Random implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each nextSeed call adds the golden-ratio increment to this field, so two instances built
     * with the same seed replay the same nextLLong sequence.
     */
    private long seed = 0;
    private JDKRandomGenerator gen;

    public KoRandom(long seed) {
        super(seed);
        this.seed = seed;
        initialize();
    }

    public KoRandom() {
        initialize();
    }

    private void initialize() {
        // The cast keeps only the low 32 bits, and the no-argument constructor leaves seed at 0,
        // so every such instance draws identical log-normal values.
        gen = new JDKRandomGenerator((int) seed);
    }

    public void dispose() {
        
    }
    
    public double nextLogNormal(double mean, double shape){
        // Commons Math takes this argument as the scale, the mean of ln(X), not the mean of X
        // itself.
        LogNormalDistribution dist = new LogNormalDistribution(gen,mean,shape);
        return dist.sample();
    }

    /** Return a color derived deterministically from a given string */
    public static Color uniqueColor(String name) {
        int seed = 0;
        for (int i = 0; i < name.length(); i++) {
            // Overflow wraps silently, and index 0 adds nothing, so every one-character name gets
            // seed 0 and the same color.
            seed += name.charAt(i) * i * name.hashCode();
        }
        KoRandom random = new KoRandom(seed);
        return random.randomColor(0.0f, 0.7f);
    }
    
    public double nextDouble(double origin, double bound) {
        if (!(origin < bound)) {
            throw new IllegalArgumentException("Invalid range in random nextDouble");
        }
        return internalNextDouble(origin, bound);
    }

    final double internalNextDouble(double origin, double bound) {
        double DOUBLE_UNIT = 0x1.0p-53; // 1.0 / (1L << 53)
        // The top 53 bits times 2^-53 give a value in [0, 1).
        double r = (nextLLong() >>> 11) * DOUBLE_UNIT;
        if (origin < bound) {
            r = r * (bound - origin) + origin;
            if (r >= bound) // correct for rounding
                r = Double.longBitsToDouble(Double.doubleToLongBits(bound) - 1);
        }
        return r;
    }
    
    public long nextLLong(){
        return mix64(nextSeed());
    }
    
    private long nextSeed(){
        long gamma = 0x9e3779b97f4a7c15L; // golden ratio
        seed += gamma;
        return seed;
    }
    
    private static long mix64(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }

    public double randomSign() {
        if (super.nextBoolean())
            return 1d;
        else
            return -1d;
    }

    public Color randomColor(float min, float max) {
        float w = max - min;
        // Each channel must land within [0, 1], or Color.color throws IllegalArgumentException.
        float r = super.nextFloat() * w + min;
        float g = super.nextFloat() * w + min;
        float b = super.nextFloat() * w + min;
        return Color.color(r, g, b);
    }

    public KoPoint3D randomDirection() {
        return onSphere(1);
    }

    
    /** Returns a random point on the spherical shell of the given radius */
    public KoPoint3D onSphere(double radius) {
        // Taking phi as acos(2v - 1) instead of uniform keeps points uniform by area rather than
        // bunched at the poles.
        double u = super.nextDouble();
        double v = super.nextDouble();
        double theta = 2.0 * Math.PI * u;
        double phi = Math.acos(2.0 * v - 1.0);
        double x = radius * Math.sin(phi) * Math.cos(theta);
        double y = radius * Math.sin(phi) * Math.sin(theta);
        double z = radius * Math.cos(phi);
        return new KoPoint3D(x, y, z);
    }

    /** Returns the polar coordinate of a point on the surface of the sphere **/
    public double randomPhiOnSphere() {
        double v = super.nextDouble();
        double phi = FastMath.acos(2.0 * v - 1.0);
        return phi;
    }

    public KoList<KoPoint3D> spreadOnSphere(int num) {
        KoList<KoPoint3D> list = new KoList<KoPoint3D>();

        // Constant that determines extent of sphere coverage.
        // Setting equal to 2 yields full coverage of the sphere surface.
        double sphereFactor = 2;
        // With sphereFactor at 2, d is 0 and the factor stays 2, so off becomes 2 / num.
        if (sphereFactor < 1.0) {
            sphereFactor *= Math.sqrt(sphereFactor);
        } else {
            double d = 2.0 - sphereFactor;
            sphereFactor = 2.0 - d * Math.sqrt(d);
        }

        // The math used in the following loop is based on finding 
        // zones of equal area on the sphere.
        double off = sphereFactor / num;
        // Golden angle, about 2.39996 radians, turned between successive points.
        double inc = Math.PI * (3d - Math.sqrt(5));
        // A num of zero or less yields an empty list. Example: num = 4 gives off 0.5 and z of
        // -0.75, -0.25, 0.25, 0.75 before the sign flip.
        for (int k = 0; k < num; k++) {

            double z = k * off - 1 + (off / 2);
            double r = FastMath.sqrt(1 - z * z);
            double phi = k * inc;
            double x = StrictMath.cos(phi) * r;
            double y = StrictMath.sin(phi) * r;
            z = -z;
            list.add(new KoPoint3D(x, y, z));
        }
        return list;
    }

}
