/*
 * Natural-log scale: toLinear(2) gives e² ≈ 7.389, and fromLinear(7.389) gives back about 2.
 */
package vellelor.util.scale;

public class LnScale extends KoScale {

    private static final long serialVersionUID = 1L;

    public LnScale() {
        
    }

    @Override
    public String getName() {
        return "Ln";
    }

    @Override
    public double toLinear(double value) {
        return Math.exp(value);
    }

    @Override
    public double fromLinear(double value) {
        // Zero gives negative infinity and negatives give NaN.
        return Math.log(value);
    }

}
