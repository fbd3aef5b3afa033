/*
 * Holds the settings every chart axis shares as observable properties (label, min and max bounds,
 * tick unit, auto-range flag, side and visibility), and declares the arithmetic and pixel-mapping
 * operations that a typed axis must supply. Subclasses bind T to their value type. Both shown
 * subclasses use the bounds and the side to map a value to a pixel offset inside the chart area
 * with getValue(T, KoChart), and to map it back with getValue(double, KoChart). Subclasses that
 * override readResolve call this version first, so the base fields are repaired before their own
 * listeners attach.
 */
package vellelor.chart.axis;

import javafx.geometry.Side;
import javafx.scene.layout.Pane;

import vellelor.chart.KoChart;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoObjectProperty;
import vellelor.property.KoStringProperty;
import vellelor.util.KoParameters;

public abstract class KoAxis<T> extends KoParameters {

	private static final long serialVersionUID = 1L;

	// --- Base axis properties
    private KoStringProperty label = new KoStringProperty("Axis label");
    /**
     * The bounds start empty, and each subclass constructor sets its own defaults.
     */
    private KoObjectProperty<T> minProperty = new KoObjectProperty<>();
    private KoObjectProperty<T> maxProperty = new KoObjectProperty<>();
    private KoDoubleProperty tickUnitProperty = new KoDoubleProperty(5.0);
    private KoBooleanProperty autoRangeProperty = new KoBooleanProperty( true );

    // --- Layout properties
    protected KoObjectProperty<Side> sideProperty = new KoObjectProperty<>();
    protected KoBooleanProperty displayAxisProperty = new KoBooleanProperty( true );

    public KoAxis()
    {
        initialize();
    }

    private void initialize()
    {
    }

    public abstract Pane getPanel();

    protected Object readResolve()
    {
        // A serialized form that lacks this field leaves it null, so the default visible state is
        // restored here before the object is handed back.
        if ( displayAxisProperty==null )
            displayAxisProperty = new KoBooleanProperty( true );

        initialize();

        return this;
    }

    public abstract T subtract( T o1, T offset );

    public abstract T add( T o1, T offset );

    public abstract T min( T o1, T offset );

    public abstract T max( T o1, T offset );

    public abstract T fromLinear( T o );

    public abstract double getValue( T value, KoChart chart );

    public abstract T getValue( double value, KoChart chart );

    public abstract int compare( T x0, T x1 );

    public KoStringProperty labelProperty()
    {
        return label;
    }

    public KoObjectProperty<T> minProperty()
    {
        return minProperty;
    }

    public KoObjectProperty<T> maxProperty()
    {
        return maxProperty;
    }

    public KoDoubleProperty tickUnitProperty()
    {
        return tickUnitProperty;
    }

    public KoBooleanProperty autoRangeProperty()
    {
        return autoRangeProperty;
    }

    public KoObjectProperty<Side> sideProperty()
    {
        return sideProperty;
    }

    public KoBooleanProperty displayAxisProperty()
    {
        return displayAxisProperty;
    }


}
