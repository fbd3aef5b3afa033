/*
 * Checks ChartPainter.getTicks. It expects nice steps of 5 over -10..10, even quarter steps over
 * 0..1 when the fourth flag is false, and decade ticks 1..1000 inside 0.5..2000 when both flags
 * are true.
 */
package iras.chart.painters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChartPainterTest {

    @Test
    void niceTicksAndDecades() {
        assertEquals(List.of(-10.0, -5.0, 0.0, 5.0, 10.0), ChartPainter.getTicks(-10, 10, 5, true, false));
        assertEquals(List.of(0.0, 0.25, 0.5, 0.75, 1.0), ChartPainter.getTicks(0, 1, 4, false, false));
        assertEquals(List.of(1.0, 10.0, 100.0, 1000.0), ChartPainter.getTicks(0.5, 2000, 5, true, true));
    }
}
