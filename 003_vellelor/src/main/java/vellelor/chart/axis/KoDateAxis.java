/*
 * Maps calendar dates into the chart area by their millisecond position between the min and max
 * dates, and turns a pixel offset back into a date. An offset between two dates is not a point in
 * time: it is a day count held in a KoDate's user data, which subtract produces and add consumes.
 * The listeners on the tick count and the bounds are attached in readResolve, after
 * deserialization, and all of them route to autoTickUnit.
 */
package vellelor.chart.axis;

import java.sql.Date;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Side;
import javafx.scene.layout.Region;

import vellelor.chart.KoChart;
import vellelor.chart.axis.components.DateAxisPropertiesPanel;
import vellelor.property.KoIntegerProperty;
import vellelor.util.KoDate;
import vellelor.util.KoDateUtils;

public class KoDateAxis extends KoAxis<KoDate>
{
    private static final long serialVersionUID = 1L;
    private KoIntegerProperty numTicksProperty = new KoIntegerProperty( 0 );

    public KoDateAxis()
    {
        // The default range runs from a fixed start date to the current day.
        minProperty().set( new KoDate( Date.valueOf( LocalDate.of( 2010, 1, 1 ) ) ) );

        maxProperty().set( new KoDate( Date.valueOf( LocalDate.now() ) ) );
    }

    private void initialize()
    {
        numTicksProperty().addListener( ( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );

        minProperty().addListener( ( ChangeListener<KoDate> )( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );

        maxProperty().addListener( ( ChangeListener<KoDate> )( observable, oldValue, newValue ) ->
        {
            autoTickUnit();
        } );
    }

    private void autoTickUnit()
    {
        int num = numTicksProperty.get();
        if ( num<=0 )
            return;
    }

    @Override
    public DateAxisPropertiesPanel getPanel()
    {
        return new DateAxisPropertiesPanel( this );
    }

    public KoIntegerProperty numTicksProperty()
    {
        return numTicksProperty;
    }

    @Override
    protected Object readResolve()
    {
        // The base version restores missing layout fields before this class attaches its
        // listeners.
        super.readResolve();
        initialize();
        return this;
    }

    @Override
    public KoDate subtract( KoDate o1, KoDate offset )
    {
        LocalDate d1 = KoDateUtils.toDate( o1 );
        LocalDate d2 = KoDateUtils.toDate( offset );

        // This counts the days from offset to o1 and is negative when o1 is earlier. For example,
        // o1 on the 10th of a month and offset on the 3rd give 7.
        long diff = ChronoUnit.DAYS.between( d2, d1 );
        KoDate offsetDate = new KoDate();
        // Only the user data carries meaning here, and add reads it back as a Long.
        offsetDate.setUserData( diff );

        return offsetDate;
    }

    @Override
    public KoDate add( KoDate o1, KoDate offset )
    {
        // The offset carries its day count in the user data
        if ( offset.getUserData()==null )
            return o1;
        
        // The cast expects the Long that subtract stored. For example, o1 on the 1st plus a 7-day
        // offset yields the 8th.
        long dDays = ( Long )offset.getUserData();

        LocalDate d1 = KoDateUtils.toDate( o1 );

        KoDate date = KoDateUtils.toDate( ChronoUnit.DAYS.addTo( d1, dDays ) );

        return date;
    }

    @Override
    public KoDate min( KoDate o1, KoDate offset )
    {
        // When the two dates are equal, the second argument is returned, and max below does the
        // same.
        if ( o1.before( offset ) )
            return o1;
        else
            return offset;
    }

    @Override
    public KoDate max( KoDate o1, KoDate offset )
    {
        if ( o1.after( offset ) )
            return o1;
        else
            return offset;
    }

    @Override
    public KoDate fromLinear( KoDate o )
    {
        return o;
    }

    @Override
    public double getValue( KoDate date, KoChart chart )
    {
        double length = 0;
        Region plotArea = chart.getNodeContainer().getNode().getChartArea();

        Side side = sideProperty.get();

        if ( side.equals( Side.BOTTOM )||side.equals( Side.TOP ) )
            length = plotArea.getWidth();
        else
            length = plotArea.getHeight();

        // This is the span in milliseconds between the bounds. The d below is the date's fraction
        // of that span: 0 at min and 1 at max.
        double diff = maxProperty().get().getTime()-minProperty().get().getTime();
        double range = length-0;

        double d = ( date.getTime()-minProperty().get().getTime() )/diff;

        // Vertical sides flip the result because pixel y grows downward. A date halfway between
        // the bounds maps to 400 - 200 = 200 on a 400-pixel-high left axis, and to 300 on a
        // 600-pixel-wide bottom axis.
        if ( side.equals( Side.LEFT )||side.equals( Side.RIGHT ) )
            return plotArea.getHeight()-( d*range )+0;
        else
            return d*range+0;
    }

    @Override
    public KoDate getValue( double value, KoChart chart )
    {
        double length = 0;
        Region plotArea = chart.getNodeContainer().getNode().getChartArea();

        Side side = sideProperty.get();

        if ( side.equals( Side.BOTTOM )||side.equals( Side.TOP ) )
            length = plotArea.getWidth();
        else
            length = plotArea.getHeight();

        double diff = maxProperty().get().getTime()-minProperty().get().getTime();
        double range = length-0;

        // This inverts the mapping above, and the long cast truncates the result to whole
        // milliseconds. For example, 200 on a 400-pixel-high left axis gives the midpoint time.
        if ( side.equals( Side.LEFT )||side.equals( Side.RIGHT ) )
            return new KoDate( (long )( (( value-0-plotArea.getHeight() )/-range*diff )+minProperty().get().getTime() ) );
        else
            return new KoDate( (long )( (( value-0 )/range*diff )+minProperty().get().getTime() ) );
    }

    @Override
    public int compare( KoDate x0, KoDate x1 )
    {
        // Orders dates by before and after, and equal instants give 0.
        if ( x0.before( x1 ) )
            return -1;
        else if ( x0.after( x1 ) )
            return 1;
        else return 0;
    }
}
