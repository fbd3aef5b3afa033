/*
 * Fills and outlines a rectangle on the chart canvas from x and y bounds, after cutting those
 * bounds down to the current axis ranges. The axis minimum and maximum are mapped through each
 * number axis scale's toLinear before they are compared with the region bounds. The clipped
 * corners are then turned into pixels by the chart node against the chart's y axis and drawn as
 * one rectangle.
 */
package vellelor.chart.painters;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import vellelor.chart.KoChart;
import vellelor.chart.axis.KoNumberAxis;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.util.scale.KoScale;

/**
 * A chart painter to draw a region.
 */
public class RegionPainter extends KoChartPainter
{
    private final KoDoubleProperty minXProperty = new KoDoubleProperty(0.0);
    private final KoDoubleProperty maxXProperty = new KoDoubleProperty(10.0);
    private final KoDoubleProperty minYProperty = new KoDoubleProperty(0.0);
    private final KoDoubleProperty maxYProperty = new KoDoubleProperty(10.0);
    /**
     * With a transparent fill and a grey stroke, a default region shows only its outline.
     */
    private final KoColorProperty fillColorProperty = new KoColorProperty(Color.TRANSPARENT);
    private final KoColorProperty strokeColorProperty = new KoColorProperty(Color.GREY);


    @Override
    public void draw(GraphicsContext gc, KoChart chart) {
        if (!enabledProperty().get())
            return;
        // The casts need both axes to be KoNumberAxis with Double bounds. Any other axis type
        // throws here, and nothing is drawn.
        try {
            // clip the region to the current axis ranges
            KoScale xScale = ((KoNumberAxis)chart.getXAxis()).scaleProperty().get();
            KoScale yScale = ((KoNumberAxis)chart.getYAxis()).scaleProperty().get();
            // Each bound keeps the tighter of axis range and region. For example, an x axis
            // spanning linear 2..8 with region 0..10 gives minX=2 and maxX=8.
            double minX = Math.max(xScale.toLinear((Double)chart.getXAxis().minProperty().get()), minXProperty.get());
            double maxX = Math.min(xScale.toLinear((Double)chart.getXAxis().maxProperty().get()), maxXProperty.get());
            double minY = Math.max(yScale.toLinear((Double)chart.getYAxis().minProperty().get()), minYProperty.get());
            double maxY = Math.min(yScale.toLinear((Double)chart.getYAxis().maxProperty().get()), maxYProperty.get());

            Point2D minPix = chart.getNodeContainer().getNode().valueToPixel(minX, minY, chart.getYAxis());
            Point2D maxPix = chart.getNodeContainer().getNode().valueToPixel(maxX, maxY, chart.getYAxis());

            // min and abs give a non-negative width and height whichever corner maps to the larger
            // pixel coordinate.
            double x = Math.min(minPix.getX(), maxPix.getX());
            double y = Math.min(minPix.getY(), maxPix.getY());
            double w = Math.abs(maxPix.getX()-minPix.getX());
            double h = Math.abs(maxPix.getY()-minPix.getY());

            gc.setFill(fillColorProperty().get());
            gc.setStroke(strokeColorProperty().get());

            gc.fillRect(x, y, w, h);
            gc.strokeRect(x, y, w, h);

        } catch (Exception e) {

        }
    }

    public KoDoubleProperty minXProperty() {
        return minXProperty;
    }

    public KoDoubleProperty maxXProperty() {
        return maxXProperty;
    }

    public KoDoubleProperty minYProperty() {
        return minYProperty;
    }

    public KoDoubleProperty maxYProperty() {
        return maxYProperty;
    }

    public KoColorProperty fillColorProperty() {
        return fillColorProperty;
    }

    public KoColorProperty strokeColorProperty() {
        return strokeColorProperty;
    }
}
