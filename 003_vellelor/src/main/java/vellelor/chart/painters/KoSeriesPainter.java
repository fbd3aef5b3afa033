package vellelor.chart.painters;

import javafx.geometry.Point2D;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import vellelor.chart.KoChart;
import vellelor.chart.KoChartPoint;
import vellelor.chart.KoChartSeries;
import vellelor.chart.symbols.KoChartSymbol;
import vellelor.property.KoList;
import vellelor.util.KoColor;

/**
 * Chart painter to draw a collection of data points from a chart series on the
 * canvas of the chart.
 */
public class KoSeriesPainter<X,Y> extends KoChartPainter
{
    private static final long serialVersionUID = 1L;
    // reference to series
    protected KoChartSeries<X,Y> series;
        
    /**
     * Create the painter for the chart data series.
     *
     * @param series  Data series to draw.
     */
    public KoSeriesPainter(KoChartSeries<X,Y> series) {
        // Most methods use series without a null check. Only the legend draw() falls back to
        // default colours.
        this.series = series;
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
    @Override
    public void dispose() {
    }

    /**
     * Draw the serie on the canvas of the underlying chart.
     * @param gc    Graphics context to draw onto.
     * @param chart Chart to which the serie is associated.
     */
    @Override
    public void draw(GraphicsContext gc, KoChart chart) {
        // Stroke, fill, line width and dashes change below. The restore at the end keeps them from
        // leaking into later painters.
        gc.save();

        // initial stroke color
        gc.setStroke(series.strokeColorProperty().get());

        // draw graph
        KoList<Double> xList = new KoList<>();
        KoList<Double> yList = new KoList<>();
        KoList<Boolean> selectedList = new KoList<>();

        KoList<KoChartPoint<X,Y>> points = series.getPoints();

        // collect data points, skipping those without a finite pixel position
        for (int j=0; j<points.size(); j++) {
            // A point whose conversion throws, including one with a non-finite pixel value, is
            // left out. The polyline then joins its neighbours directly.
            try {
                KoChartPoint<X,Y> point = points.get(j);
                X x = point.getXValue();
                Y y = point.getYValue();
                Point2D pix = valueToPixel(x, y, chart);
                double pX = pix.getX();
                double pY = pix.getY();

                // The three lists always grow together after a successful conversion, so their
                // indices stay aligned.
                xList.add(pX);
                yList.add(pY);
                selectedList.add(point.isSelected());
            }
            catch (Exception e) {
            }
        }

        // set line properties
        gc.setFill(series.fillColorProperty().get());
        gc.setStroke(series.strokeColorProperty().get());
        gc.setLineWidth(series.lineWidthProperty().get());
        gc.setLineDashes(getDashes());

        // convert lists to array
        double[] xArray = new double[xList.size()];
        double[] yArray = new double[yList.size()];
        boolean[] selectedArray = new boolean[selectedList.size()];
        // drawLine and drawBar exclude each other through barProperty. Symbols are drawn last so
        // they lie on top.
        for (int i=0; i<xList.size(); i++) {
            xArray[i] = xList.get(i);
            yArray[i] = yList.get(i);
            selectedArray[i] = selectedList.get(i);
        }

        // draw line
        drawLine(gc, xArray, yArray, selectedArray);

        // draw (stacked) bars behind line and symbols
        drawBar(gc, xArray, yArray, selectedArray);

        // draw symbols above line
        drawSymbols(gc, xArray, yArray, selectedArray);

        gc.restore();
    }

    /**
     * Convert a value tuple to pixel coordinates for the current chart.
     */
    protected Point2D valueToPixel(X xValue, Y yValue, KoChart chart) throws Exception {
        // X always uses the chart's x axis. Y uses the series' own axis when one is set.
        double xP = chart.getXAxis().getValue(xValue, chart);
        double yP = 0;
        // use y axis of series if defined
        if (series.getYAxis()!=null)
            yP = series.getYAxis().getValue(yValue, chart);
        else
            yP = chart.getYAxis().getValue(yValue, chart);
        // check finite values
        if (!Double.isFinite(yP) || !Double.isFinite(xP))
            throw new Exception("NAN quantitiy in pixel value");
        // Only finite pixel positions reach the caller. Other values throw an exception, and the
        // point is skipped.
        return new Point2D(xP, yP);
    }

    /**
     * Draw line plot on canvas.
     * @param gc        Graphics context for drawing.
     * @param xArray    X coordinates of points in [pixels]/
     * @param yArray    Y coordinates of points in [pixels]/
     * @param selectedArray  List of flags showing if point is selected.
     */
    protected void drawLine(GraphicsContext gc, double[] xArray, double[] yArray, boolean[] selectedArray) {
        // draw line between points
        if (series.showLineProperty().get() && !series.barProperty().get())
            gc.strokePolyline(xArray, yArray, xArray.length);
    }

    /**
     * Draw bars behind the line.
     * @param gc        Graphics context to draw onto.
     * @param xArray    X coordinates of points in [pixels]/
     * @param yArray    Y coordinates of points in [pixels]/
     * @param selectedArray  List of flags showing if point is selected.
     */
    protected void drawBar(GraphicsContext gc, double[] xArray, double[] yArray, boolean[] selectedArray) {
        // draw (stacked) bar for each data point
        if (!(series.showLineProperty().get() && series.barProperty().get() && xArray.length>0))
            return;

        // get the base color for the bars
        Color c = (Color)gc.getFill();
        // The fill was set from the series fill colour in draw(), and the cast assumes it is a
        // plain Color. Bars use that colour with the bar transparency applied.
        gc.setFill(KoColor.create(c, series.barTransparencyProperty().get()));
        // Bars extend down to the bottom edge of the canvas, not to any axis value.
        double yBase = gc.getCanvas().getHeight();

        // bar convention "Right" or left
        if (series.barConventionProperty().get().equals("Right")) {
            // With the "Right" convention, each bar spans from the previous x to this point's x at
            // this point's height. For x 10, 20, 30 and y 5, 8, 6, the bars are [10,20] at 8 and
            // [20,30] at 6.
            double x0 = 0;
            double x1 = 0;
            double y = 0;
            x0 = xArray[0];
            for (int i=1; i<xArray.length; i++) {
                x1 = xArray[i];
                y = yArray[i];

                gc.fillRect(x0, y, Math.abs(x1-x0), Math.abs(y-yBase));
                gc.strokeRect(x0, y, Math.abs(x1-x0), Math.abs(y-yBase));
                x0 = x1;
            }
        }
        else {
            double x0 = 0;
            double x1 = 0;
            double y0 = 0;
            // The other convention walks backwards and draws each bar at the height of the later
            // point. A run of points with equal y is merged into one wider bar because x1 is kept.
            x1 = xArray[xArray.length-1];
            double y1 = yArray[yArray.length-1];
            for (int i=xArray.length-2; i>=0; i--) {
                y0 = yArray[i];
                if (y0==y1)
                    continue;
                x0 = xArray[i];

                gc.fillRect(x0, y1, Math.abs(x1-x0), Math.abs(y1-yBase));
                gc.strokeRect(x0, y1, Math.abs(x1-x0), Math.abs(y1-yBase));
                x1 = x0;
                y1 = y0;
            }
        }
    }

    /**
     * Draw symbols on canvas.
     * @param gc        Graphics context to draw onto.
     * @param xArray    X coordinates of points in [pixels]/
     * @param yArray    Y coordinates of points in [pixels]/
     * @param selectedArray  List of flags showing if point is selected.
     */
    protected void drawSymbols(GraphicsContext gc, double[] xArray, double[] yArray, boolean[] selectedArray) {
        // draw symbol for each data point
        if (!series.showSymbolProperty().get())
            return;

        // Size and symbol are read once for all points.
        double size = series.symbolSizeProperty().get();
        KoChartSymbol sym = series.symbolProperty().get();

        // set fill color
        gc.setFill(series.fillColorProperty().get());
        // Selected points only change the stroke. The fill stays the series fill colour.
        gc.setStroke(series.strokeColorProperty().get());

        // set colors and draw symbols
        for (int i=0; i<xArray.length; i++) {
            // set color (check if point is selected)
            if (selectedArray[i])
                gc.setStroke(series.selectedColorProperty().get());
            else
                gc.setStroke(series.strokeColorProperty().get());

            // draw symbol for point
            sym.draw(gc, xArray[i], yArray[i], size);
        }
    }

    /**
     * Draw this series in the legend.
     * @param gc    Graphics context to draw onto.
     * @param x0    X position of start position in [pixels].
     * @param y0    Y position of start position in [pixels].
     * @param x1    X position of end position in [pixels].
     * @param y1    Y position of end position in [pixels].
     */
    public void draw(GraphicsContext gc, double x0, double y0, double x1, double y1) {
        gc.save();

        Color fillColor = Color.DARKGRAY;
        Color strokeColor = Color.BLACK;
        double width = 1.0;
        if (series!=null) {
            if (!series.showLineProperty().get()) {
                // Restoring before the early return keeps the save/restore calls paired.
                gc.restore();
                return;
            }
            fillColor = series.fillColorProperty().get();
            strokeColor = series.strokeColorProperty().get();
            width = series.lineWidthProperty().get();
        }

        gc.setFill(fillColor);
        gc.setStroke(strokeColor);
        gc.setLineWidth(width);
        gc.setLineDashes(getDashes());
        gc.strokeLine(x0, y0, x1, y1);

        gc.restore();
    }

    private double[] getDashes() {
        return getDashes(series.strokeProperty().get());
    }

    /**
     * The stroke is a comma-separated list of dash lengths. For example, "5,3" gives [5.0, 3.0]. A
     * part that is not a number throws NumberFormatException.
     */
    public static double[] getDashes(String stroke) {
        double[] array;
        String[] strings = stroke.split(",");
        if (strings != null && strings.length!=0) {
            array = new double[strings.length];
            for (int i=0; i<strings.length; i++)
                array[i] = Double.valueOf(strings[i]);
            return array;
        }
        return null;
    }

    public KoChartSeries<X,Y> getSeries() {
        return series;
    }

}
