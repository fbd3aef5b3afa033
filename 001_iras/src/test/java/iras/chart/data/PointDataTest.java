package iras.chart.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PointDataTest {

    @Test
    void namedDataCollectsAndBinsPoints() {
        PointData data = new PointData("measured");
        data.addPoint(1.5, 7);
        data.addPoint(0, 1);
        data.addPoint(1, 5);
        data.addPoint(0.5, 3);
        data.bin(1.0);
        assertEquals(2, data.size());
        assertEquals(2.0, data.getPoint(0).y, 1e-12);
        assertEquals(6.0, data.getPoint(1).y, 1e-12);
    }
}
