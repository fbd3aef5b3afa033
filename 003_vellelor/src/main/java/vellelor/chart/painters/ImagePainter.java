/*
 * Draws the bitmap held by a ChartImage, stretched over the rectangle between two value-space
 * corners of a number chart, with adjustable transparency. draw returns early when the painter is
 * disabled, the chart is not a KoNumberChart or no image is loaded. Otherwise it converts both
 * corners to pixels through the chart node against the chart's y axis, turns them into a top-left
 * position and size, and draws the whole source image scaled into that box.
 */
package vellelor.chart.painters;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;

import vellelor.chart.ChartImage;
import vellelor.chart.KoChart;
import vellelor.chart.KoNumberChart;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoObjectProperty;

/**
 * This painter allows to draw an image in the chart.
 */
public class ImagePainter extends KoChartPainter
{
    private final KoObjectProperty<ChartImage> imageProperty = new KoObjectProperty<ChartImage>(new ChartImage());
    private final KoDoubleProperty transparencyProperty = new KoDoubleProperty(0.0);

    @Override
    public void draw(GraphicsContext gc, KoChart chart) {
        if (!enabledProperty().get())
            return;
        if (!(chart instanceof KoNumberChart))
            return;
        if (getImage()==null || getImage().getImage()==null)
            return;

        KoNumberChart nChart = (KoNumberChart)chart;
        try {
            Point2D pix0 = nChart.getNodeContainer().getNode().valueToPixel(getImage().x0Property().get(), getImage().y0Property().get(), nChart.getYAxis());
            Point2D pix1 = nChart.getNodeContainer().getNode().valueToPixel(getImage().x1Property().get(), getImage().y1Property().get(), nChart.getYAxis());
            
            // The corners may arrive in any order. Taking min and abs gives a valid box: pixels
            // (100,40) and (20,200) yield x=20, y=40, pW=80, pH=160.
            double x = Math.min(pix0.getX(), pix1.getX());
            double y = Math.min(pix0.getY(), pix1.getY());
            double pW = Math.abs(pix1.getX()-pix0.getX());
            double pH = Math.abs(pix1.getY()-pix0.getY());
            
            double imageWidth = getImage().getImage().getWidth();
            double imageHeight = getImage().getImage().getHeight();
            
            gc.save();
            // A transparency of 0 gives alpha 1 (opaque), and 0.25 gives alpha 0.75. The
            // save/restore pair keeps this alpha from affecting later drawing on the same context.
            gc.setGlobalAlpha(1-transparencyProperty().get());
            gc.drawImage(getImage().getImage(), 0, 0, imageWidth, imageHeight, x, y, pW, pH);
            gc.restore();
            
        } catch (Exception e) {

        }
    }

    // -----------------------------------------
    // getter & setter
    // -----------------------------------------

    public ChartImage getImage() {
        return imageProperty.get();
    }

    public void setImage(ChartImage image) {
        this.imageProperty.set(image);
    }

    public KoDoubleProperty transparencyProperty() {
        return transparencyProperty;
    }

    public KoObjectProperty<ChartImage> imageProperty() {
        return imageProperty;
    }
}
