/*
 * Holds the drawing settings of one chart data: name, colour, selection, visibility, point drawing
 * (type, shape, size, line width) and the functions applied to x and y. The constructor sets every
 * field through setDefault. copy takes every value from another instance and then calls the
 * inherited update once. The other setters only store their value; ChartPainter reads type, shape,
 * size, line width and colour when drawing.
 */
package iras.chart.parameters;

import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.Function;
import iras.parameters.Parameters;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.Serializable;

/**
 * Drawing parameters of one chart data: name, colour, how points are drawn
 * (type, shape and size) and the scale functions applied to x and y.
 */
public class DataParameters extends Parameters implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The painter compares type against these strings with equals. SCATTER draws markers,
     * CONNECTED a line and COMBINED both.
     */
    public static final String SCATTER = "Scatter";
    public static final String CONNECTED = "Connected";
    public static final String COMBINED = "Combined";

    private String name;
    private Color color;
    private boolean selected;
    private boolean visible;
    private String type;
    private Shape shape;
    private int pointSize;
    private float lineWidth;
    private Function xScale;
    private Function yScale;

    public DataParameters() {
        // setDefault is final, so calling it here cannot run a subclass override on a half-built
        // object.
        setDefault();
    }

    @Override
    public final void setDefault() {
        name = "";
        color = Color.BLACK;
        selected = false;
        visible = true;
        type = SCATTER;
        // A circle of diameter 1 around the origin, which the painter scales to pointSize pixels.
        shape = new Ellipse2D.Double(-0.5, -0.5, 1, 1);
        pointSize = 8;
        lineWidth = 1;
        // The x and y scales each get their own function instance.
        xScale = new AnalyticFunction("x");
        yScale = new AnalyticFunction("x");
    }

    /**
     * A fresh array is built on each call.
     */
    public static String[] getTypes() {
        return new String[] { SCATTER, CONNECTED, COMBINED };
    }

    @Override
    public void copy(Parameters p) {
        // Any argument that is not DataParameters, null included, is ignored without an update.
        if (!(p instanceof DataParameters))
            return;
        DataParameters c = (DataParameters) p;
        setName(c.getName());
        setColor(c.getColor());
        setSelected(c.isSelected());
        setVisible(c.isVisible());
        setType(c.getType());
        // The shape is shared by reference with the source, while the scale functions go through
        // their copy method.
        setShape(c.getShape());
        setPointSize(c.getPointSize());
        setLineWidth(c.getLineWidth());
        // The source's scale functions must be non-null, or this call throws.
        setxScale(c.getxScale().copy());
        setyScale(c.getyScale().copy());
        // update runs once, after every field has been set.
        update();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * Sets the point shape, drawn scaled to the point size around each point
     * (so it should fit the box -0.5..0.5)
     */
    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public int getPointSize() {
        return pointSize;
    }

    /**
     * Used as a marker size in pixels; a positive per-point size overrides it.
     */
    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public Function getxScale() {
        return xScale;
    }

    public void setxScale(Function xScale) {
        this.xScale = xScale;
    }

    public Function getyScale() {
        return yScale;
    }

    public void setyScale(Function yScale) {
        this.yScale = yScale;
    }
}
