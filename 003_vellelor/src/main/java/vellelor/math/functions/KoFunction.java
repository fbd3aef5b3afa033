/*
 * Abstract base for one-variable functions: subclasses supply getY, and the base adds integration
 * through AdaptiveQuadrature, a central-difference derivative, a lazily built panel and a change
 * event. The event and panel are transient; readResolve rebuilds the event, and subclasses chain
 * to it.
 */
package vellelor.math.functions;

import java.io.Serializable;

import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import vellelor.math.events.FunctionChangedEvent;
import vellelor.math.integrators.AdaptiveQuadrature;
import vellelor.util.KoBounds;

public abstract class KoFunction implements Serializable {
    private static final long serialVersionUID = 1L;
    private transient FunctionChangedEvent event;
    private transient Pane panel;

    protected KoBounds bounds = new KoBounds();

    public KoFunction() {
        initialize();
    }

    private void initialize() {
        initializeTransient();
    }

    private void initializeTransient() {
        event = new FunctionChangedEvent();
    }
    
    protected Object readResolve() {
        initializeTransient();

        return this;
    }

    public void dispose() {}

    public double integrate(double a, double b, double precision) {
        // The limits are ordered first, so integrate(2, 0) covers 0 to 2 with a positive sign.
        return AdaptiveQuadrature.integrate(this, Math.min(a, b), Math.max(a, b), precision);
    }

    public abstract double getY(double x);

    public double dF(double x) {
        final double dx = 1e-10;
        double x1 = x+dx, x0 = x-dx;
        double y0 = getY(x0);
        double y1 = getY(x1);

        // This is a central difference with step 1e-10; for x^2 at x = 3 it gives about 6.
        double value = (y1-y0)/(2.0*dx);

        return value;
    }

    public void fireChangedEvent() {
        event.fireEvent(this);
    }

    protected Pane createPanel() {
        return new BorderPane();
    }
    
    public Pane getPanel() {
        // Built on first request and cached; after deserialization it is null again and is rebuilt
        // here.
        if (panel == null) {
            panel = createPanel();
        }
        
        return panel;
    }

    public KoBounds getBounds() {
        return bounds;
    }

    public FunctionChangedEvent getChangedEvent() {
        return event;
    }

}
