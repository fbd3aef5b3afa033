package vellelor.chart.painters;

import java.io.Serializable;

import javafx.scene.canvas.GraphicsContext;

import vellelor.chart.KoChart;
import vellelor.property.KoBooleanProperty;

/**
 * This class provides drawing methods for the chart.
 */
public abstract class KoChartPainter implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Enable / disable this painter.
     */
    private KoBooleanProperty enabledProperty = new KoBooleanProperty(true);

    /**
     * Create the painter.
     */
    public KoChartPainter() {
       // This runs before subclass field initializers, so initialize() must not rely on subclass
       // fields.
       initialize();
    }


    /**
     * Initialize object.
     */
    private void initialize() {
    }

    /**
     * Dispose the painter.
     */
    public void dispose() {
    }

    /**
     * Draw this painter on canvas of chart.
     * @param gc     Graphics context to draw onto.
     * @param chart  Chart to draw.
     */
    public abstract void draw(GraphicsContext gc, KoChart chart);


    // --------------
    // getter methods
    // --------------

    public KoBooleanProperty enabledProperty() {
        // The default is true. Each subclass's draw() is responsible for checking it.
        return enabledProperty;
    } 
}
