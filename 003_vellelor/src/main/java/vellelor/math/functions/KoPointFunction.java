/*
 * A function given by a list of points and evaluated through a linear interpolator. The list is
 * handed to the interpolator again after every add or remove and on sort(). Each change fires the
 * inherited change event, including moving one point through its x or y property. getBounds
 * recomputes the extent from the points and stores it in the shared bounds field.
 */
package vellelor.math.functions;

import javafx.scene.layout.Pane;

import vellelor.math.functions.components.PointFunctionSeries;
import vellelor.math.functions.components.panels.PointFunctionPanel;
import vellelor.math.interpolation.KoInterpolator;
import vellelor.math.interpolation.LinearInterpolator;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoList;
import vellelor.property.KoPoint2DProperty;
import vellelor.util.KoBounds;

public class KoPointFunction extends KoFunction {
    private static final long serialVersionUID = 1L;
    private KoList<FunctionPoint> points;
    private KoInterpolator interp;

    public KoPointFunction() {
        points = new KoList<FunctionPoint>();
        interp = new LinearInterpolator();

        initialize();
    }

    private void initialize() {
        interp.setPoints(points);

        initializeTransient();
    }

    private void initializeTransient() {}
    
    @Override
    protected Object readResolve() {
        initializeTransient();
        super.readResolve();

        return this;
    }

    public void clearSelected() {
        for (int i = 0; i < size(); i++) {
            getPoint(i).selectedProperty.set(false);
        }
    }

    @Override
    public double getY(double x) {
        return interp.interpolate(x);
    }

    public boolean contains(double x) {
        KoPoint2DProperty p0 = null, p1 = null;
        KoPoint2DProperty p;
        
        // True only when a point with x at or above the value follows at least one earlier point
        // in list order. For points at 1, 2, 3, contains(1) and contains(4) are false, while
        // contains(2.5) and contains(3) are true.
        for (int i = 0; i < points.size(); i++) {
            p = points.get(i);

            if (p.getX() >= x) {
                p1 = p;
                break;
            }

            p0 = p;
        }

        if ((p1 == null) || (p0 == null)) {
            return false;
        } else {
            return true;
        }
    }

    //public methods
    
    public synchronized void addPoint(FunctionPoint p) {
        points.add(p);
        // Re-handed after each change so the interpolator works from the current list.
        interp.setPoints(points);

        fireChangedEvent();
    }

    public synchronized FunctionPoint addPoint(double x, double y) {
        FunctionPoint p = new FunctionPoint(x, y);
        addPoint(p);

        return p;
    }

    public synchronized void removePoint(FunctionPoint p) {
        points.remove(p);
        interp.setPoints(points);

        fireChangedEvent();
    }
    
    public FunctionPoint getPoint(double x, double y, double dx, double dy) {
        FunctionPoint fP;

        for (int i = 0; i < size(); i++) {
            fP = getPoint(i);

            // Returns the first point in list order whose box, half-width dx and half-height dy
            // with edges included, holds (x, y); a point at (2, 5) with dx = dy = 0.5 matches
            // (2.4, 5.5).
            if (((fP.getX()-dx) <= x) && (x <= (fP.getX()+dx))
                    && ((fP.getY()-dy) <= y) && (y <= (fP.getY()+dy))) {
                return fP;
            }//end if
        }//end for

        return null;
    }
    
    public FunctionPoint getPoint(int index) {
        return points.get(index);
    }

    public void sort() {
        // Moving a point through xProperty or yProperty only fires change events, and this call is
        // what passes the edited list to the interpolator again.
        interp.setPoints(points);
    }
    
    public int size() {
        return points.size();
    }

    @Override
    public KoBounds getBounds() {
        // Starting at opposite infinities lets the first point set every extent, and with no
        // points they stay infinite. Points (1, 4) and (3, 2) give {1, 3, 2, 4, 0, 0}.
        double xMin = Double.POSITIVE_INFINITY, xMax = Double.NEGATIVE_INFINITY,
                yMin = Double.POSITIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
        FunctionPoint p;

        for (int i = 0; i < points.size(); i++) {
            p = points.get(i);

            xMin = Math.min(xMin, p.getX());
            xMax = Math.max(xMax, p.getX());
            yMin = Math.min(yMin, p.getY());
            yMax = Math.max(yMax, p.getY());
        }

        // Overwrites and returns the shared bounds field rather than a new object.
        bounds.set(new double[]{xMin, xMax, yMin, yMax, 0, 0});

        return bounds;
    }

    @Override
    protected Pane createPanel() {
        return new PointFunctionPanel(new PointFunctionSeries(this));
    }

    public class FunctionPoint extends KoPoint2DProperty {
        protected KoBooleanProperty selectedProperty = new KoBooleanProperty(false);

        public FunctionPoint(double x, double y) {
            super(x, y);

            initializeTransient();
        }

        public FunctionPoint(KoPoint2DProperty p) {
            super(p);

            initializeTransient();
        }

        private void initializeTransient() {
            // As an inner class, each point fires the change event of the function that created
            // it.
            xProperty.addListener((observable, oldValue, newValue) -> KoPointFunction.this.fireChangedEvent());
            yProperty.addListener((observable, oldValue, newValue) -> KoPointFunction.this.fireChangedEvent());
        }

        protected Object readResolve() {
            // Re-registers the x and y listeners when a point is deserialized.
            initializeTransient();

            return this;
        }
        
        public KoBooleanProperty selectedProperty() { return selectedProperty; }
    }

}
