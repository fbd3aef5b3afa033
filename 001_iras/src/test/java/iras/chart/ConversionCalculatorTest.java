/*
 * Checks how ConversionCalculator maps data values to pixels and back. It covers a linear axis
 * with a reversed range, a logarithmic axis, and a Chart's own parameters drawn into a given
 * rectangle, where the pixel result must convert back to the starting values.
 */
package iras.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class ConversionCalculatorTest {

    @Test
    void reversedRangeFlipsLikeImageRows() {
        // image rows: row 0 shows y max, the last row y min
        assertEquals(0, ConversionCalculator.valueToPixel(5.0, 5.0, -5.0, 0, 100, false));
        // The range minimum -5 lands on the last pixel, 100. Going the other way, pixel 25 is a
        // quarter of the way from 5 towards -5, which gives 5 - 0.25 * 10 = 2.5.
        assertEquals(100, ConversionCalculator.valueToPixel(-5.0, 5.0, -5.0, 0, 100, false));
        assertEquals(2.5, ConversionCalculator.pixelToValue(25, 5.0, -5.0, 0, 100, false), 1e-12);
    }

    @Test
    void logAxisIsLinearInDecades() {
        // From 1 to 100 there are two decades, so 10 sits halfway at pixel 50. From 1 to 10000
        // there are four decades, so pixel 75 is three decades up, which gives 10^3 = 1000.
        assertEquals(50, ConversionCalculator.valueToPixel(10.0, 1.0, 100.0, 0, 100, true));
        assertEquals(1000.0, ConversionCalculator.pixelToValue(75, 1.0, 10000.0, 0, 100, true), 1e-9);
    }

    @Test
    void chartPixelsRoundTrip() {
        Chart chart = new Chart();
        chart.getParameters().setRange(0, 1, 10, 1000);
        chart.getParameters().setyAxisLOG(true);
        Rectangle area = new Rectangle(100, 100, 200, 300);
        // x spans 0..10 over the 200-pixel width starting at 100, so 5 maps to 200. y spans
        // 1..1000 on a log scale over 300 pixels with y growing downwards. The value 10 is one of
        // three decades up from the bottom edge at 400, which gives 400 - 100 = 300.
        Point p = ConversionCalculator.valueToPixel(5, 10, chart, area);
        assertEquals(new Point(200, 300), p);
        Point2D.Double v = ConversionCalculator.pixelToValue(p.x, p.y, chart, area);
        assertEquals(5, v.x, 1e-9);
        assertEquals(10, v.y, 1e-9);
    }
}
