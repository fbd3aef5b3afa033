/*
 * Numeric axis whose values pass through a selectable scale and are then placed linearly between
 * the min and max bounds in the chart area. The constructor and readResolve both attach listeners.
 * A scale change converts the current bounds into the new scale, and a change to either bound or
 * to the tick count recomputes the tick unit. getValue(Number, KoChart) maps a value to a pixel
 * offset along the axis side, and getValue(double, KoChart) maps a pixel offset back into the
 * range of the bounds.
 */
package vellelor.chart.axis;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Side;
import javafx.scene.layout.Region;

import vellelor.chart.KoChart;
import vellelor.chart.axis.components.NumberAxisPropertiesPanel;
import vellelor.chart.components.KoChartNode;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoScaleProperty;
import vellelor.util.scale.KoScale;

public class KoNumberAxis extends KoAxis<Number>
{
    private static final long serialVersionUID = 1L;
    private KoIntegerProperty numTicksProperty = new KoIntegerProperty( 0 );
    protected KoScaleProperty scaleProperty = new KoScaleProperty();

    public KoNumberAxis()
    {
        minProperty().set( 0D );
        maxProperty().set( 1D );

        initialize();
    }

    private void initialize()
    {
        scaleProperty.addListener( (ChangeListener<KoScale>)( observable, oldValue, newValue ) ->
        {
            KoScale oldScale = (KoScale )oldValue;
            KoScale newScale = (KoScale )newValue;

            // The casts need the bounds to hold Double values, which is what the constructor and
            // this listener store.
            double min = (Double )minProperty().get();
            double max = (Double )maxProperty().get();

            // Both bounds are converted from the old scale to the new one. A result that is NaN or
            // infinite falls back to 0.
            min = KoScale.convert( min, oldScale, newScale );
            max = KoScale.convert( max, oldScale, newScale );

            if ( Double.isNaN( min )||Double.isInfinite( min ) )
                min = 0;
            if ( Double.isNaN( max )||Double.isInfinite( max ) )
                max = 0;

            // Setting the bounds here also fires their own listeners, so the tick unit is
            // recomputed for the converted range.
            minProperty().set( min );
            maxProperty().set( max );
        } );

        numTicksProperty().addListener( ( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );

        minProperty().addListener( (ChangeListener<Number>)( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );

        maxProperty().addListener( (ChangeListener<Number>)( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );
    }

    private void autoTickUnit()
    {
        int num = numTicksProperty.get();
        if ( num<=0 )
            return;

        // Spreads num ticks evenly across num - 1 gaps. For example, min 0, max 1 and 6 ticks give
        // a unit of 0.2.
        double tickUnit = ( maxProperty().get().doubleValue()-minProperty().get().doubleValue() )/( num-1 );

        tickUnitProperty().set( tickUnit );
    }

    @Override
    public NumberAxisPropertiesPanel getPanel()
    {
        return new NumberAxisPropertiesPanel( this );
    }

    public KoIntegerProperty numTicksProperty()
    {
        return numTicksProperty;
    }

    public KoScaleProperty scaleProperty()
    {
        return scaleProperty;
    }

    @Override
    protected Object readResolve()
    {
        // Restores the base fields first, then attaches this class's listeners to the deserialized
        // properties.
        super.readResolve();
        initialize();
        return this;
    }

    @Override
    public Number subtract( Number o1, Number offset )
    {
        return o1.doubleValue()-offset.doubleValue();
    }

    @Override
    public Number add( Number o1, Number offset )
    {
        return o1.doubleValue()+offset.doubleValue();
    }

    @Override
    public Number min( Number o1, Number offset )
    {
        return Math.min( o1.doubleValue(), offset.doubleValue() );
    }

    @Override
    public Number max( Number o1, Number offset )
    {
        return Math.max( o1.doubleValue(), offset.doubleValue() );
    }

    @Override
    public Number fromLinear( Number o )
    {
        // Passes the value through the current scale; the forward getValue applies this before
        // placing a value.
        return scaleProperty.get().fromLinear( o.doubleValue() );
    }

    /**
     * Projects the number to the plot area
     */
    @Override
    public double getValue( Number number, KoChart chart )
    {
        double length = 0;
        // The value is taken through the scale, while min and max are used as stored.
        double value = fromLinear( number ).doubleValue();

        double max = maxProperty().get().doubleValue();
        double min = minProperty().get().doubleValue();

        KoChartNode node = chart.getNodeContainer().getNode();
        // Without a chart node there is no plot area to measure, so every value maps to 0.
        if ( node==null )
            return 0;

        Region plotArea = node.getChartArea();

        Side side = sideProperty.get();
        // An unset side is treated as a bottom axis.
        if ( side==null )
            side = Side.BOTTOM;
        if ( side.equals( Side.BOTTOM )||side.equals( Side.TOP ) )
            length = plotArea.getWidth();
        else
            length = plotArea.getHeight();

        double diff = ( max-min );
        double range = length-0;

        double d = ( value-min )/diff;

        // Example: min 0, max 10 and a value of 2.5 give d = 0.25. That maps to 100 on a
        // 400-pixel-wide bottom axis, and to 300 - 75 = 225 on a 300-pixel-high left axis, because
        // pixel y grows downward.
        if ( side.equals( Side.LEFT )||side.equals( Side.RIGHT ) )
            return plotArea.getHeight()-( d*range );
        else
            return d*range;
    }

    @Override
    public Number getValue( double value, KoChart chart )
    {
        double length = 0;
        Region plotArea = chart.getNodeContainer().getNode().getChartArea();

        Side side = sideProperty.get();

        if ( side.equals( Side.BOTTOM )||side.equals( Side.TOP ) )
            length = plotArea.getWidth();
        else
            length = plotArea.getHeight();

        double diff = maxProperty().get().doubleValue()-minProperty().get().doubleValue();
        double range = length-0;

        if ( side.equals( Side.LEFT )||side.equals( Side.RIGHT ) )
        {
            // This inverts the vertical mapping. For example, 225 on a 300-pixel-high axis with
            // bounds 0 to 10 gives (225 - 300) / -300 * 10 + 0 = 2.5.
            double XX = ( value-0-plotArea.getHeight() )/-range*diff+minProperty().get().doubleValue();

            return XX;
        }
        else
        {
            double XX = ( value-0 )/range*diff+minProperty().get().doubleValue();

            return XX;
        }
    }

    @Override
    public int compare( Number x0, Number x1 )
    {
        // Compares by double value. Because both tests are false when either value is NaN, a NaN
        // against anything gives 0.
        if ( x0.doubleValue()<x1.doubleValue() )
            return -1;
        else if ( x0.doubleValue()>x1.doubleValue() )
            return 1;
        else
            return 0;
    }

}
