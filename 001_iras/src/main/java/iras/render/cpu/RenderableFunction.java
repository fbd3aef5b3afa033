package iras.render.cpu;

import iras.mathparser.functions.AnalyticFunction3d;
import iras.misc.Range;

import java.io.Serializable;

/**
 * A function of (u, v, w) that a Renderer samples; it is zero outside its range.
 */
public class RenderableFunction implements Serializable {

    private static final long serialVersionUID = 1L;

    private AnalyticFunction3d function;
    private Range range;

    public RenderableFunction(AnalyticFunction3d function, Range range) {
        this.function = function;
        this.range = range;
    }

    /**
     * Points outside the range give 0 without evaluating the function.
     */
    public double get(double u, double v, double w) {
        if (!range.inRange(u, v, w))
            return 0.0;
        return function.getValue(u, v, w);
    }
}
