/*
 * Combines interpolated points with an analytic expression. Inside the span that contains accepts,
 * values come from the interpolator, and elsewhere they come from the KoAnalyticFunction. Change
 * events from the analytic part are forwarded as this function's own, so listeners see edits to
 * either part.
 */
package vellelor.math.functions;

import javafx.scene.layout.Pane;

import vellelor.math.functions.components.HybridFunctionSeries;
import vellelor.math.functions.components.panels.HybridFunctionPanel;
import vellelor.math.parser.Variable;
import vellelor.property.KoStringProperty;
import vellelor.util.KoBounds;

public class KoHybridFunction extends KoPointFunction {
    private static final long serialVersionUID = 1L;
    protected KoAnalyticFunction analyticFunction;

    public KoHybridFunction(String expression) {
        super();

        // The no-argument constructor starts the inner function at "0", and the real expression is
        // set right after.
        analyticFunction = new KoAnalyticFunction();
        analyticFunction.expressionProperty.set(expression);

        initialize();
    }
    
    private void initialize() {
        bounds.reset();

        initializeTransient();
    }

    private void initializeTransient() {
        analyticFunction.getChangedEvent().addListener(c -> fireChangedEvent());
    }
    
    @Override
    protected Object readResolve() {
        initializeTransient();
        super.readResolve();

        return this;
    }

    @Override
    public double getY(double x) {
        if (contains(x)) {
            return super.getY(x);
        } else {
            return analyticFunction.getY(x);
        }
    }

    public double getY(double x, Variable... variables) {
        if (contains(x)) {
            return super.getY(x);
        } else {
            // Extra variables reach only the analytic part; the interpolated part ignores them.
            return analyticFunction.getY(x, variables);
        }
    }

    @Override
    protected Pane createPanel() {
        return new HybridFunctionPanel(new HybridFunctionSeries(this));
    }

    @Override
    public KoBounds getBounds() {
        KoBounds pointBounds = super.getBounds();
        KoBounds totalBounds;

        // Point bounds win when they are finite; otherwise the analytic bounds are used, and
        // failing both a new KoBounds.
        if (!pointBounds.isInfinite()) {
            totalBounds = new KoBounds(pointBounds);
        } else if (!analyticFunction.bounds.isInfinite()) {
            totalBounds = new KoBounds(analyticFunction.bounds);
        } else {
            totalBounds = new KoBounds();
        }
        return totalBounds;
    }

    public KoAnalyticFunction getAnalyticFunction() {
        return analyticFunction;
    }

    /**
     * Edits through this property reparse the inner function, whose change event the listener from
     * initializeTransient forwards.
     */
    public KoStringProperty expressionProperty() { return analyticFunction.expressionProperty; }
}
