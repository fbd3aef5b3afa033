/*
 * Tests PointData.bin, which merges points into x bins of a given width by averaging their y
 * values. It also tests DataCalculator's BIN_OPERATION, where a second data set supplies the bin
 * edges.
 */
package iras.chart.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iras.chart.calculators.DataCalculator;
import iras.mathparser.functions.AnalyticFunction;

import org.junit.jupiter.api.Test;

class PointDataTest {

    @Test
    void namedDataCollectsAndBinsPoints() {
        PointData data = new PointData("measured");
        data.addPoint(1.5, 7);
        data.addPoint(0, 1);
        data.addPoint(1, 5);
        data.addPoint(0.5, 3);
        // The points are added out of order. With width 1, x 0 and 0.5 average to (1 + 3) / 2 = 2,
        // and x 1 and 1.5 average to (5 + 7) / 2 = 6.
        data.bin(1.0);
        assertEquals(2, data.size());
        assertEquals(2.0, data.getPoint(0).y, 1e-12);
        assertEquals(6.0, data.getPoint(1).y, 1e-12);
    }

    @Test
    void binsUseRawValuesAndCountEdgePointsOnce() {
        PointData data = new PointData("scaled");
        for (int x = 0; x < 4; x++) data.addPoint(x, x + 1);
        data.getParameters().setxScale(new AnalyticFunction("10*x"));
        // The first bin averages y 1 and 2 to 1.5, so binning works on the raw x values 0 and 1.
        // The scaled x values 0 and 10 could not share a bin of width 2.
        data.bin(2);
        assertEquals(3, data.size());
        assertEquals(1.5, data.getPoint(0).y, 1e-12);

        PointData a = new PointData(), edges = new PointData(), c = new PointData();
        for (int x = 0; x < 3; x++) {
            a.addPoint(x, 1);
            edges.addPoint(x, 0);
        }
        // The edges at x 0, 1 and 2 give two bins, and each point of a has y 1. The first bin gets
        // 2 and the second gets 1, so the point at x 1, which sits on the shared edge, is counted
        // in one bin only.
        DataCalculator.calculate(a, edges, c, DataCalculator.BIN_OPERATION);
        assertEquals(2, c.getPoint(0).y, 1e-12);
        assertEquals(1, c.getPoint(1).y, 1e-12);
    }
}
