package vellelor.shapes;

import javafx.geometry.Point2D;
import javafx.scene.shape.Rectangle;

public class KoRectangle extends Rectangle {

    private static final long serialVersionUID = 1L;

    // ********** Constructors **********
    public KoRectangle() {
        initialize();
    }

    public KoRectangle(double xMin, double yMin, double width, double height) {
        // The superclass sets the geometry before initialize runs.
        super(xMin, yMin, width, height);
        initialize();
    }

    /**
     * Corners may come in any order. For example, (5,1) and (2,4) give x 2, y 1, width 3, height
     * 3.
     */
    public KoRectangle(Point2D p1, Point2D p2) {
        // Set the x,y to the min so that the position doesn't shift.
        final double x = Math.min(p1.getX(), p2.getX());
        final double y = Math.min(p1.getY(), p2.getY());
        double width = Math.abs(p2.getX() - p1.getX());
        double height = Math.abs(p2.getY() - p1.getY());

        // Width and height set here are never negative, because they come from abs.
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);

        initialize();
    }

    // ********** Initialization **********
    private void initialize() {

    }

    public void dispose() {

    }

    // ********** Getters and Setters **********
    public Point2D getMin() {
        return new Point2D(getX(), getY());
    }

    public Point2D getMax() {
        // TODO: need to check this when width and height are negative.
        return new Point2D(getX() + getWidth(), getY() + getHeight());
    }
}
