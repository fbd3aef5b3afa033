/*
 * Identity scale: values pass through toLinear and fromLinear unchanged, so converting to or from
 * it changes nothing.
 */
package vellelor.util.scale;

public class LinearScale extends KoScale {

    private static final long serialVersionUID = 1L;

    public LinearScale() {
        
    }

    @Override
    public String getName() {
        return "Linear";
    }

    @Override
    public double toLinear(double value) {
        return value;
    }

    @Override
    public double fromLinear(double value) {
        return value;
    }

}
