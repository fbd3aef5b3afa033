package vellelor.util;

/** Helpers for double arrays used as vectors. */
public class KoArray {

    private KoArray() {
    }

    /** Multiplies every element of the array by the factor, in place. */
    public static void scale(double[] a, double factor) {
        // An empty array is left as it is.
        for (int i = 0; i < a.length; i++) {
            a[i] *= factor;
        }
    }

    /** Returns the squared distance between two positions. */
    public static double lengthSquared(double[] a, double[] b) {
        double sum = 0;
        // b must be at least as long as a, and its extra elements are ignored. Example: (0,0) and
        // (3,4) give 25.
        for (int i = 0; i < a.length; i++) {
            double d = a[i] - b[i];
            sum += d * d;
        }
        return sum;
    }
}
