/*
 * Base-10 log scale: toLinear(2) gives 10² = 100, and fromLinear(100) gives 2.
 */
package vellelor.util.scale;

public class Log10Scale extends KoScale {

    private static final long serialVersionUID = 1L;

    public Log10Scale() {
        super();
    }

    @Override
    public String getName() {
        return "Log10";
    }

    @Override
    public double toLinear(double value) {
        return Math.pow(10, value);
    }

    @Override
    public double fromLinear(double value) {
        // Zero gives negative infinity and negative input gives NaN.
        return Math.log10(value);
    }

}
